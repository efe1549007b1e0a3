/*
 * Wraps ProfileApi calls as RxJava Singles or Observables, each sent with the token from
 * PosAccountSession. ApiCallHelper.fromCall turns each call into a reactive source. Address calls
 * emit only the response's result, contact calls emit the whole response, and two calls fail at
 * once with NotSupportedException. fetchProfile is the only method that goes through ProfileModel
 * instead of the API. The service keeps no state, so its methods can be called in any order.
 */
package com.mirotra.customer.core.profile.network;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.profile.network.dtos.UpdateContactDto;
import com.mirotra.customer.core.profile.network.responses.GetProfileResponse;

import api.ValueWrapperResponse;

import responses.AvatarUploadResponse;
import responses.ProfileUpdateResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Single;

/**
 * Profile requests of the signed-in customer over ProfileApi, each sent with the session token.
 * ProfileModel keeps the cached profile on top of these.
 */
public class ProfileService {

    /**
     * The API client is fetched from ApiClients on every call and not kept in a field.
     */
    private static ProfileApi api() {
        return ApiClients.getProfileApi();
    }

    public Single<GetProfileResponse> getProfile() {
        return ApiCallHelper.fromCall(() -> api().getProfile(PosAccountSession.getToken()));
    }

    /**
     * With loadCache the cached profile is used when there is one; otherwise it is loaded from
     * the server. The cache is the one ProfileModel keeps.
     */
    public Single<ProfileDto> fetchProfile(boolean loadCache) {
        // Unlike the other methods, this one does not touch ProfileApi: the Application
        // component's ProfileModel builds the Single.
        return Application.getComponent().getProfileModel().getProfile(loadCache);
    }

    public Single<ProfileUpdateResponse> updateProfile(ProfileDto profile) {
        return ApiCallHelper.fromCall(() -> api().updateProfile(profile, PosAccountSession.getToken()));
    }

    /**
     * Sends the image file as the multipart "file" part.
     */
    public Single<AvatarUploadResponse> uploadAvatar(File file) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        return ApiCallHelper.fromCall(() -> api().uploadAvatar(part, PosAccountSession.getToken()));
    }

    /**
     * Emits the address as the server saved it.
     */
    public Observable addAddress(ProfileAddressDto address) {
        // Mapping to response.result means subscribers get only the saved address, not the
        // response wrapper.
        return ApiCallHelper.fromCall(() -> api().addAddress(address, PosAccountSession.getToken())).map(response -> response.result).toObservable();
    }

    public Observable updateAddress(ProfileAddressDto address) {
        // Emits only the response's result, in the same way as addAddress.
        return ApiCallHelper.fromCall(() -> api().updateAddress(address, PosAccountSession.getToken())).map(response -> response.result).toObservable();
    }

    public Single<PosBaseResponse> deleteAddress(String addressId) {
        return ApiCallHelper.fromCall(() -> api().deleteAddress(addressId, PosAccountSession.getToken()));
    }

    public Single<ValueWrapperResponse<Integer>> getPoints(String tenantId) {
        return ApiCallHelper.fromCall(() -> api().getPoints(tenantId, PosAccountSession.getToken()));
    }

    public Observable addContact(ContactDto contact) {
        // The contact is wrapped in an AddContactDto, and the full response is emitted.
        return ApiCallHelper.fromCall(() -> api().addContact(new AddContactDto(contact), PosAccountSession.getToken())).toObservable();
    }

    public Observable sendContactCode(ContactDto contact) {
        // The request body is the same AddContactDto as in addContact; only the endpoint differs.
        return ApiCallHelper.fromCall(() -> api().sendConfirmationCode(new AddContactDto(contact), PosAccountSession.getToken())).toObservable();
    }

    public Observable deleteContact(ContactDto contact) {
        // The Observable form of removeContact, so both send the same deleteContact request.
        return removeContact(contact).toObservable();
    }

    public Single<ProfileUpdateResponse> removeContact(ContactDto contact) {
        return ApiCallHelper.fromCall(() -> api().deleteContact(new AddContactDto(contact), PosAccountSession.getToken()));
    }

    /**
     * The same AddContactDto body is sent to the endpoint that changes the contact used for login.
     */
    public Single<PosBaseResponse> setLoginContact(ContactDto contact) {
        return ApiCallHelper.fromCall(() -> api().changeContactForLogin(new AddContactDto(contact), PosAccountSession.getToken()));
    }

    public Single<PosBaseResponse> updateContact(ContactDto contact) {
        // Only the new value is set, so oldValue and code are sent as null.
        UpdateContactDto request = new UpdateContactDto();
        request.contact = contact.contactValue;
        return ApiCallHelper.fromCall(() -> api().updateContact(request, PosAccountSession.getToken()));
    }

    /**
     * Replaces the contact that holds oldValue with the value of contact; code is the confirmation
     * code when one is needed.
     */
    public Observable updateContactVerification(ContactDto contact, String oldValue, String code) {
        // All three fields are filled, unlike updateContact, and both methods hit the same
        // updateContact endpoint.
        UpdateContactDto request = new UpdateContactDto();
        request.contact = contact.contactValue;
        request.oldValue = oldValue;
        request.code = code;
        return ApiCallHelper.fromCall(() -> api().updateContact(request, PosAccountSession.getToken())).toObservable();
    }

    /**
     * The profile API has no call for payment details.
     */
    public Observable addPaymentDetails(Identifiable payment) {
        // No request is made; subscribers get the error at once.
        return Observable.error(new NotSupportedException("Profile payment details"));
    }

    /**
     * Confirming a contact needs the code sent to it (ProfileRepository.verifyContact); a contact
     * alone can't be confirmed.
     */
    public Observable verifyContact(ContactDto contact) {
        // No request is made; the error is emitted to every subscriber.
        return Observable.error(new NotSupportedException("Contact confirmation without a code"));
    }
}
