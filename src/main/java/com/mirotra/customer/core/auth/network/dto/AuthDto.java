/*
 * Gson model of the token pair. Both expiry fields are java.util.Date, so their JSON text must fit
 * the date handling of the Gson instance used.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Access and refresh tokens issued by the server, each with its expiry.
 */
public class AuthDto {

    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("tokenExpired")
    public Date tokenExpired;
    @SerializedName("refreshToken")
    public String refreshToken;
    @SerializedName("refreshTokenExpired")
    public Date refreshTokenExpired;
}
