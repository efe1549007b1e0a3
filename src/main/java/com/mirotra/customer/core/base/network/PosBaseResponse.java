/*
 * Gson envelope shared by the typed responses through its type parameter; result, errors and
 * serverInfo are public, and each stays null when its key is missing.
 */
package com.mirotra.customer.core.base.network;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.network.errors.PosError;

import java.util.Date;
import java.util.List;

/**
 * The envelope of every POS server response: the payload in result, and errors when the call failed.
 */
public class PosBaseResponse<T> {

    @SerializedName("result")
    public T result;
    @SerializedName("errors")
    public List<PosError> errors;
    @SerializedName("serverInfo")
    public ServerInfo serverInfo;

    /**
     * Static, so Gson can build it without an outer instance.
     */
    public static class ServerInfo {
        @SerializedName("utcTime")
        public Date utcTime;
    }
}
