/*
 * Gson target for a payment attempt's result. It carries the form and redirect URLs, a request
 * payload string and an optional BindingResponseDto.
 */
package com.mirotra.customer.core.payment.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a payment attempt: the gateway form to open, and the binding when a card was saved.
 */
public class TryPayResponseDto {

    @SerializedName("formUrl")
    public String formUrl;

    @SerializedName("redirectUrl")
    public String redirectUrl;

    @SerializedName("requestPayload")
    public String requestPayload;

    @SerializedName("binding")
    public BindingResponseDto binding;
}
