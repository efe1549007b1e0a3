/*
 * Data part of a connect reply. Gson fills the connection id, the user, an auth token, the app and
 * the device identifier, and the setters let the object be built in code. Only app, token and user
 * have getters.
 */
package io.zaldara.cqandroid_lib.network.responses.connect;

import com.google.gson.annotations.SerializedName;

import io.zaldara.cqandroid_lib.models.App;
import io.zaldara.cqandroid_lib.models.User;

import io.zaldara.cqandroid_lib.network.responses.base.BaseData;

public class DataConnect extends BaseData {

    @SerializedName("id")
    private String id;
    @SerializedName("user")
    private User user;
    @SerializedName("auth_token")
    private String authToken;
    @SerializedName("app")
    private App app;
    /**
     * Read from the JSON key device_guid although the field is named deviceId. Renaming the field
     * does not change the key as long as the annotation stays.
     */
    @SerializedName("device_guid")
    private String deviceId;

    public App getApp() {
        return app;
    }

    public String getAuthToken() {
        return authToken;
    }

    public User getUser() {
        return user;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
