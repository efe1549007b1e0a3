/*
 * Gson request body that pairs the verification token with the chosen login and password; all
 * three are set only through the constructor and are written under their SerializedName keys.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Registers an account from an external provider token with a login and password.
 */
public class ExternalRegisterRequestDto {

    @SerializedName("verifyToken")
    String verifyToken;
    @SerializedName("login")
    String login;
    @SerializedName("password")
    String password;

    public ExternalRegisterRequestDto(String verifyToken, String login, String password) {
        this.verifyToken = verifyToken;
        this.login = login;
        this.password = password;
    }
}
