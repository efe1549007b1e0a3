/*
 * Typed wrapper for the routing-bot reply that pairs ChooseRoutingBotData with the shared Meta.
 */
package io.zaldara.cqandroid_lib.network.responses.bot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

import io.zaldara.cqandroid_lib.network.responses.base.BaseData;

public final class ChooseRoutingBotResponse {

    @Expose
    @SerializedName("data") private ChooseRoutingBotData data;
    @Expose
    @SerializedName("meta") private Meta meta;

    public ChooseRoutingBotData getData() {
        return data;
    }

    /**
     * Takes the general BaseData type but keeps the value only when it is a ChooseRoutingBotData.
     * Any other subtype, or null, fails the instanceof test and leaves the current data as it was,
     * so passing null cannot clear it.
     */
    public void setData(BaseData data) {
        if (data instanceof ChooseRoutingBotData)
            this.data = (ChooseRoutingBotData) data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
