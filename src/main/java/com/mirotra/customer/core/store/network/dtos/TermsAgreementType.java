/*
 * Agreement display mode parsed from the JSON codes "1" to "3"; TenantFullDto substitutes EMPTY
 * when the field is missing.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

public enum TermsAgreementType {

    @SerializedName("1")
    EMPTY,

    @SerializedName("2")
    MESSAGE,

    @SerializedName("3")
    CHECKBOX
}
