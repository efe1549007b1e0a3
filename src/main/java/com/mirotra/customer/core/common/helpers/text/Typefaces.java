package com.mirotra.customer.core.common.helpers.text;

import android.content.Context;
import android.graphics.Typeface;

import com.mirotra.customer.core.common.helpers.Logger;

import java.util.HashMap;
import java.util.Map;

public class Typefaces {
    public static final String SANS_SERIF_LIGHT = "sans-serif-light";
    public static final String SANS_SERIF_MEDIUM = "sans-serif-medium";
    public static final String SANS_SERIF = "sans-serif";
    public static final String MONOSPACE = "monospace";

    private static final Map<String, Typeface> typefaceCache = new HashMap<>();
    private static final Map<String, TypefaceColorSpan> typefaceSpanCache = new HashMap<>();
    private static final String LOG_TAG = "Typefaces";

    public static Typeface getTypeface(Context context, String familyName, int style) {
        // Cache key is name plus style digits, e.g. "sans-serif" and 1 give "sans-serif1".
        final String styledName = familyName + style;

        // The maps are plain HashMaps with no locking, so these calls belong on one thread.
        if (!typefaceCache.containsKey(styledName)) {
            try {
                typefaceCache.put(styledName, Typeface.create(familyName, style));
            } catch (Exception e) {
                Logger.error(LOG_TAG, "Could not get typeface '" + styledName + "' because " + e.getMessage());
                // On failure nothing is cached, so the next call tries again.
                return null;
            }
        }

        return typefaceCache.get(styledName);
    }

    /**
     * Returns a Span that will set a typeface and color
     * @param context - context for loading color resources
     * @param familyName - the typeface name (e.g. Typefaces.SANS_SERIF)
     * @param style - the typeface style
     * @param color - the color's resource id, or 0 to keep the text color
     * @return the cached span, or null if it could not be created
     */
    public static TypefaceColorSpan getTypefaceSpan(Context context, String familyName, int style, int color) {
        final Typeface typeface = getTypeface(context, familyName, style);
        // Key includes the color resource id, so one family and style can have several cached
        // spans.
        final String typefaceSpanKey = familyName + style + "_color_" + color;
        // The typeface from line 175 may be null, and a null one is still put in the span here.
        if (!typefaceSpanCache.containsKey(typefaceSpanKey)) {
            try {
                // A color of 0 maps to Integer.MAX_VALUE, which tells the span to keep the text
                // color.
                typefaceSpanCache.put(typefaceSpanKey, new TypefaceColorSpan(typeface, color != 0 ? context.getResources().getColor(color) : Integer.MAX_VALUE));
            } catch (Exception e) {
                Logger.error(LOG_TAG, "Could not get TypefaceSpan '" + typefaceSpanKey + "' because " + e.getMessage());
                return null;
            }
        }

        return typefaceSpanCache.get(typefaceSpanKey);
    }

}
