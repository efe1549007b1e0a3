/*
 * Binds the generic base response to a tenant DTO payload type and adds no members.
 */
package app.network.response;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

public class TenantFullResponse extends PosBaseResponse<TenantFullDto> {
}
