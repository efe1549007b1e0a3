/*
 * Two float coordinates that Gson fills from the keys x and y; a missing key leaves 0.
 */
package com.mirotra.customer.core.common.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * A vertex of a floor plan outline.
 */
public class FloorPointDto {

    @SerializedName("x")
    public float x;

    @SerializedName("y")
    public float y;
}
