/*
 * Gson-mapped reservation: planId names the floor plan and tableIds lists every table the
 * reservation holds.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A table reservation: the floor plan and the tables it takes.
 */
public class ReservationDto {

    @SerializedName("planId")
    public String planId;

    @SerializedName("tableIds")
    public List<String> tableIds;
}
