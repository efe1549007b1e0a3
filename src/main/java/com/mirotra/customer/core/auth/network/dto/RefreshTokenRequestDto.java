/*
 * Body for the token refresh call: it pairs the caller's refresh token with the device id and name
 * that ApiHelper reports when the object is built.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.ApiHelper;

public class RefreshTokenRequestDto {

    @SerializedName("refreshToken")
    String refreshToken;
    @SerializedName("deviceId")
    String deviceId;
    @SerializedName("deviceName")
    String deviceName;

    public RefreshTokenRequestDto(String refreshToken) {
        this.refreshToken = refreshToken;
        this.deviceId = ApiHelper.getDeviceId();
        this.deviceName = ApiHelper.getDeviceInfo();
    }
}
