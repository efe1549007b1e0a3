package com.mirotra.customer.core.news.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;

/**
 * Typed server response carrying one news item.
 */
public class GetNewsDetailsResponse extends PosBaseResponse<NewsDetailsDto> {
}
