/*
 * Immutable pair of counts handed back when the free quantity of a modifier group is spent on one
 * selection.
 */
package app.cart;

/**
 * How the free quantity of a modifier group applies to one selection: the free units that stay for
 * the group's later selections, and the units of this selection that are free.
 */
public class FreeQuantityResult {

    public final int remainingFree;

    public final int available;

    public FreeQuantityResult(int remainingFree, int available) {
        this.remainingFree = remainingFree;
        this.available = available;
    }
}
