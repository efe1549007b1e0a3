package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

/**
 * Server response to an avatar upload, carrying the stored image and its id.
 */
public class AvatarUploadResponse extends PosBaseResponse<ImageDto> {
}
