/*
 * Inner fixes the item type of ListResponse to ReviewDto in a concrete class, so Gson can read
 * from the generic signature which item type to create.
 */
package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.ReviewDto;

/**
 * Typed server response carrying one page of store reviews.
 */
public class GetReviewsResponse extends PosBaseResponse<GetReviewsResponse.Inner> {

    public static class Inner extends ListResponse<ReviewDto> {
    }
}
