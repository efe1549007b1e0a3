// Stand-in for Yandex AppMetrica's ecommerce.ECommerceAmount (AppMetrica is not served here): an amount in a currency.
package com.yandex.metrica.ecommerce;

import java.math.BigDecimal;

/**
 * Has no unit getter, unlike AppMetrica's, whose getUnit returns the currency.
 */
public class ECommerceAmount {
    private final BigDecimal amount;
    private final String unit;

    public ECommerceAmount(BigDecimal amount, String unit) {
        this.amount = amount;
        this.unit = unit;
    }

    public ECommerceAmount(double amount, String unit) {
        this(BigDecimal.valueOf(amount), unit);
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
