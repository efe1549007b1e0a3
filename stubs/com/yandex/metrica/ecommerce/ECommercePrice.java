// Stand-in for Yandex AppMetrica's ecommerce.ECommercePrice (AppMetrica is not served here): a price in fiat money.
package com.yandex.metrica.ecommerce;

/**
 * Lacks AppMetrica's setter for internal components.
 */
public class ECommercePrice {
    private final ECommerceAmount fiat;

    public ECommercePrice(ECommerceAmount fiat) {
        this.fiat = fiat;
    }

    public ECommerceAmount getFiat() {
        return fiat;
    }
}
