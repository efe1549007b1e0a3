// Stand-in for Google Places' Places (com.google.android.libraries.places.api, not served here): makes the client GooglePlacesHelper.createPlacesClient needs; there is no place data here, so every query finds no suggestions.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Collections;

public final class Places {

    private Places() {
    }

    public static PlacesClient createClient(Context context) {
        return request -> Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(Collections.emptyList()));
    }
}
