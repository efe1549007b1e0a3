/*
 * Status enum whose only constant is OK; the reverse-geocode response reads its "status" field
 * into it.
 */
package com.mirotra.customer.core.common.location.network.responses;

/**
 * Google Places API response; Status holds the status codes the API returns.
 */
public class GooglePlacesDetailsResponse {

    public enum Status {
        OK
    }
}
