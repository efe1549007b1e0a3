/*
 * Gives access to an Rx Observable that emits order updates.
 */
package app.cart;

import rx.Observable;

public interface OrderObservableSource {

    Observable observe();
}
