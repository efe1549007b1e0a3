// Stand-in for Yandex AppMetrica's ecommerce.ECommerceOrder (AppMetrica is not served here): an order's cart items.
package com.yandex.metrica.ecommerce;

import java.util.List;

/**
 * Exposes neither field, unlike AppMetrica's order, which has getters.
 */
public class ECommerceOrder {
    private final String identifier;
    private final List<ECommerceCartItem> cartItems;

    public ECommerceOrder(String identifier, List<ECommerceCartItem> cartItems) {
        this.identifier = identifier;
        this.cartItems = cartItems;
    }
}
