/*
 * Immutable cart button state; hasItems is derived once at construction, e.g. 3 items gives true
 * while 0 or a negative count gives false.
 */
package app.menu.modifier;

/**
 * What the menu screens show on the cart button: whether the cart can be used (the store takes
 * orders) and how many items the draft order holds.
 */
public class CartState {

    public final boolean visible;

    public final int itemCount;

    public final boolean hasItems;

    public CartState(boolean visible, int itemCount) {
        this.visible = visible;
        this.itemCount = itemCount;
        this.hasItems = itemCount > 0;
    }

    public CartState(boolean visible) {
        this(visible, 0);
    }
}
