/*
 * Typed response whose payload is a PromoDetailsDto, with all other behaviour inherited from
 * PosBaseResponse.
 */
package app.promo.response;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;

public class PromoDetailsResponse extends PosBaseResponse<PromoDetailsDto> {
}
