/*
 * Turns a JSON string into a payment configuration and exposes its values through read-only
 * getters. The constructor parses the string into a second instance with JsonUtils and then copies
 * each field across. If parsing fails or yields nothing, the fields keep their Java defaults: zero
 * amount, false cardOnFile and null strings.
 */
package com.mirotra.customer.core.payment.models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;

import java.lang.reflect.Type;

public class GeideaConfigurePayment {

    /**
     * Each SerializedName sets the JSON key that JsonUtils reads the field from, so a renamed
     * field keeps working only while its key stays the same.
     */
    @SerializedName("amount")
    float amount;

    @SerializedName("callbackUrl")
    String callbackUrl;

    @SerializedName("currency")
    String currency;

    @SerializedName("custom")
    String custom;

    @SerializedName("initiatedBy")
    String initiatedBy;

    @SerializedName("merchantKey")
    String merchantKey;

    @SerializedName("merchantReferenceId")
    String merchantReferenceId;

    @SerializedName("paymentOperation")
    String paymentOperation;

    @SerializedName("returnUrl")
    String returnUrl;

    @SerializedName("cardOnFile")
    boolean cardOnFile;

    public GeideaConfigurePayment(String data) {
        // The anonymous TypeToken subclass captures the target type that JsonUtils.fromJson needs
        // to build the parsed instance.
        Type type = new TypeToken<GeideaConfigurePayment>() {
        }.getType();

        GeideaConfigurePayment geideaConfigurePayment = null;
        // Any exception thrown while parsing is logged and the constructor returns early, so a
        // malformed string never reaches the caller as an exception.
        try {
            geideaConfigurePayment = (GeideaConfigurePayment) JsonUtils.fromJson(data, type);
        } catch (Exception e) {
            Logger.logException(e);
            return;
        }

        // A null parse result also leaves every field at its default.
        if (geideaConfigurePayment == null) {
            return;
        }
        // Fields are copied one by one, so a field added to the class must also be copied here or
        // it will stay at its default.
        merchantKey = geideaConfigurePayment.merchantKey;
        amount = geideaConfigurePayment.amount;
        currency = geideaConfigurePayment.currency;
        callbackUrl = geideaConfigurePayment.callbackUrl;
        returnUrl = geideaConfigurePayment.returnUrl;
        merchantReferenceId = geideaConfigurePayment.merchantReferenceId;
        paymentOperation = geideaConfigurePayment.paymentOperation;
        cardOnFile = geideaConfigurePayment.cardOnFile;
        initiatedBy = geideaConfigurePayment.initiatedBy;
        custom = geideaConfigurePayment.custom;
    }

    public float getAmount() {
        return amount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCustom() {
        return custom;
    }

    public String getInitiatedBy() {
        return initiatedBy;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public String getMerchantReferenceId() {
        return merchantReferenceId;
    }

    public String getPaymentOperation() {
        return paymentOperation;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public boolean isCardOnFile() {
        return cardOnFile;
    }
}
