/*
 * Gson-mapped tenant summary whose bitSettings integer packs feature switches, each read by a
 * method that tests one mask. Bit 0x1 is the active bit. isTakeOutEnabled (0x2) and
 * isDeliveryEnabled (0x4) also require isActive, while the hasFlag methods test their bit alone.
 * TenantFullDto overrides isActive, so for full tenants those two methods follow its region and
 * main store rules as well.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.CountryCodes;

public class TenantLessDto {

    @SerializedName("tenantId")
    public String tenantId;

    @SerializedName("alias")
    public String alias;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("confirmationPhrase")
    public String confirmationPhrase;

    @SerializedName("image")
    public ImageDto image;

    @SerializedName("currency")
    public AvailableCurrency currency;

    @SerializedName("country")
    public CountryCodes country;

    @SerializedName("bitSettings")
    public int bitSettings;

    public TenantLessDto() { }

    public boolean isTakeOutEnabled() {
        int value = 0b10;
        return isActive() && (bitSettings & value) != 0;
    }

    public boolean hasFlag0x200() {
        // This mask is 0x200, bit 9.
        int value = 0b10_0000_0000;
        return (bitSettings & value) != 0;
    }

    public boolean isDeliveryEnabled() {
        int value = 0x4;
        return isActive() && (bitSettings & value) != 0;
    }

    public boolean hasFlag8() {
        int value = 0x8;
        return (bitSettings & value) != 0;
    }

    public boolean isActive() {
        int value = 0x1;
        // Compares against the mask instead of testing for non-zero; for a single bit the two
        // tests agree.
        return (bitSettings & value) == value;
    }

    public boolean hasFlag0x10() {
        int value = 0b10000;
        return (bitSettings & value) != 0;
    }

    public boolean hasFlag0x2000() {
        int value = 0x2000;
        return (bitSettings & value) != 0;
    }
}
