/*
 * Watches an editable number and reports a clamped value through an Action1 listener when the text
 * falls outside 0 to limit.
 */
package com.mirotra.customer.core.common.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.mirotra.customer.core.common.helpers.Logger;

public final class LimitTextWatcher implements TextWatcher {

    private static final String TAG = "LimitWatcher";
    public static final Companion Companion = new Companion();

    public static final int MAX_DIGITS = 8;

    private int limit;
    private final rx.functions.Action1 listener;

    public LimitTextWatcher(int limit, rx.functions.Action1 onNumberNotInLimit) {
        this.limit = limit;
        this.listener = onNumberNotInLimit;
    }

    public final int getLimit() {
        return this.limit;
    }

    /**
     * Parses the whole text as an int. Below 0 calls the listener with 0, above the limit calls it
     * with the limit, and anything from 0 to limit inclusive does nothing; for limit 99, "150"
     * gives call(99). Empty, non-numeric or out-of-int-range text throws NumberFormatException,
     * which is only logged. The text itself is never changed here.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        try {
            int limit = this.limit;
            int i = Integer.parseInt(editable.toString());
            if (i < 0) {
                this.listener.call(0);
            } else if (i > limit) {
                this.listener.call(limit);
            }
        } catch (NumberFormatException e) {
            Logger.warn(TAG, e.toString());
        }
    }

    public final void setLimit(int i) {
        this.limit = i;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
