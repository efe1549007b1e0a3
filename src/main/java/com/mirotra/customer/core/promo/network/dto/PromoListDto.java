/*
 * Gson target for one promo in a list. It carries the name, description, image, validity dates and
 * tenant, and implements Identifiable through couponId.
 */
package com.mirotra.customer.core.promo.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;

import java.util.Date;

/**
 * Promo list entry with its tenant. Its identity is couponId.
 */
public class PromoListDto implements Identifiable {
    /**
     * Returns couponId directly, so a promo without a coupon id has a null id.
     */
    @Override
    public String getId() {
        return couponId;
    }

    @SerializedName("couponId")
    public String couponId;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("imageDto")
    public ImageDto imageDto;

    @SerializedName("validFrom")
    public Date validFrom;

    @SerializedName("validTo")
    public Date validTo;

    @SerializedName("tenant")
    public TenantLessDto tenant;
}
