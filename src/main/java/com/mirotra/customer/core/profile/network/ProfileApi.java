/*
 * Declares the Retrofit endpoints for the signed-in customer's profile: the profile itself, the
 * avatar, contacts and their confirmation, addresses, order history, points and the push token.
 * Each method only builds a Call, and no request is sent until the caller runs execute or enqueue
 * on it. Paths are relative to the Retrofit base URL. Every method passes the session token in the
 * Auth header. DTO bodies go through the configured converter.
 */
package com.mirotra.customer.core.profile.network;

import androidx.annotation.NonNull;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;
import com.mirotra.customer.core.profile.network.dtos.ConfirmContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.profile.network.dtos.SetPushTokenDto;
import com.mirotra.customer.core.profile.network.dtos.UpdateContactDto;
import com.mirotra.customer.core.profile.network.responses.GetProfileResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import api.ValueWrapperResponse;

import history.OrderListPaginationResponse;

import responses.AddressResponse;
import responses.AvatarUploadResponse;
import responses.ProfileUpdateResponse;

import okhttp3.MultipartBody;

public interface ProfileApi {

    @GET("Profile/Get")
    Call<GetProfileResponse> getProfile(@Header(value = "Auth") @NonNull String auth);

    @POST("Profile/Update")
    Call<ProfileUpdateResponse> updateProfile(@Body ProfileDto profileDto, @Header(value = "Auth") @NonNull String auth);

    @Multipart
    @POST("Profile/UploadAvatar")
    Call<AvatarUploadResponse> uploadAvatar(@Part MultipartBody.Part file, @Header("Auth") @NonNull String auth);

    @POST("Profile/AddContact")
    Call<PosBaseResponse> addContact(@Body AddContactDto contactDto, @Header(value = "Auth") @NonNull String auth);

    /**
     * Takes the same body type as addContact and sendConfirmationCode.
     */
    @POST("Profile/ChangeContactForLogin")
    Call<PosBaseResponse> changeContactForLogin(@Body AddContactDto contactDto, @Header(value = "Auth") @NonNull String auth);

    @POST("Profile/ConfirmContact")
    Call<PosBaseResponse> confirmContact(@Body ConfirmContactDto confirmContactDto, @Header(value = "Auth") @NonNull String auth);

    @POST("Profile/SendConfirmationCode")
    Call<PosBaseResponse> sendConfirmationCode(@Body AddContactDto contactDto, @Header(value = "Auth") @NonNull String auth);

    @POST("Profile/UpdateContact")
    Call<PosBaseResponse> updateContact(@Body UpdateContactDto contactDto, @Header(value = "Auth") @NonNull String auth);

    /**
     * Unlike the other contact calls, this one answers with a ProfileUpdateResponse.
     */
    @POST("Profile/DeleteContact")
    Call<ProfileUpdateResponse> deleteContact(@Body AddContactDto contactDto, @Header(value = "Auth") @NonNull String auth);

    @POST("Profile/AddAddress")
    Call<AddressResponse> addAddress(@Body ProfileAddressDto address, @Header(value = "Auth") @NonNull String auth);

    @POST("Profile/UpdateAddress")
    Call<AddressResponse> updateAddress(@Body ProfileAddressDto address, @Header(value = "Auth") @NonNull String auth);

    /**
     * Identifies the address by a query parameter rather than by a body.
     */
    @POST("Profile/DeleteAddress")
    Call<PosBaseResponse> deleteAddress(@Query("addressId") String addressId, @Header(value = "Auth") @NonNull String auth);

    /**
     * Offset and count are boxed. Retrofit leaves out a query parameter whose value is null, so
     * passing null sends the request without that paging value.
     */
    @GET("Profile/GetHistory")
    Call<OrderListPaginationResponse> getHistory(@Query("offset") Integer offset, @Query("count") Integer count, @Header(value = "Auth") String auth);

    /**
     * Points come back wrapped as an Integer value, scoped by tenantId.
     */
    @GET("Profile/GetPoints")
    Call<ValueWrapperResponse<Integer>> getPoints(@Query("tenantId") String tenantId, @Header(value = "Auth") @NonNull String auth);

    @POST("Profile/SetPushToken")
    Call<PosBaseResponse> setPushToken(@Body SetPushTokenDto pushTokenDto, @Header(value = "Auth") @NonNull String auth);
}
