/*
 * Thin facade: profile reads, profile updates, new contacts and code requests go to the
 * ProfileModel from the app component, while points, contact changes, address removal and contact
 * confirmation are built here and sent through ApiCallHelper with the session token. Every direct
 * change first calls invalidateProfile on that ProfileModel.
 */
package repository;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.Address2;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.ConfirmContactDto;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.profile.network.dtos.UpdateContactDto;

import api.ValueWrapperResponse;
import rx.Observable;
import rx.Single;

/**
 * The signed-in customer's profile for screens: reads and changes go through ProfileModel, which
 * keeps the cached profile, and the requests it has no call for go straight to ProfileApi.
 */
public class ProfileRepository {

    /**
     * Cache-first: the profile ProfileModel holds, or a server request when there is none.
     */
    public Single<ProfileDto> getProfile() {
        return getProfile(true);
    }

    public Single<ProfileDto> getProfile(boolean loadCache) {
        // loadProfile and both getProfile forms all end here, passing loadCache through unchanged.
        return Application.getComponent().getProfileModel().getProfile(loadCache);
    }

    public Single<ProfileDto> loadProfile(boolean loadCache) {
        return getProfile(loadCache);
    }

    /**
     * The customer's points at the given tenant (GET Profile/GetPoints).
     */
    public Single<ValueWrapperResponse<Integer>> getPoints(String tenantId) {
        // The token is read inside the lambda, so it is the one current when ApiCallHelper runs
        // it, not when getPoints is called.
        return ApiCallHelper.fromCall(() -> ApiClients.getProfileApi().getPoints(tenantId, PosAccountSession.getToken()));
    }

    /**
     * Goes wholly through ProfileModel, so any cache handling for this change happens there.
     */
    public Single updateProfile(ProfileDto profile) {
        return Application.getComponent().getProfileModel().updateProfile(profile);
    }

    public Observable addContact(ContactDto contact) {
        return Application.getComponent().getProfileModel().addContact(contact);
    }

    /**
     * Replaces the contact that holds oldValue with contact's value; code is the confirmation code
     * when one is needed. The cached profile is dropped first, as for every other change.
     */
    public Observable updateContact(ContactDto contact, String oldValue, String code) {
        UpdateContactDto request = new UpdateContactDto();
        // Only contactValue is taken from contact; its other fields are not sent.
        request.contact = contact.contactValue;
        request.oldValue = oldValue;
        request.code = code;
        // Runs as soon as updateContact is called, before anything subscribes, so the cache is
        // dropped even if the request is never made or fails.
        Application.getComponent().getProfileModel().invalidateProfile();
        // fromCall gives a Single; toObservable adapts it to the Observable type this method
        // returns.
        return ApiCallHelper.fromCall(() -> ApiClients.getProfileApi().updateContact(request, PosAccountSession.getToken())).toObservable();
    }

    public Single removeAddress(Address2 address) {
        // Same early invalidation as updateContact; only the address id is sent.
        Application.getComponent().getProfileModel().invalidateProfile();
        return ApiCallHelper.fromCall(() -> ApiClients.getProfileApi().deleteAddress(address.getId(), PosAccountSession.getToken()));
    }

    /**
     * Sends the confirmation code to the contact.
     */
    public Observable<PosBaseResponse> requestVerificationCode(ContactDto contact) {
        return Application.getComponent().getProfileModel().sendContactCode(contact);
    }

    /**
     * Confirms the contact with the code sent to it (POST Profile/ConfirmContact). The cached
     * profile is dropped first, as for every other change.
     */
    public Single<PosBaseResponse> verifyContact(String contactValue, String code) {
        ConfirmContactDto request = new ConfirmContactDto();
        request.contact = contactValue;
        request.code = code;
        Application.getComponent().getProfileModel().invalidateProfile();
        return ApiCallHelper.fromCall(() -> ApiClients.getProfileApi().confirmContact(request, PosAccountSession.getToken()));
    }
}
