/*
 * Retrofit declaration of the account endpoints; each method returns a Call that sends nothing
 * until it is executed or enqueued. Registration, login, password recovery and token refresh send
 * only a JSON body. Logout, account removal and card binding calls also take the session token as
 * an Auth header, which the caller passes on every call. Paths are relative, so they resolve
 * against the Retrofit instance's base URL.
 */
package com.mirotra.customer.core.auth.network;

import com.mirotra.customer.core.auth.network.dto.CaptchaProtectedPhoneActionDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmForgotPasswordRequestDto;
import com.mirotra.customer.core.auth.network.dto.CreateBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.DeleteBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalLoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalRegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.LoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.RefreshTokenRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.responses.CustomerInfoResponse;
import com.mirotra.customer.core.auth.network.responses.LoginResponse;
import com.mirotra.customer.core.auth.network.responses.LogoutResponse;
import com.mirotra.customer.core.auth.network.responses.RefreshTokenResponse;
import com.mirotra.customer.core.auth.network.responses.RegisterResponse;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.CompleteBindingCreationDto;
import com.mirotra.customer.core.order.network.dtos.TryPayRequestDto;
import com.mirotra.customer.core.payment.network.response.BindingResponse;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;
import com.mirotra.customer.core.payment.network.response.TryPayResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {

    /**
     * Register and externalRegister share RegisterResponse, and login and externalLogin share
     * LoginResponse, so callers can handle both sign-in routes alike.
     */
    @POST("Account/Register")
    Call<RegisterResponse> register(@Body RegisterRequestDto dto);

    @POST("Account/Login")
    Call<LoginResponse> login(@Body LoginRequestDto dto);

    @POST("Account/ExternalLogin")
    Call<LoginResponse> externalLogin(@Body ExternalLoginRequestDto dto);

    @POST("Account/ExternalRegister")
    Call<RegisterResponse> externalRegister(@Body ExternalRegisterRequestDto dto);

    /**
     * ForgotPassword, SendPasswordBySms and GetCustomerInfo all reuse the captcha-protected phone
     * body, so one DTO type serves all three.
     */
    @POST("Account/ForgotPassword")
    Call<PosBaseResponse> forgotPassword(@Body CaptchaProtectedPhoneActionDto dto);

    @POST("Account/SendPasswordBySms")
    Call<PosBaseResponse> getPasswordBySms(@Body CaptchaProtectedPhoneActionDto dto);

    @POST("Account/GetCustomerInfo")
    Call<CustomerInfoResponse> getCustomerInfo(@Body CaptchaProtectedPhoneActionDto dto);

    /**
     * Sends the refresh token in the body instead of an Auth header, so it does not need a current
     * access token.
     */
    @POST("Account/RefreshToken")
    Call<RefreshTokenResponse> refreshToken(@Body RefreshTokenRequestDto dto);

    @POST("Account/ConfirmForgotPassword")
    Call<PosBaseResponse> confirmForgotPassword(@Body ConfirmForgotPasswordRequestDto dto);

    /**
     * deviceId goes in the query string and the token in the Auth header; Retrofit leaves out a
     * query parameter whose value is null.
     */
    @POST("Account/Logout")
    Call<LogoutResponse> logout(@Query("deviceId") String deviceId, @Header("Auth") String authToken);

    @POST("Account/RemoveAccount")
    Call<PosBaseResponse> removeAccount(@Query("deviceId") String deviceId, @Header("Auth") String authToken);

    /**
     * Card binding has two routes here: this single call with the raw card data, and a
     * start/complete pair whose start reuses the payment request and response types.
     */
    @POST("Account/CreatePaymentProcessorBinding")
    Call<BindingResponse> createPaymentBinding(@Body CreateBindingRequestDto dto, @Header("Auth") String authToken);

    @POST("Account/DeletePaymentProcessorBinding")
    Call<PosBaseResponse> deleteBinding(@Body DeleteBindingRequestDto dto, @Header("Auth") String authToken);

    /**
     * The only GET in this interface, so the store id travels as a query parameter instead of a
     * body.
     */
    @GET("Account/GetPaymentProcessorBindings")
    Call<GetPaymentProcessorBindingsResponse> getBindings(@Query("storeId") String storeId, @Header("Auth") String authToken);

    @POST("Account/StartBindingCreation")
    Call<TryPayResponse> startBindingCreation(@Body TryPayRequestDto dto, @Header("Auth") String authToken);

    @POST("Account/CompleteBindingCreation")
    Call<PosBaseResponse> completeBindingCreation(@Body CompleteBindingCreationDto dto, @Header("Auth") String authToken);

}
