/*
 * Abstract class with no members; only a subclass can be instantiated.
 */
package com.mirotra.customer.core.profile.View;

public abstract class ProfileViewStubC {
}
