/*
 * Response type whose payload is a ValueWrapperDto of T, built on PosBaseResponse.
 */
package api;

import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

public class ValueWrapperResponse<T> extends PosBaseResponse<ValueWrapperDto<T>> {
}
