/*
 * Gson model for reply data, taking "id" and "id_assign_part" from the JSON when annotated fields
 * are included.
 */
package io.zaldara.cqandroid_lib.network.responses.reply;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.BaseData;

public class ReplyData extends BaseData {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The JSON key "id_assign_part" maps to this field; it has a setter but no getter.
     */
    @SerializedName("id_assign_part")
    @Expose
    private String idAssignedPart;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdAssignedPart(String idAssignedPart) {
        this.idAssignedPart = idAssignedPart;
    }
}
