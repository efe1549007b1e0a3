/*
 * Declares an abstract class with no members at all.
 */
package com.mirotra.customer.core.common.fragments;

public abstract class FragmentBase {

}
