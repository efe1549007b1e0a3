package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

import java.util.Date;

/**
 * Typed server response carrying the time a store's menu was last changed.
 */
public class GetMenuUpdatedResponse extends PosBaseResponse<ValueWrapperDto<Date>> {
}
