/*
 * Immutable pair of price deltas for chosen modifiers; getTotal returns the discounted one, so a
 * caller needing the undiscounted delta reads priceDelta directly.
 */
package app.menu.modifier;

import java.math.BigDecimal;

/**
 * What the chosen modifiers add to an item's price: the full price delta and the delta after the
 * item's percent discounts.
 */
public class PriceAdjustment {

    public final BigDecimal priceDelta;

    public final BigDecimal promoPriceDelta;

    public PriceAdjustment(BigDecimal priceDelta, BigDecimal promoPriceDelta) {
        this.priceDelta = priceDelta;
        this.promoPriceDelta = promoPriceDelta;
    }

    /**
     * The amount actually charged for the modifiers, i.e. after discounts.
     */
    public BigDecimal getTotal() {
        return promoPriceDelta;
    }
}
