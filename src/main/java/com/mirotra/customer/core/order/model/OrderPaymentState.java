/*
 * Declares what an order exposes about payment: whether it is supported, required or paid, cash,
 * refundable or locked, and a settable payment instrument.
 */
package com.mirotra.customer.core.order.model;

import com.mirotra.customer.core.payment.models.PaymentInstrument;

public interface OrderPaymentState {
    boolean isPaymentSupported();
    boolean isCardLinked();
    PaymentInstrument getPaymentInstrument();
    void setPaymentInstrument(PaymentInstrument paymentInstrument);
    boolean isPaymentRequired();
    boolean isPaid();
    boolean isCashPayment();
    boolean isRefundable();
    boolean isLocked();
}
