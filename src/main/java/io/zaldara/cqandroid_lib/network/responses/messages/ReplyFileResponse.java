/*
 * Typed wrapper for a file reply that pairs the shared Meta with ReplyFileData. Each part is null
 * when its key is missing from the JSON, so callers must check before reading status or the
 * attachment.
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

public class ReplyFileResponse {
    @SerializedName("meta")
    private Meta meta;
    @SerializedName("data")
    private ReplyFileData data;

    public ReplyFileData getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setData(ReplyFileData data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
