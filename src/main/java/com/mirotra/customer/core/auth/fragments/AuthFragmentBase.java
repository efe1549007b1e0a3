/*
 * Empty abstract class; the code here gives subclasses no members to inherit.
 */
package com.mirotra.customer.core.auth.fragments;

public abstract class AuthFragmentBase
{
}
