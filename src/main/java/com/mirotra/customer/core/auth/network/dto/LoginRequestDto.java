/*
 * Login request body whose device id and name come from ApiHelper at construction.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.ApiHelper;

public class LoginRequestDto {

    @SerializedName("phoneNumber")
    String phone;
    /**
     * Despite its name, this field is serialized as email; the constructor stores the same input
     * here and in phone, so one identifier is sent under both phoneNumber and email.
     */
    @SerializedName("email")
    String phoneNumber;
    @SerializedName("password")
    String password;
    @SerializedName("deviceId")
    String deviceId;
    @SerializedName("deviceName")
    String deviceName;
    @SerializedName("captchaResponse")
    String captchaResponse;

    public LoginRequestDto(String phoneNumber, String password, String captchaResponse) {
        this.phoneNumber = phoneNumber;
        this.phone = phoneNumber;
        this.password = password;
        this.deviceId = ApiHelper.getDeviceId();
        this.deviceName = ApiHelper.getDeviceInfo();
        this.captchaResponse = captchaResponse;
    }
}
