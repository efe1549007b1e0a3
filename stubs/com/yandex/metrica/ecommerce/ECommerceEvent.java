// Stand-in for Yandex AppMetrica's ecommerce.ECommerceEvent (AppMetrica is not served here): the e-commerce events.
package com.yandex.metrica.ecommerce;

public class ECommerceEvent {
    /**
     * These fields are held but never read, because YandexMetrica.reportECommerce has an empty
     * body here.
     */
    private final String type;
    private final Object subject;
    private final ECommerceScreen screen;

    private ECommerceEvent(String type, Object subject, ECommerceScreen screen) {
        this.type = type;
        this.subject = subject;
        this.screen = screen;
    }

    public static ECommerceEvent showScreenEvent(ECommerceScreen screen) {
        return new ECommerceEvent("show_screen", null, screen);
    }

    public static ECommerceEvent showProductCardEvent(ECommerceProduct product, ECommerceScreen screen) {
        return new ECommerceEvent("show_product_card", product, screen);
    }

    public static ECommerceEvent showProductDetailsEvent(ECommerceProduct product, ECommerceScreen screen) {
        return new ECommerceEvent("show_product_details", product, screen);
    }

    public static ECommerceEvent addCartItemEvent(ECommerceCartItem cartItem) {
        return new ECommerceEvent("add_cart_item", cartItem, null);
    }

    public static ECommerceEvent removeCartItemEvent(ECommerceCartItem cartItem) {
        return new ECommerceEvent("remove_cart_item", cartItem, null);
    }

    public static ECommerceEvent beginCheckoutEvent(ECommerceOrder order) {
        return new ECommerceEvent("begin_checkout", order, null);
    }

    public static ECommerceEvent purchaseEvent(ECommerceOrder order) {
        return new ECommerceEvent("purchase", order, null);
    }
}
