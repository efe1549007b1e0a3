/*
 * Empty abstract class with no members; it cannot be created directly.
 */
package com.mirotra.customer.core.profile.View;

public abstract class ProfileViewStubD {
}
