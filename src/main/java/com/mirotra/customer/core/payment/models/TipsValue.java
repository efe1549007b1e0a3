/*
 * Holds one tip option as either a percentage or a fixed amount, plus a selected flag. Each
 * constructor sets only one of the two values and leaves the other null.
 */
package com.mirotra.customer.core.payment.models;

import com.mirotra.customer.core.order.network.dtos.TipsValueDto;

import java.math.BigDecimal;

public class TipsValue {

    public boolean selected;
    public Integer percentValue;
    public BigDecimal fixedValue;

    public TipsValue(TipsValueDto tipsValueDto) {
        // Only the percentage is taken from the DTO, so fixedValue stays null and selected stays
        // false.
        percentValue = tipsValueDto.percentTipValue;
    }

    public TipsValue(Integer percentValue) {
        this.percentValue = percentValue;
    }

    public TipsValue(BigDecimal fixedValue) {
        this.fixedValue = fixedValue;
    }
}
