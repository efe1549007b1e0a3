/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.mirotra.customer.core.profile.View;

public abstract class ProfileItemBase {
}
