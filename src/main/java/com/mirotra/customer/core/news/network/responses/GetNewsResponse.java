package com.mirotra.customer.core.news.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.news.network.dto.NewsDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;

/**
 * Typed server response carrying the news list.
 */
public class GetNewsResponse extends PosBaseResponse<ListResponse<NewsDto>> {
}
