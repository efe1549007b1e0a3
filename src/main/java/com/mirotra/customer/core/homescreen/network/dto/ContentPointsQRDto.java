/*
 * Gson target for the loyalty card QR container; size arrives as an int and cardNo as a string.
 */
package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Home screen content of the loyalty card QR container: its size and the card number.
 */
public class ContentPointsQRDto {

    @SerializedName("size")
    public int size;

    @SerializedName("cardNo")
    public String cardNo;
}
