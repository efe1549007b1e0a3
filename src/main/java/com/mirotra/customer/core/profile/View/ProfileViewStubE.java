/*
 * Abstract class that declares nothing; it has no fields or methods.
 */
package com.mirotra.customer.core.profile.View;

public abstract class ProfileViewStubE {
}
