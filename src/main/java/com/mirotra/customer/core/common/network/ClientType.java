/*
 * Gson writes and reads each client type as its numeric string, and typeValue holds the same
 * string for direct use.
 */
package com.mirotra.customer.core.common.network;

import com.google.gson.annotations.SerializedName;

public enum ClientType {
    @SerializedName("1")
    IOS("1"),
    @SerializedName("2")
    ANDROID("2"),
    @SerializedName("3")
    WEB("3");

    public final String typeValue;

    ClientType(String s){
        this.typeValue = s;
    }
}
