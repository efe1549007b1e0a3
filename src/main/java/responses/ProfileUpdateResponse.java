package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

/**
 * Server response to a profile change, carrying the profile as saved.
 */
public class ProfileUpdateResponse extends PosBaseResponse<ProfileDto> {
}
