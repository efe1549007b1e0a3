/*
 * Binds PosBaseResponse to HistoryDetailedOrderDto as the payload of a detailed history order
 * response.
 */
package history;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;

public class HistoryDetailedOrderResponse extends PosBaseResponse<HistoryDetailedOrderDto> {
}
