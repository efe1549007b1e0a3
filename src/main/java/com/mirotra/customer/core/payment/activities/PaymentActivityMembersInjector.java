/*
 * Dagger members injector that sets a PaymentActivity's presenter field to the PaymentPresenter
 * its provider returns on each injectMembers call. The Object overload casts and delegates to the
 * typed overload.
 */
package com.mirotra.customer.core.payment.activities;

import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;

import dagger.MembersInjector;

public final class PaymentActivityMembersInjector implements MembersInjector {
    private final javax.inject.Provider presenterProvider;

    public PaymentActivityMembersInjector(javax.inject.Provider provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector create(javax.inject.Provider provider) {
        return new PaymentActivityMembersInjector(provider);
    }

    public void injectMembers(PaymentActivity paymentActivity) {
        injectPresenter(paymentActivity, (PaymentPresenter) this.presenterProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        injectMembers((PaymentActivity) instance);
    }

    public static void injectPresenter(PaymentActivity paymentActivity, PaymentPresenter paymentPresenter) {
        // The assignment depends on presenter being package-private and this class sharing
        // PaymentActivity's package.
        paymentActivity.presenter = paymentPresenter;
    }
}
