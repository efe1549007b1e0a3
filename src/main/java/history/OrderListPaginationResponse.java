/*
 * Binds PosBaseResponse to OrderListPaginationDto as the payload of a paginated order list
 * response.
 */
package history;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.history.dto.OrderListPaginationDto;

public class OrderListPaginationResponse extends PosBaseResponse<OrderListPaginationDto> {
}
