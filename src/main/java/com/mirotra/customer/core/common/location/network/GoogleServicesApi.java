package com.mirotra.customer.core.common.location.network;

import com.mirotra.customer.core.common.location.network.responses.GoogleReverseGeocoderResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface for the Google web services that ApiClients builds on the app's Retrofit
 * client; the absolute URLs leave the app's own API host.
 */
public interface GoogleServicesApi {

    /**
     * Google Geocoding reverse lookup of "latitude,longitude", the fallback after the platform
     * Geocoder.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    Call<GoogleReverseGeocoderResponse> reverseGeocode(@Query("latlng") String latLng, @Query("key") String apiKey);
}
