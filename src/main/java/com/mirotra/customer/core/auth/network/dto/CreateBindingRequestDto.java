/*
 * Request body for creating a card binding, built from a CardInfo plus store and request ids and
 * serialized by Gson under the names in its annotations.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.helpers.DisplayFormatHelper;
import com.mirotra.customer.core.payment.models.CardInfo;

import java.util.Date;

public class CreateBindingRequestDto {

    public CreateBindingRequestDto(CardInfo cardInfo, String storeId, String requestId) {
        this.title = cardInfo.title;
        if (cardInfo.fullName != null) {
            // Splits on single spaces: the first token becomes the first name and the last token
            // the last name, so "Ann Lee Smith" gives Ann and Smith, and a one-word name fills
            // both fields.
            String[] parts = cardInfo.fullName.split(" ");
            this.firstName = parts[0];
            this.lastName = parts[parts.length - 1];
        }
        this.cardNumber = cardInfo.cardNumber;
        this.cvn = cardInfo.cvn;
        this.address = cardInfo.address;
        this.postal = cardInfo.postalCode;
        // Month and year are joined as month/year, so 4 and 27 give "4/27", before the helper
        // parses the result into a Date.
        expirationDate = DisplayFormatHelper.parseCardExpiry(cardInfo.expirationMonth + "/" + cardInfo.expirationYear);
        this.requestId = requestId;
        this.storeId = storeId;
    }

    @SerializedName("title")
    String title;
    @SerializedName("firstName")
    String firstName;
    @SerializedName("lastName")
    String lastName;
    @SerializedName("cardNumber")
    String cardNumber;
    @SerializedName("cvn")
    String cvn;
    @SerializedName("cardholderAddress")
    String address;
    @SerializedName("cardholderPostalCode")
    String postal;
    @SerializedName("expirationDate")
    Date expirationDate;
    @SerializedName("requestId")
    String requestId;
    @SerializedName("storeId")
    String storeId;
}
