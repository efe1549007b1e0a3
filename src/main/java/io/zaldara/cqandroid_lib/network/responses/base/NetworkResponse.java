/*
 * Generic reply wrapper with a data part and a meta part. The String constructor builds a reply
 * locally that carries only an error, with data null and status 0.
 */
package io.zaldara.cqandroid_lib.network.responses.base;

import com.google.gson.annotations.SerializedName;

public class NetworkResponse {
    @SerializedName("data")
    private BaseData data;
    @SerializedName("meta")
    private Meta meta;

    public NetworkResponse(String error) {
        meta = new Meta();
        meta.setError(error);
    }

    public BaseData getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Reads through meta, so it throws NullPointerException when meta is null, as after the
     * no-argument constructor with no meta key parsed.
     */
    public int getStatus() {
        return meta.getStatus();
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public NetworkResponse() {
    }
}
