/*
 * Request body for marking events read, sent as a JSON list under eventIds; MessageDetailViewModel
 * fills it with one id. The constructor keeps the list it is given, not a copy.
 */
package com.mirotra.customer.core.messages.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class SetEventsReadDto {

    public static final int VERSION = 8;

    @SerializedName("eventIds")
    private List<String> eventIds;

    public SetEventsReadDto(ArrayList<String> eventIds) {
        this.eventIds = eventIds;
    }

    public final List<String> getEventIds() {
        return this.eventIds;
    }

    public final void setEventIds(List<String> list) {
        this.eventIds = list;
    }
}
