/*
 * Abstract class with no members, so subclasses inherit nothing from it.
 */
package com.mirotra.customer.core.payment.fragments;

abstract public class PaymentFragmentBase {
}
