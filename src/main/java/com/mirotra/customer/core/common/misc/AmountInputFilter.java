/*
 * Android input filter that builds the text an edit would produce and then accepts or rejects the
 * whole edit by matching that text against an amount pattern.
 */
package com.mirotra.customer.core.common.misc;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets only a money amount be typed: digits with at most one decimal point and two digits after
 * it, so that the text always parses as a BigDecimal.
 */
public class AmountInputFilter implements InputFilter {

    /**
     * Matches "", "12", "12." and "12.34" but not ".5", "1.234" or "-1"; the outer optional group
     * lets the field be cleared.
     */
    private static final Pattern AMOUNT = Pattern.compile("^(\\d+(\\.\\d{0,2})?)?$");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Puts the incoming source range in place of dstart..dend, e.g. dest "12.3" with "4" typed
        // at position 4 gives "12.34", which matches.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // For a plain insertion dstart equals dend, so rejecting returns an empty string and
        // nothing is inserted; pasting "1.2.3" is rejected as a whole.
        if (AMOUNT.matcher(result).matches()) {
            // Accept the change as typed.
            return null;
        }
        // Reject it: keep what the replaced range held.
        return dest.subSequence(dstart, dend);
    }
}
