/*
 * Lists store categories. Gson maps the JSON string codes "0" through "8" to the constants, and
 * each constant carries a string resource for its display name and a drawable for its map marker.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.itsushi.customer.R;

public enum StoreType {
    @SerializedName("0")
    RETAIL(R.string.store_type_retail, R.drawable.ic_marker_base),

    @SerializedName("1")
    RESTAURANT(R.string.store_type_restaurant, R.drawable.ic_marker_base),

    @SerializedName("2")
    COFFEE_SHOP(R.string.store_type_coffe_shop, R.drawable.ic_marker_base),

    @SerializedName("3")
    BAR(R.string.store_type_bar, R.drawable.ic_marker_base),

    @SerializedName("4")
    ICE_CREAM_PARLOR(R.string.store_type_ice_cream, R.drawable.ic_marker_base),

    @SerializedName("5")
    FAST_CASUAL(R.string.store_type_fast_casual, R.drawable.ic_marker_base),

    @SerializedName("6")
    BAKERY(R.string.store_type_bakery, R.drawable.ic_marker_base),

    @SerializedName("7")
    CONVENIENT_STORE(R.string.store_type_convenient_store, R.drawable.ic_marker_base),

    @SerializedName("8")
    CAFE(R.string.store_type_cafe, R.drawable.ic_marker_base);

    /**
     * All nine constants pass the same marker drawable, so getMarkerResource returns one value for
     * every type and only nameRes tells them apart.
     */
    private int nameRes;
    private final int markerDrawableId;

    StoreType(int nameRes, int markerDrawableId) {
        this.nameRes = nameRes;
        this.markerDrawableId = markerDrawableId;
    }

    public int getMarkerResource() {
        return markerDrawableId;
    }

    public int getNameRes() {
        return nameRes;
    }
}
