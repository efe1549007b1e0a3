/*
 * Wraps a page of messages. Gson parses the data array into MessageData items and the meta object
 * into MetaMessages, and rawData can hold a JSON tree beside them, set through setRawData.
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesResponse {
    @SerializedName("data")
    @Expose
    private List<MessageData> data = null;
    @SerializedName("meta")
    @Expose
    private MetaMessages meta;

    private JsonElement rawData;

    /**
     * Returns a raw List, so callers must cast items to MessageData. setData accepts any List, so
     * items put in through it are not type-checked.
     */
    public List getData() {
        return data;
    }

    public MetaMessages getMeta() {
        return meta;
    }

    public JsonElement getRawData() {
        return rawData;
    }

    public void setData(List data) {
        this.data = data;
    }

    public void setMeta(MetaMessages meta) {
        this.meta = meta;
    }

    public void setRawData(JsonElement rawData) {
        this.rawData = rawData;
    }
}
