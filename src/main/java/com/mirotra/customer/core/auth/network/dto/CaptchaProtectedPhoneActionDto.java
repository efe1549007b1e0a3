/*
 * Gson request body with two package-private fields set once by the constructor; Gson reads them
 * by reflection and writes them under their SerializedName keys.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * A phone number together with the captcha answer that authorises the action.
 */
public class CaptchaProtectedPhoneActionDto {

    @SerializedName("phoneNumber")
    String phoneNumber;
    @SerializedName("captchaResponse")
    String captchaResponse;

    public CaptchaProtectedPhoneActionDto(String phoneNumber, String captchaResponse) {
        this.phoneNumber = phoneNumber;
        this.captchaResponse = captchaResponse;
    }
}
