/*
 * Static helpers with no state: a build-flag check and the underlined privacy-policy label for a
 * terms agreement type.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import com.mirotra.customer.core.store.network.dtos.TermsAgreementType;
import com.yumasoft.ypos.itsushi.customer.R;

import app.config.BuildFlags;

/**
 * Texts of the legal agreement shown at sign-in and checkout.
 */
public final class TermsTextHelper {

    /**
     * Private, so the class is used only through its static methods.
     */
    private TermsTextHelper() {
    }

    /**
     * Builds of this app show store names without their display ids.
     */
    public static boolean isLegacyMode() {
        // Returns the build flag as it stands; nothing here can change it at runtime.
        return BuildFlags.DISABLED_DEFAULT;
    }

    /**
     * The privacy policy link, underlined, the same at sign-in and at checkout; an EMPTY agreement
     * has no text.
     */
    public static CharSequence buildPrivacyText(Context context, TermsAgreementType type, boolean checkout) {
        // EMPTY gives an empty string; every other type gets the same label.
        if (type == TermsAgreementType.EMPTY) {
            return "";
        }
        String text = context.getString(R.string.legal_privacy_policy_title);
        SpannableString spannable = new SpannableString(text);
        // The span covers the whole string, from 0 to its length, and is exclusive at both ends,
        // so text added at either edge is not underlined.
        spannable.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
