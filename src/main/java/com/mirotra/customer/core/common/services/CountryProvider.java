/*
 * getCountryCode asks the application for the telephony service on every call; the two other
 * getters return the same value.
 */
package com.mirotra.customer.core.common.services;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;

import java.util.Locale;

/**
 * Default country for phone fields and country pickers: the SIM country of the device, or the
 * country of the device locale when there is no SIM. Returned as an upper-case ISO 3166-1
 * alpha-2 code, the form the pickers and libphonenumber take as a region.
 */
public class CountryProvider {

    public String getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) Application.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        // An empty SIM country, as on a device with no SIM, falls back to the locale's country,
        // which can itself be empty.
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // SIM codes can come in lower case, so "us" becomes "US"; Locale.US keeps the conversion
        // free of locale-specific case rules.
        return country.toUpperCase(Locale.US);
    }

    public String getRegionCode() {
        return getCountryCode();
    }

    public String getRegion() {
        return getCountryCode();
    }
}
