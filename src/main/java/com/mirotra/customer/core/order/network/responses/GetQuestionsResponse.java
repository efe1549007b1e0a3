package com.mirotra.customer.core.order.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;

/**
 * Typed server response listing the review questions for a store and order type.
 */
public class GetQuestionsResponse extends PosBaseResponse<ListResponse<OrderReviewQuestionDto>> {
}
