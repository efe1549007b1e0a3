/*
 * The constant name is the currency code itself, so renaming a constant changes both the server
 * value it matches and the Currency it formats with.
 */
package com.mirotra.customer.core.common.models;

/**
 * Currency of a tenant or a price, by its ISO 4217 code as the server sends it; the name is passed
 * to java.util.Currency when formatting.
 */
public enum AvailableCurrency {
    USD,
    EUR,
    GBP,
    RUB,
    BYN,
    KZT,
    AMD,
    AZN,
    UAH,
    AUD,
    INR,
    BGN,
    SAR,
    EGP,
    AED
}
