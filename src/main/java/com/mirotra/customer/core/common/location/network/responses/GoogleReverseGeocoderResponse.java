/*
 * Gson maps the JSON "status" and "results" keys onto these two public fields, and the status
 * reuses the Places details Status enum.
 */
package com.mirotra.customer.core.common.location.network.responses;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.location.network.dto.PlacesResult;

import java.util.List;

/**
 * Google Geocoding API reverse-geocode response.
 */
public class GoogleReverseGeocoderResponse {

    @SerializedName("status")
    public GooglePlacesDetailsResponse.Status status;

    @SerializedName("results")
    public List<PlacesResult> results;
}
