/*
 * Holds the data part of an authentication reply. Gson fills the token from the auth_token key and
 * the user from the user key, and the setters let code build or change the same object.
 */
package io.zaldara.cqandroid_lib.network.responses.auth;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.models.User;

import io.zaldara.cqandroid_lib.network.responses.base.BaseData;

public class AuthData extends BaseData {

    @SerializedName("auth_token")
    private String authToken;
    @SerializedName("user")
    private User user;

    public String getAuthToken() {
        return authToken;
    }

    public User getUser() {
        return user;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
