/*
 * Validates form input by returning null when a value passes and a localized error message
 * otherwise, taking the text from the Application's resources. The checks build on each other:
 * validatePasscode runs validateNumber, which runs checkNotEmpty, and the message of the first
 * failing stage is returned.
 */
package com.mirotra.customer.core.common.helpers;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.itsushi.customer.R;

import java.util.regex.Pattern;

public final class Validators {
    public static String checkNotEmpty(CharSequence value) {
        return TextUtils.isEmpty(value) ? Application.getInstance().getString(R.string.cannot_be_empty) : null;
    }

    /**
     * Sets the message on the field when it is empty, and otherwise clears any shown error by
     * passing null.
     */
    public static void setEmptyError(EditText editText) {
        String value = editText.getText().toString();
        editText.setError(TextUtils.isEmpty(value) ? Application.getInstance().getString(R.string.cannot_be_empty) : null);
    }

    public static String validateEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches() ? null : Application.getInstance().getString(R.string.email_not_valid);
    }

    private static Pattern DIGITS_PATTERN = Pattern.compile("\\d+");

    public static String validateNumber(String value) {
        String fillValueError = checkNotEmpty(value);

        if (fillValueError != null) {
            return fillValueError;
        }

        // Requires at least one digit and nothing else: "0123" passes, while "12a" and "-5" fail.
        return DIGITS_PATTERN.matcher(value).matches() ? null : Application.getInstance().getString(R.string.number_not_valid);
    }

    public static String validatePasscode(String passcode) {
        String fillValueError = validateNumber(passcode);

        if (fillValueError != null) {
            return fillValueError;
        }

        // After the digit check the length must be exactly 4. For example, "123" fails, with 4
        // passed as the format argument.
        return passcode.length() != 4
                ? Application.getInstance().getString(R.string.passcode_sym_limit_error, 4)
                : null;
    }

    public static final int PASSWORD_MIN_LENGTH = 6;

    public static String validatePassword(String password) {
        String fillValueError = checkNotEmpty(password);

        if (fillValueError != null) {
            return fillValueError;
        }

        // Length is checked after trimming, so six spaces pass the empty check but fail here. When
        // the check passes, fillValueError is already null.
        return password.trim().length() < PASSWORD_MIN_LENGTH
                ? Application.getInstance().getString(R.string.password_length_error, PASSWORD_MIN_LENGTH)
                : fillValueError;
    }

    public static String validateRequired(String passcode) {
        return Validators.checkNotEmpty(passcode);
    }
}
