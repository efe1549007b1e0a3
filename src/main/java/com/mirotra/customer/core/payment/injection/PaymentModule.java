/*
 * Built with the view and a push flag; providePresenter chooses PushPaymentPresenter when
 * pushPayment is true and PaymentActivityPresenter otherwise, and gives both the same view.
 */
package com.mirotra.customer.core.payment.injection;

import com.mirotra.customer.core.payment.injection.presenter.PaymentActivityPresenter;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.injection.presenter.PushPaymentPresenter;

import paymentview.PaymentView;

/**
 * Holds the payment view that the presenter built by this module reports to. A push payment
 * (MobilePaymentActivity) gets the push presenter; an order paid from the app (PaymentActivity)
 * gets the full payment presenter.
 */
public class PaymentModule {

    private final PaymentView view;
    private final boolean pushPayment;

    public PaymentModule(PaymentView view, boolean pushPayment) {
        this.view = view;
        this.pushPayment = pushPayment;
    }

    /**
     * Returns a new instance on every call, so a caller that needs one shared presenter must keep
     * the first result.
     */
    public PaymentPresenter providePresenter() {
        if (pushPayment) {
            return new PushPaymentPresenter(view);
        }
        return new PaymentActivityPresenter(view);
    }
}
