/*
 * Links each contact kind to a label string, the layout that edits its value, and the ValueHolder
 * that drives that layout. Callers inflate layoutRes and pass the resulting view to
 * getValueHolder. The holder then looks up its fields by id in that layout.
 */
package com.mirotra.customer.core.profile.utils;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.yumasoft.ypos.itsushi.customer.R;

public enum ContactInfoType {
        PHONE(R.string.phone, R.layout.profile_ui_phone_value) {
            @Override
            public ValueHolder getValueHolder(View inflated) {
                return new PhoneValueHolder(inflated);
            }
        },

        EMAIL(R.string.email, R.layout.profile_ui_email_value) {
            @Override
            public ValueHolder getValueHolder(View inflated) {
                return new EmailValueHolder(inflated);
            }
        };

        public final @StringRes
        int nameRes;

        public final @LayoutRes
        int layoutRes;

        ContactInfoType(@StringRes int nameRes, @LayoutRes int layoutRes) {
            this.nameRes = nameRes;
            this.layoutRes = layoutRes;
        }

        /**
         * Abstract, so every constant must supply its own holder.
         */
        public abstract ValueHolder getValueHolder(View inflated);
    }
