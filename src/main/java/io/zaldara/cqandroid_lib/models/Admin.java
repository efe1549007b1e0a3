/*
 * Plain Gson-mapped holder for an admin entry: each field is filled from the JSON key named in its
 * SerializedName annotation, and the accessors only read or replace the stored strings.
 */
package io.zaldara.cqandroid_lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Admin {
    /**
     * Expose only matters to a Gson built to skip unexposed fields; the plain new Gson() in the
     * routing-bot deserializer maps these fields either way.
     */
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;

    public String getAvatar() {
        return this.avatar;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
