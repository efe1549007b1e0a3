/*
 * Gson request body for creating an account, filled entirely by one ten-argument constructor.
 * birthDate is a java.util.Date, so its JSON form follows the Gson instance's date handling.
 * authMethod is written as its enum constant's SerializedName value. The primitive
 * isInGroupEstablishment is always sent, while null object fields are omitted unless Gson
 * serializes nulls.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Sign-up data for a new account.
 */
public class RegisterRequestDto {

    @SerializedName("login")
    String login;
    @SerializedName("password")
    String password;
    @SerializedName("firstName")
    String firstName;
    @SerializedName("lastName")
    String lastName;
    @SerializedName("phoneNumber")
    String phoneNumber;
    @SerializedName("birthDate")
    Date birthDate;
    @SerializedName("confirmationCode")
    String confirmationCode;
    @SerializedName("authMethod")
    AuthMethod authMethod;
    @SerializedName("isInGroupEstablishment")
    boolean isInGroupEstablishment;
    @SerializedName("captchaResponse")
    String captchaResponse;

    /**
     * The arguments are positional and most are Strings, so swapping two of them still compiles
     * without any warning.
     */
    public RegisterRequestDto(String login, String password, String firstName, String lastName, String phoneNumber,
                              Date birthDate, String confirmationCode, AuthMethod authMethod,
                              boolean isInGroupEstablishment, String captchaResponse) {
        this.login = login;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.birthDate = birthDate;
        this.confirmationCode = confirmationCode;
        this.authMethod = authMethod;
        this.isInGroupEstablishment = isInGroupEstablishment;
        this.captchaResponse = captchaResponse;
    }
}
