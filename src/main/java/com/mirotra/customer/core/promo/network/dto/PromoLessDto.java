/*
 * Carries a promo's name, description, image and validity dates as read by Gson, and reports
 * couponId as its id through Identifiable.
 */
package com.mirotra.customer.core.promo.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.Date;

public class PromoLessDto implements Identifiable {
    @Override
    public String getId() {
        return couponId;
    }

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("couponId")
    public String couponId;

    @SerializedName("imageDto")
    public ImageDto imageDto;

    @SerializedName("validFrom")
    public Date validFrom;

    @SerializedName("validTo")
    public Date validTo;

}
