/*
 * A TextWatcher that removes every non-digit and inserts a space before every fourth digit after
 * the first. It puts no limit on the number of digits. A re-entry flag stops its own replace from
 * being formatted again.
 */
package com.mirotra.customer.core.profile.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups a card number by four digits with spaces ("4111 1111 1111 1111"); non-digits are dropped.
 */
public class CardFormatterWatcher implements TextWatcher {

    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace triggers afterTextChanged again, and the flag makes that nested call return.
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before indexes 4, 8, 12 and so on; "411111" becomes "4111 11", and any
            // space the user typed is removed before regrouping.
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        // Text that is already grouped is left untouched, so no replace is made.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }
}
