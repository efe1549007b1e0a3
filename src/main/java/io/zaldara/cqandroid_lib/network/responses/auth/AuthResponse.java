/*
 * Gson fills data and meta from the top-level "data" and "meta" keys; a key absent from the body
 * leaves its getter returning null.
 */
package io.zaldara.cqandroid_lib.network.responses.auth;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.network.responses.base.Meta;

/**
 * Answer of the auth call: the signed-in chat user with its token.
 */
public class AuthResponse {
    @SerializedName("data")
    private AuthData data;
    @SerializedName("meta")
    private Meta meta;

    public AuthData getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }
}
