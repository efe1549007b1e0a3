/*
 * Gson maps a processor's saved-card binding into this DTO, and the DTO turns into a
 * PaymentInstrument only when it carries a binding id.
 */
package com.mirotra.customer.core.payment.network.dtos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

/**
 * A saved card binding of a payment processor.
 */
public class BindingResponseDto {

    @SerializedName("bindingId")
    public String bindingId;

    @SerializedName("processorType")
    public PaymentProcessorType processorType;

    @SerializedName("maskedPan")
    public String maskedPan;

    public PaymentInstrument toPaymentInstrument() {
        // TextUtils.isEmpty is true for both null and "", so a binding with no id yields null
        // instead of an instrument.
        if (TextUtils.isEmpty(bindingId)) {
            return null;
        }
        // processorType and maskedPan are passed as they are and may be null.
        return PaymentInstrument.createWithProcessor(bindingId, processorType, maskedPan, null);
    }

    public PaymentInstrument toInstrument() {
        // Same result as toPaymentInstrument, null included.
        return toPaymentInstrument();
    }
}
