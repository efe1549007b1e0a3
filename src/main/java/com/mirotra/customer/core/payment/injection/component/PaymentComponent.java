/*
 * Declares the injection entry points for the two payment activities, one method per activity
 * type, under the Cacheable annotation.
 */
package com.mirotra.customer.core.payment.injection.component;

import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import support.Cacheable;

@Cacheable
public interface PaymentComponent {
    void injectMobilePayment(MobilePaymentActivity paymentActivity);

    void injectPayment(PaymentActivity paymentActivity);
}
