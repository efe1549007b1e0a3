/*
 * Binds the generic base response to a store DTO payload type and adds no members.
 */
package app.network.response;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

public class StoreFullResponse extends PosBaseResponse<StoreFullDto> {
}
