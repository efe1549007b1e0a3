/*
 * Fills in the approximate time text of a PaymentSuccessFragment for one fixed expected date, as a
 * one-argument Kotlin function that FunctionObserver feeds with interval values from LiveData. A
 * null interval hides the time view instead. The view is read from the fragment's field on each
 * call.
 */
package com.mirotra.customer.core.payment.fragments;

import android.view.View;
import android.widget.TextView;

import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DateAmountCallback extends Lambda implements Function1 {
    final PaymentSuccessFragment fragment;
    final Date date;

    /**
     * A non-null interval is passed with the stored date to formatTimeRange. The result replaces
     * the text, and the view then fades in.
     */
    public final void showTime(Integer intervalMinutes) {
        if (intervalMinutes != null) {
            TextView timeText = this.fragment.approximateTimeView;
            if (timeText != null) {
                String newText = DisplayFormatHelper.formatTimeRange(this.date, intervalMinutes);
                timeText.setText(newText);
            }

            TextView fadeText = this.fragment.approximateTimeView;
            if (fadeText != null) {
                AnimationHelper.fadeIn(fadeText, null);
            }
        } else {
            TextView view = this.fragment.approximateTimeView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public Object invoke(Object p1) {
        // An argument that is neither an Integer nor null fails this cast with ClassCastException.
        showTime((Integer) p1);
        return Unit.INSTANCE;
    }


    DateAmountCallback(PaymentSuccessFragment paymentSuccessFragment, Date date) {
        // Arity 1 marks this as a function of one argument.
        super(1);
        this.fragment = paymentSuccessFragment;
        this.date = date;
    }
}
