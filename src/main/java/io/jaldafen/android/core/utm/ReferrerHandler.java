/*
 * parse splits a referrer query string into an ordered map. handle copies each entry to
 * Carrot.setUserProperty once the SDK reports that it is initialised.
 */
package io.jaldafen.android.core.utm;

import android.content.Context;

import io.jaldafen.android.Carrot;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The install referrer ("utm_source=a&utm_medium=b"): its parameters become user properties.
 */
public final class ReferrerHandler {
    public static final ReferrerHandler instance = new ReferrerHandler();

    private ReferrerHandler() {
    }

    public final Map<String, String> parse(String referrer) {
        Map<String, String> params = new LinkedHashMap<>();
        // For "utm_source=a&x&=b&utm_medium=c%20d", the result is {utm_source=a, utm_medium=c d}.
        // "x" has no '=' and "=b" has an empty key, so both are skipped. A repeated key keeps its
        // last value, and "k=" gives an empty value. referrer must not be null.
        for (String pair : referrer.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                // URLDecoder turns '+' into a space. A bad escape such as "%zz" throws, and the
                // pair is then stored undecoded.
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /**
     * Does nothing before the SDK is set up.
     */
    public final void handle(Map<String, String> params, Context context) {
        if (!Carrot.isInit()) {
            return;
        }
        // Entries are set in the order parse read them.
        for (Map.Entry<String, String> param : params.entrySet()) {
            Carrot.setUserProperty(param.getKey(), param.getValue());
        }
    }
}
