package billing;

/**
 * UNKNOWN covers values that are neither INAPP nor SUBS.
 */
public enum ProductType {
    /**
     * A one-time purchase item for in app products.
     */
    INAPP,
    /**
     * A subscription item.
     */
    SUBS,
    /**
     * When the product type is unknown
     */
    UNKNOWN
}
