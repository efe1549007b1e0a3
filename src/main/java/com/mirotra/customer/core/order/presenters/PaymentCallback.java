/*
 * Both methods take no arguments and return nothing, so the callback only reports when loading
 * starts and stops, never the result.
 */
package com.mirotra.customer.core.order.presenters;

/**
 * Passed with a points payment request (OrderPresenterContract.onPaymentRequested) so the row that
 * asked can show its progress while the presenter applies the points and hide it when done.
 */
public interface PaymentCallback {

    void showLoading();

    void hideLoading();
}
