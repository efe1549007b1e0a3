// Stand-in for Google Play services' CancellationTokenSource (com.google.android.gms.tasks, not served here): hands out a token; the stand-in tasks finish at once, so nothing is ever cancelled.
package com.google.android.gms.tasks;

public class CancellationTokenSource {

    private final CancellationToken token = new CancellationToken() {
    };

    public CancellationToken getToken() {
        return token;
    }
}
