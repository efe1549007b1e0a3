/*
 * Dagger members injector that sets a MobilePaymentActivity's presenter field to the
 * PaymentPresenter its provider returns on each injectMembers call. The Object overload casts its
 * argument and delegates to the typed overload, and the static injectPresenter lets a caller set
 * the field directly.
 */
package com.mirotra.customer.core.payment.activities;

import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;

import dagger.MembersInjector;

public final class MobilePaymentActivityMembersInjector implements MembersInjector {
    private final javax.inject.Provider presenterProvider;

    public MobilePaymentActivityMembersInjector(javax.inject.Provider provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector create(javax.inject.Provider provider) {
        return new MobilePaymentActivityMembersInjector(provider);
    }

    public void injectMembers(MobilePaymentActivity mobilePaymentActivity) {
        injectPresenter(mobilePaymentActivity, (PaymentPresenter) this.presenterProvider.get());
    }

    @Override
    public void injectMembers(Object instance) {
        // An argument that is not a MobilePaymentActivity fails here with a ClassCastException.
        injectMembers((MobilePaymentActivity) instance);
    }

    public static void injectPresenter(MobilePaymentActivity mobilePaymentActivity, PaymentPresenter paymentPresenter) {
        mobilePaymentActivity.presenter = paymentPresenter;
    }
}
