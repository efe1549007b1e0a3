package com.mirotra.customer.core.messages.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.store.network.dtos.ListResponse;

/**
 * Typed server response carrying one page of messages.
 */
public class GetMessagesResponse extends PosBaseResponse<ListResponse<MessageDto>> {
}
