/*
 * The common response wraps an object holding a reservations list, not the results and count of
 * ListResponse; the list is null when absent.
 */
package com.mirotra.customer.core.store.network.responses;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;

import java.util.List;

/**
 * Typed server response listing the table reservations of a store.
 */
public class GetReservationsResponse extends PosBaseResponse<GetReservationsResponse.Inner> {

    public static class Inner {
        @SerializedName("reservations")
        public List<ReservationDto> reservations;
    }
}
