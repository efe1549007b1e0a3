/*
 * Data part of a file reply. Gson fills the id and the nested Attachment, which callers read
 * through getAttachment. The id can be set but has no getter.
 */
package io.zaldara.cqandroid_lib.network.responses.messages;

import com.google.gson.annotations.SerializedName;

public class ReplyFileData {
    @SerializedName("id")
    private String id;
    @SerializedName("attachment")
    private Attachment attachment;

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setId(String id) {
        this.id = id;
    }
}
