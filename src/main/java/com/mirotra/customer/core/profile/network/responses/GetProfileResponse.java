package com.mirotra.customer.core.profile.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

/**
 * Typed server response carrying the customer profile.
 */
public class GetProfileResponse extends PosBaseResponse<ProfileDto> {
}
