package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;

/**
 * Server response to adding or updating an address, carrying the address as saved.
 */
public class AddressResponse extends PosBaseResponse<ProfileAddressDto> {
}
