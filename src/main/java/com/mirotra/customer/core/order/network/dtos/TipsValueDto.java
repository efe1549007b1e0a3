/*
 * Wraps one tip percentage as an Integer; for example, 10 stands for ten percent of the order
 * amount.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * One tip option, as a percentage of the order amount.
 */
public class TipsValueDto {

    @SerializedName("percentTipValue")
    public Integer percentTipValue;

    public TipsValueDto(Integer percentTipValue) {
        this.percentTipValue = percentTipValue;
    }
}
