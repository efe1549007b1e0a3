/*
 * One opening period with its start and end. serviceType reads as null when the field is absent or
 * when its name matches no OrderType constant.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

import java.util.Date;

/**
 * A weekly opening period, optionally for one service type; the dates are set by
 * WeekPeriodGsonFactory from the seconds in week.
 */
public class WeekTimePeriod {

    @SerializedName("startDate")
    public Date startDate;

    @SerializedName("endDate")
    public Date endDate;

    @SerializedName("serviceType")
    public OrderDto.OrderType serviceType;
}
