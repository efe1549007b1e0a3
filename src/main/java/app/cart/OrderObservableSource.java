package app.cart;

import reactive.Observable2;

/**
 * Supplies an order stream to subscribers.
 */
public interface OrderObservableSource {

    Observable2 observe();
}
