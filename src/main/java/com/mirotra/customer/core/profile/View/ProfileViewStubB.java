/*
 * Empty abstract class; it declares no fields, methods or constructors.
 */
package com.mirotra.customer.core.profile.View;

public abstract class ProfileViewStubB {
}
