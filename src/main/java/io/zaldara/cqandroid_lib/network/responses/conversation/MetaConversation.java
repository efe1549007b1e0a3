/*
 * Adds the next_after value to the shared status and error fields. Gson also fills the inherited
 * Meta fields, so one parse of the meta object sets all of them.
 */
package io.zaldara.cqandroid_lib.network.responses.conversation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

public class MetaConversation extends Meta {

    @SerializedName("next_after")
    @Expose
    private String nextAfter;

    public String getNextAfter() {
        return nextAfter;
    }

    public void setNextAfter(String nextAfter) {
        this.nextAfter = nextAfter;
    }
}
