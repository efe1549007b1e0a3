/*
 * Gson request body with the phone number, the SMS code, the new password and the captcha answer,
 * all set once by the constructor. A null argument is dropped from the JSON unless the Gson
 * instance is set to serialize nulls.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Sets a new password using the code sent by SMS.
 */
public class ConfirmForgotPasswordRequestDto {

    @SerializedName("phoneNumber")
    String phoneNumber;
    @SerializedName("smsCode")
    String smsCode;
    @SerializedName("password")
    String password;
    @SerializedName("captchaResponse")
    String captchaResponse;

    public ConfirmForgotPasswordRequestDto(String phoneNumber, String smsCode, String password, String captchaResponse) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
        this.password = password;
        this.captchaResponse = captchaResponse;
    }
}
