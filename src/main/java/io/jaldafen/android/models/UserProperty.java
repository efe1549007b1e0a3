/*
 * Gson model of a user property. Gson reads and writes the fields under the names op, key and
 * value, and writes the operation as its annotated string, so SET_ONCE goes out as set_once.
 * Nothing changes the object after construction.
 */
package io.jaldafen.android.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user property sent to the chat server: the operation to apply, the key (system keys start
 * with "$", e.g. "$email") and the value. Without an operation the property is updated or created.
 */
public class UserProperty {

    public enum Operation {
        @SerializedName("update_or_create")
        UPDATE_OR_CREATE,
        @SerializedName("set_once")
        SET_ONCE
    }

    @SerializedName("op")
    @Expose
    private Operation operation;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private String value;

    public UserProperty(String key, String value) {
        this(Operation.UPDATE_OR_CREATE, key, value);
    }

    public UserProperty(Operation operation, String key, String value) {
        this.operation = operation;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public Operation getOperation() {
        return this.operation;
    }

    public String getValue() {
        return this.value;
    }
}
