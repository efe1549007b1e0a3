// Stand-in for Google Play services' GoogleApiAvailability (com.google.android.gms.common, not served here): the stand-ins in stubs/ take the services' place, so they count as present.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 is the services' "success" status. */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
