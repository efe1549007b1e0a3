// Stand-in for Yandex AppMetrica's ecommerce.ECommerceCartItem (AppMetrica is not served here): a product in the cart.
package com.yandex.metrica.ecommerce;

/**
 * Has no revenue getter or referrer setter, unlike AppMetrica's cart item.
 */
public class ECommerceCartItem {
    private final ECommerceProduct product;
    private final ECommercePrice revenue;
    private final double quantity;

    public ECommerceCartItem(ECommerceProduct product, ECommercePrice revenue, double quantity) {
        this.product = product;
        this.revenue = revenue;
        this.quantity = quantity;
    }

    public ECommerceProduct getProduct() {
        return product;
    }

    public double getQuantity() {
        return quantity;
    }
}
