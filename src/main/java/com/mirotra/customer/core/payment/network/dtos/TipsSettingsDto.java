/*
 * Gson target holding a store's tip options as a list of TipsValueDto entries.
 */
package com.mirotra.customer.core.payment.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dtos.TipsValueDto;

import java.util.List;

/**
 * The tip options a store offers.
 */
public class TipsSettingsDto {

    @SerializedName("tipsValue")
    public List<TipsValueDto> tipsValue;
}
