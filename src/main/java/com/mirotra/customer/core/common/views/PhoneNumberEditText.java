/*
 * A phone number field that formats input for a region as the user types. Its text survives state
 * saving and restoring. setRegion swaps the formatting watcher and reformats the current text.
 * Restoring state reapplies the saved text as bare digits, so the watcher reformats it, and then
 * puts the cursor back within range.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.mirotra.customer.core.common.application.Application;

import android.telephony.PhoneNumberFormattingTextWatcher;

public class PhoneNumberEditText extends AppCompatEditText {

    private PhoneNumberFormattingTextWatcher customPhoneNumberFormattingTextWatcher;

    @Override
    public Parcelable onSaveInstanceState() {

        Parcelable superState = super.onSaveInstanceState();

        SavedState ss = new SavedState(superState);

        // Only the displayed, formatted text is saved. It is reduced to digits again on restore.
        ss.text = getText().toString();

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // The selection is read before updateText because setText moves the cursor.
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();

        updateText(ss.text);

        // Example: a selection at 10 with 8 restored characters is clamped to 8.
        int maxPos = getText().length();
        // keep cursor position if it fits into updated text
        Selection.setSelection(getText(),
                Math.min(selectionStart, maxPos),
                Math.min(selectionEnd, maxPos));
    }

    private void updateText(String text) {
        // Empty text is left alone, so an empty field is not rewritten.
        if (!TextUtils.isEmpty(text)) {
            // Clearing first makes the watcher see the digits as fresh input rather than an edit
            // of the old text.
            setText("");

            // normalizeDigitsOnly keeps only digits, so "(12) 34" becomes "1234" before the
            // watcher formats it.
            setText(com.google.i18n.phonenumbers.PhoneNumberUtil.normalizeDigitsOnly(text));
        }
    }

    public PhoneNumberEditText(Context context) {
        super(context);
        setRegion(Application.getComponent().getCountryProvider().getRegion());
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRegion(Application.getComponent().getCountryProvider().getRegion());
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setRegion(Application.getComponent().getCountryProvider().getRegion());
    }

    public void setRegion(String region) {
        // The old watcher is removed so that two formatters for different regions never run
        // together.
        if (customPhoneNumberFormattingTextWatcher != null) {
            removeTextChangedListener(customPhoneNumberFormattingTextWatcher);
        }

        customPhoneNumberFormattingTextWatcher = new PhoneNumberFormattingTextWatcher(region);
        addTextChangedListener(customPhoneNumberFormattingTextWatcher);

        // Reformats any text already present under the new region's rules.
        updateText(getText().toString());
    }

    /**
     * Stores the field text after the superclass state. The Parcel constructor must read fields in
     * the same order that writeToParcel writes them.
     */
    static class SavedState extends BaseSavedState {

        String text;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            this.text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(this.text);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
