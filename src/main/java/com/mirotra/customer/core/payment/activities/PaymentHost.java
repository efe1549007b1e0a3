/*
 * Declares a single getter for the PaymentPresenter, so the fragments reach the presenter without
 * holding one of their own.
 */
package com.mirotra.customer.core.payment.activities;

import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;

/**
 * Implemented by the activity that hosts the payment fragments, so they can reach the payment
 * presenter through a cast of their activity.
 */
public interface PaymentHost {

    PaymentPresenter getPresenter();
}
