/*
 * A TextWatcher that rewrites the field's whole text after every edit. It keeps up to four digits,
 * puts "/" after the first two and moves the cursor to the end. A re-entry flag stops its own
 * rewrite from being formatted again.
 */
package com.mirotra.customer.core.profile.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a card expiry field in MM/YY form: digits only, a slash after the month, at most four
 * digits.
 */
public class CardExpiryWatcher implements TextWatcher {

    private final EditText field;
    private boolean formatting;

    public CardExpiryWatcher(EditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // s.replace fires afterTextChanged again; the flag makes that nested call return at once.
        if (formatting) {
            return;
        }
        // Example: "12/255" gives digits "12255", which is cut to "1225" and formatted as "12/25";
        // "123" becomes "12/3", and "12/" becomes "12" because no third digit follows.
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        String formatted = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        // The text is rewritten only when it changes, so already formatted input causes no replace
        // and leaves the cursor alone.
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            // The cursor is moved to the end only after formatting is cleared and the text
            // replaced.
            field.setSelection(s.length());
        }
    }
}
