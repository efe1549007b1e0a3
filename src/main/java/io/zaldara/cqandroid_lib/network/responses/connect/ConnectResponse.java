/*
 * Read by Gson from the body's "data" and "meta" keys, each left null when its key is missing;
 * there are no setters, so only Gson writes them.
 */
package io.zaldara.cqandroid_lib.network.responses.connect;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

/**
 * Answer of the connect call: the chat user this device is, with its token.
 */
public class ConnectResponse {
    @SerializedName("data")
    private DataConnect data;
    @SerializedName("meta")
    private Meta meta;

    public DataConnect getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
