/*
 * Gson fills these public fields from one JSON object, and a field whose key is missing stays
 * null.
 */
package com.mirotra.customer.core.common.misc;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * One country as read from res/raw/countries.json.
 */
public class CountryInfo {

    /**
     * Default name; translations holds the localized ones.
     */
    @SerializedName("name")
    public String name;

    /**
     * ISO 3166-1 alpha-2 code.
     */
    @SerializedName("cca2")
    public String cca2;

    /**
     * ISO 3166-1 alpha-3 code.
     */
    @SerializedName("cca3")
    public String cca3;

    /**
     * ISO 3166-1 numeric code.
     */
    @SerializedName("ccn3")
    public String ccn3;

    /**
     * Calling codes without the plus sign; a country may have several.
     */
    @SerializedName("callingCode")
    public List<String> callingCode;

    @SerializedName("flag")
    public String flag;

    /**
     * Country name by three-letter language code.
     */
    @SerializedName("translations")
    public Map<String, String> translations;
}
