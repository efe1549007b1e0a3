/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.mirotra.customer.core.profile.View;

public abstract class ProfileViewStubF {
}
