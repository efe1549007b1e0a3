/*
 * Holds a card's brand, number, expiry and holder, and renders the number with its middle digits
 * masked for display.
 */
package card;

public class MaskedCard {
    public final int brand;
    public final String number;
    public final String expiry;
    public final String holder;

    public MaskedCard(int brand, String number, String expiry, String holder) {
        this.brand = brand;
        this.number = number;
        this.expiry = expiry;
        this.holder = holder;
    }

    /**
     * The number must have at least 12 characters or substring throws; characters 4 to 11 become
     * X, then a space is inserted before each group of four counted from the end, so
     * 1234567812345678 gives 1234 XXXX XXXX 5678.
     */
    public String getMaskedNumber() {
        String masked = number;
        for (int i = 4; i < 12; i++) {
            masked = masked.substring(0, i) + "X" + masked.substring(i + 1);
        }
        StringBuilder builder = new StringBuilder(masked);
        for (int i = builder.length() - 4; i > 0; i -= 4) {
            builder.insert(i, " ");
        }
        return builder.toString();
    }
}
