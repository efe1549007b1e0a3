/*
 * Paging request body. For the second page of 20 reviews, new GetReviewsRequestDto(20, 20) sends
 * skip 20 and take 20.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * One page of store reviews; offset and count are sent as "skip" and "take".
 */
public class GetReviewsRequestDto {

    @SerializedName("skip")
    public Integer offset;

    @SerializedName("take")
    public Integer count;

    public GetReviewsRequestDto(int offset, int count) {
        this.offset = offset;
        this.count = count;
    }
}
