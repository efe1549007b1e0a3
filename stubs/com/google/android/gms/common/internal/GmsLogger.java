// Stand-in for Google Play services' GmsLogger (com.google.android.gms.common.internal, not served here): a named logger; the caller only creates it.
package com.google.android.gms.common.internal;

/**
 * Stores its tag and prefix but has no logging methods, unlike Play services' GmsLogger.
 */
public final class GmsLogger {

    private final String tag;
    private final String prefix;

    public GmsLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }
}
