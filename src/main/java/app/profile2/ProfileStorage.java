/*
 * Persists one ProfileDto per account as Gson JSON under the "profile" user-data key of
 * PosAccountSession. All three methods are synchronized on the store instance, so a read never
 * interleaves with a write through the same store. PosAccountNotExistsException from the session
 * passes straight to the caller.
 */
package app.profile2;

import com.mirotra.customer.core.auth.PosAccountNotExistsException;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.storage.AccountValueStore;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

public class ProfileStorage implements AccountValueStore<ProfileDto> {
    @Override
    public synchronized ProfileDto get() throws PosAccountNotExistsException {
        String profileJson = PosAccountSession.getUserData("profile");

        return JsonUtils.getGson().fromJson(profileJson, ProfileDto.class);
    }

    @Override
    public synchronized void save(ProfileDto profileDto) throws PosAccountNotExistsException {
        String profileJson = JsonUtils.getGson().toJson(profileDto);

        PosAccountSession.setUserData("profile", profileJson);
    }

    @Override
    public synchronized void delete() throws PosAccountNotExistsException {
        // Deletion overwrites the key with an empty string rather than removing it, so a later get
        // parses that empty text.
        PosAccountSession.setUserData("profile", "");
    }
}
