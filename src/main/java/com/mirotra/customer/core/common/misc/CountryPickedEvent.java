/*
 * Plain holder with public fields set by the picker and no checks, so any of them may be null.
 */
package com.mirotra.customer.core.common.misc;

/**
 * One calling code of a country, as offered by the country code picker and handed to its listener
 * when picked.
 */
public class CountryPickedEvent {

    /**
     * Calling code without the plus sign.
     */
    public String callingCode;

    public String name;

    /**
     * ISO 3166-1 alpha-3 code.
     */
    public String cca3;

    /**
     * ISO 3166-1 alpha-2 code; the region used to parse phone numbers.
     */
    public String cca2;

    public String flag;
}
