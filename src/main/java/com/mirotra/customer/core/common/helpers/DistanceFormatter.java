/*
 * Converts between kilometers, meters and miles, and turns a distance in meters into a short
 * display string. It picks metric units unless the default locale equals Locale.US. Metric output
 * uses meters below 1 km and one-decimal kilometers above that. Imperial output uses feet below a
 * mile and miles above that. Both clamp tiny values to "10" and huge ones to "+999".
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;

import com.yumasoft.ypos.itsushi.customer.R;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Objects;

public class DistanceFormatter {

    /**
     * "#.#" prints at most one decimal and drops a trailing zero, so 2.0 prints as "2" and 2.46 as
     * "2.5".
     */
    private static DecimalFormat distanceFormat = new DecimalFormat("#.#");

    /**
     * Only exact equality with Locale.US counts, so en_US gets imperial units and every other
     * locale, English or not, gets metric.
     */
    public static boolean usesMetricUnits() {
        return !Objects.equals(Locale.getDefault(), Locale.US);
    }

    /**
     * Null and zero both return 0; this holds for all three converters.
     */
    public static float kilometersToMeters(Float kilometers) {
        if (kilometers == null || kilometers == 0.0f) return 0.0f;
        return kilometers * 1000.0f;
    }

    public static float metersToMiles(Float meters) {
        if (meters == null || meters == 0.0f) return 0.0f;
        return meters / 1609.344f;
    }

    public static float milesToMeters(Float miles) {
        if (miles == null || miles == 0.0f) return 0.0f;
        return miles * 1609.344f;
    }

    /**
     * A null distance becomes 0 on both paths, so it shows as the floor value, "10 m" or "10 ft".
     */
    public static String formatDistance(final Float distanceInMeters, Context androidContext) {
        if (usesMetricUnits()) {
            return formatMetric(distanceInMeters, androidContext);
        } else {
            return formatImperial(metersToMiles(distanceInMeters), androidContext);
        }
    }

    public static String formatMetric(final Float meters, Context androidContext) {
        final float distanceInMeters = meters != null ? meters : 0f;

        // Without a context, the unit labels fall back to fixed English abbreviations.
        final String kilometers = String.format(" %s", androidContext != null ? androidContext.getString(R.string.kilometers) : "km");
        final String meter = String.format(" %s", androidContext != null ? androidContext.getString(R.string.meters) : "m");

        // Example: 3 gives "10 m", 512.6 gives "513 m", 1540 gives "1.5 km", and 999000 or more
        // gives "+999 km".
        if (distanceInMeters < 10f) {
            return "10" + meter;
        }
        if (distanceInMeters < 1000f) {
            return Math.round(distanceInMeters) + meter;
        } else if (distanceInMeters < 999000f) {
            return distanceFormat.format(distanceInMeters / 1000.f) + kilometers;
        } else {
            return "+999" + kilometers;
        }
    }

    public static String formatImperial(final Float distanceInMiles, Context androidContext) {
        final Float miles = distanceInMiles != null ? distanceInMiles : 0f;

        final String milesStr = String.format(" %s", androidContext != null ? androidContext.getString(R.string.miles) : "mi");
        final String feet = String.format(" %s", androidContext != null ? androidContext.getString(R.string.feet) : "ft");
        // 0.001 mi is about 5.28 ft, so anything shorter shows "10 ft". 0.5 gives "2640 ft" and
        // 12.34 gives "12.3 mi".
        if (miles < 0.001) {
            return "10" + feet;
        } else if (miles < 1f) {
            return Math.round(miles * 5280.0) + feet;
        } else if (miles < 999f) {
            return distanceFormat.format(miles) + milesStr;
        } else {
            return "+999" + milesStr;
        }
    }
}
