/*
 * Request body for setPushToken carrying the device push token. The constructor leaves type at its
 * initial value of 1.
 */
package com.mirotra.customer.core.profile.network.dtos;

import com.google.gson.annotations.SerializedName;

public class SetPushTokenDto  {

    @SerializedName("type")
    Integer type = 1;

    @SerializedName("pushToken")
    String pushToken;

    public SetPushTokenDto(String pushToken){
        this.pushToken = pushToken;
    }
}
