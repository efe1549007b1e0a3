/*
 * Body for an external-provider login: the caller supplies the verify token, the device id and
 * name come from ApiHelper, and externalProvider is always 1.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.ApiHelper;

public class ExternalLoginRequestDto {

    public ExternalLoginRequestDto(String verifyToken) {
        this.verifyToken = verifyToken;
        this.deviceId = ApiHelper.getDeviceId();
        this.deviceName = ApiHelper.getDeviceInfo();
    }

    @SerializedName("verifyToken")
    String verifyToken;
    @SerializedName("externalProvider")
    Integer externalProvider = 1;
    @SerializedName("deviceId")
    String deviceId;
    @SerializedName("deviceName")
    String deviceName;
}
