/*
 * Describes a delivery zone with a name, a code, a minimum and maximum bound and an amount, and
 * answers whether that amount is accepted by the bounds; the bounds are stored as stored here and
 * read through the getters.
 */
package com.mirotra.customer.core.deliveryzone.models;

import java.math.BigDecimal;

public class DeliveryZone {
    String name;
    BigDecimal min;
    BigDecimal max;
    String code;
    BigDecimal amount;

    /**
     * Null bounds become zero here, but the no-argument constructor and the setters keep nulls and
     * keep trailing zeros.
     */
    public DeliveryZone(String name, String code, BigDecimal min, BigDecimal max, BigDecimal amount) {
        this.name = name;
        this.min = min != null ? min.stripTrailingZeros() : BigDecimal.ZERO;
        this.max = max != null ? max.stripTrailingZeros() : BigDecimal.ZERO;
        this.code = code;
        this.amount = amount;
    }

    /**
     * True when min is null or zero, when amount is zero, or when amount lies inclusively between
     * min and max as floats; e.g. min 10, max 50: amount 30 passes, 60 fails, and a null amount
     * fails.
     */
    public boolean isInRange(){
        return (min == null || min.signum() == 0 || (amount != null && amount.signum() == 0) || (amount != null && amount.floatValue() >= min.floatValue() && amount.floatValue() <= max.floatValue()));
    }

    public BigDecimal getMin() {
        return min;
    }

    public BigDecimal getMax() {
        return max;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public void setMin(BigDecimal min) {
        this.min = min;
    }

    public void setMax(BigDecimal max) {
        this.max = max;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public DeliveryZone() {
       name = "";
       min = null;
       max = null;
       code = null;
       amount = null;
    }
}
