// Stand-in for Google Play services' CommonStatusCodes (com.google.android.gms.common.api, not served here).
package com.google.android.gms.common.api;

/**
 * Only SUCCESS is defined; Play services declares many more status codes.
 */
public class CommonStatusCodes {
    public static final int SUCCESS = 0;
}
