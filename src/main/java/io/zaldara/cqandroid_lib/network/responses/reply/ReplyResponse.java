/*
 * Gson wrapper for a reply response that pairs a ReplyData under "data" with a Meta under "meta".
 */
package io.zaldara.cqandroid_lib.network.responses.reply;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

import io.zaldara.cqandroid_lib.network.responses.base.BaseData;

public class ReplyResponse {

    @SerializedName("data")
    @Expose
    private ReplyData data;
    @SerializedName("meta")
    @Expose
    private Meta meta;

    /**
     * @return The data
     */
    public ReplyData getData() {
        return data;
    }

    /**
     * @return The meta
     */
    public Meta getMeta() {
        return meta;
    }

    /**
     * @param data The data
     */
    public void setData(BaseData data) {
        // Any BaseData is accepted, but the cast means a non-ReplyData argument throws
        // ClassCastException, and the stored data does not change.
        this.data = (ReplyData) data;
    }

    /**
     * @param meta The meta
     */
    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
