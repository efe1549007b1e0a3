/*
 * Immutable holder for a labelled price amount and its unit text.
 */
package app.menu.modifier;

import java.math.BigDecimal;

public class PriceInfo {

    public final String label;
    public final BigDecimal amount;
    public final String unit;

    public PriceInfo(String label, BigDecimal amount, String unit) {
        this.label = label;
        this.amount = amount;
        this.unit = unit;
    }
}
