/*
 * A delivery zone polygon as a list of vertices; the list is null when the server omits it.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One polygon of a delivery zone.
 */
public class PolygonDto {

    @SerializedName("coordinates")
    public List<StoreCoordinateDto> coordinates;
}
