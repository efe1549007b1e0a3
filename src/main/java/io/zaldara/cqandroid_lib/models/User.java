/*
 * Gson model with a single id read from and written to the "id" key; @Expose keeps it in play even
 * when Gson excludes unannotated fields.
 */
package io.zaldara.cqandroid_lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The chat user as the server returns it in auth and connect responses; its id addresses the
 * user's messages, files and properties.
 */
public class User {
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
