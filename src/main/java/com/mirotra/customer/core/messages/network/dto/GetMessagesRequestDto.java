/*
 * JSON body of Messages/GetFiltered, set up entirely through the constructor.
 */
package com.mirotra.customer.core.messages.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;

import java.util.Collections;
import java.util.List;

/**
 * One page of filtered messages; the paging keys are "skip" and "take", and "count" asks for a
 * total.
 */
public class GetMessagesRequestDto {

    @SerializedName("skip")
    public Integer skip;

    @SerializedName("take")
    public Integer take;

    @SerializedName("count")
    public boolean count;

    @SerializedName("sortFilters")
    public List<PosSortDto> sortFilters;

    /**
     * The field is package-private, but Gson still writes it under "filters".
     */
    @SerializedName("filters")
    List<? extends PosFilter> filters;

    /**
     * Example: skip 20 and take 10 ask for the third page of ten. A null sort leaves sortFilters
     * null, and any other sort becomes a one-element list.
     */
    public GetMessagesRequestDto(int skip, int take, boolean count, PosSortDto sort, List<? extends PosFilter> filters) {
        this.skip = skip;
        this.take = take;
        this.count = count;
        this.sortFilters = sort != null ? Collections.singletonList(sort) : null;
        this.filters = filters;
    }
}
