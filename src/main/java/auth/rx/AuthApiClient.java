/*
 * Adapts the account endpoints of ApiClients.getAccountApi() to RxJava 1 types. Each Observable
 * method passes a private call helper to Observable.create with BUFFER backpressure. That helper
 * enqueues the Retrofit request with an ApiCallHelper whose success lambda hands the response to
 * an emit helper, which sends one onNext and then onCompleted, and whose error lambda forwards to
 * onError. Most Single methods instead give ApiCallHelper.fromCall a lambda that builds an unsent
 * Retrofit Call. Authenticated requests read the token from PosAccountSession when the request is
 * built, and the login and sign-up paths also record analytics events.
 */
package auth.rx;

import com.mirotra.customer.core.auth.network.dto.AuthMethod;
import com.mirotra.customer.core.auth.network.dto.CaptchaProtectedPhoneActionDto;
import com.mirotra.customer.core.auth.network.dto.ConfirmForgotPasswordRequestDto;
import com.mirotra.customer.core.auth.network.dto.CreateBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.DeleteBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalLoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.ExternalRegisterRequestDto;
import com.mirotra.customer.core.auth.network.dto.LoginRequestDto;
import com.mirotra.customer.core.auth.network.dto.RefreshTokenRequestDto;
import com.mirotra.customer.core.auth.network.dto.RegisterRequestDto;
import com.mirotra.customer.core.auth.network.errors.InvalidLoginResponseError;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.ApiCallHelper;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.payment.models.CardInfo;

import analytics.AnalyticsEvents;

import com.mirotra.customer.core.auth.network.responses.LoginResponse;
import com.mirotra.customer.core.auth.network.responses.LogoutResponse;
import com.mirotra.customer.core.auth.network.responses.RefreshTokenResponse;
import com.mirotra.customer.core.auth.network.responses.RegisterResponse;

import java.util.Date;

import rx.Emitter;
import rx.Observable;
import rx.SingleSubscriber;
import rx.Single;

import retrofit2.Call;

public class AuthApiClient implements AuthApi {

    /**
     * Sends the SMS code, new password and captcha in one DTO. The response is emitted as it
     * arrives, with no check of its content.
     */
    private static void confirmForgotPasswordCall(String phone, String smsCode, String password, String captcha, Emitter<PosBaseResponse> emitter) {
        ApiClients.getAccountApi().confirmForgotPassword(new ConfirmForgotPasswordRequestDto(phone, smsCode, password, captcha)).enqueue(new ApiCallHelper<>(response -> {
                    emitResponse(emitter, response);
                }, emitter::onError
        ));
    }

    /**
     * Terminal step for confirmForgotPassword: one item, then completion, so subscribers see a
     * single-value stream.
     */
    private static void emitResponse(Emitter<PosBaseResponse> emitter, PosBaseResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }

    /**
     * Builds the delete request but does not send it. The session token is read whenever this
     * builder runs, which happens inside the supplier lambda passed to ApiCallHelper.fromCall.
     */
    private static Call deleteBindingCall(String androidSubscriptionExternalId, String webSubscriptionExternalId, String pin) {
        return ApiClients.getAccountApi().deleteBinding(new DeleteBindingRequestDto(androidSubscriptionExternalId, webSubscriptionExternalId, pin),
                PosAccountSession.getToken());
    }

    private static void emitExternalLoginResult(Emitter<LoginResponse> emitter, LoginResponse result) {
        emitter.onNext(result);
        emitter.onCompleted();
    }

    /**
     * Sends only the external token. The response is passed through without the isValid() check
     * that emitLoginResult applies to password logins, and no analytics event is logged on this
     * path.
     */
    private static void externalLoginCall(String externalToken, Emitter<LoginResponse> emitter) {
        ApiClients.getAccountApi().externalLogin(new ExternalLoginRequestDto(externalToken)).enqueue(new ApiCallHelper<>(
                result -> {
                    emitExternalLoginResult(emitter, result);
                }, error -> emitter.onError(error)
        ));
    }

    /**
     * Logs the sign-up under the FACEBOOK provider before emitting. Only the success path reaches
     * this, so failed external registrations record nothing.
     */
    private static void emitExternalRegisterResult(Emitter<RegisterResponse> emitter, RegisterResponse result) {
        AnalyticsEvents.logSignUp(AnalyticsEvents.LoginProvider.FACEBOOK);
        emitter.onNext(result);
        emitter.onCompleted();
    }

    private static void externalRegisterCall(String externalToken, String login, String password, Emitter<RegisterResponse> emitter) {
        ApiClients.getAccountApi().externalRegister(new ExternalRegisterRequestDto(externalToken, login, password)).enqueue(new ApiCallHelper<>(
                result -> {
                    emitExternalRegisterResult(emitter, result);
                }, error -> emitter.onError(error)
        ));
    }

    /**
     * Starts password recovery for the phone. The captcha travels in the same
     * CaptchaProtectedPhoneActionDto used by getCustomerInfoCall and getPasswordBySmsCall.
     */
    private static void forgotPasswordCall(String phone, String captcha, Emitter<PosBaseResponse> emitter) {
        ApiClients.getAccountApi().forgotPassword(new CaptchaProtectedPhoneActionDto(phone, captcha)).enqueue(
                new ApiCallHelper<>(response -> {
                    emitForgotPasswordResult(emitter, response);
                }, emitter::onError)
        );
    }

    private static void emitForgotPasswordResult(Emitter<PosBaseResponse> emitter, PosBaseResponse response) {
        emitter.onNext(response);
        emitter.onCompleted();
    }

    /**
     * Returns an unsent Call for the bindings list. The single argument is the first endpoint
     * parameter and the session token is the second.
     */
    private static Call getBindingsCall(String androidSubscriptionExternalId) {
        return ApiClients.getAccountApi().getBindings(androidSubscriptionExternalId, PosAccountSession.getToken());
    }

    private static Call getCustomerInfoCall(String phone, String captcha) {
        return ApiClients.getAccountApi().getCustomerInfo(new CaptchaProtectedPhoneActionDto(phone, captcha));
    }

    /**
     * Uses the same request DTO as getCustomerInfoCall; only the endpoint differs.
     */
    private static Call getPasswordBySmsCall(String phone, String captcha) {
        return ApiClients.getAccountApi().getPasswordBySms(new CaptchaProtectedPhoneActionDto(phone, captcha));
    }

    /**
     * Success at the HTTP layer is not enough here. A response whose isValid() is false becomes
     * InvalidLoginResponseError and is logged as a failed sign-in, so subscribers never receive an
     * invalid LoginResponse through onNext.
     */
    private static void emitLoginResult(Emitter<LoginResponse> emitter, LoginResponse result) {
        if (result.isValid()) {
            AnalyticsEvents.logSignIn(true);
            emitter.onNext(result);
            emitter.onCompleted();
        } else {
            AnalyticsEvents.logSignIn(false);
            emitter.onError(new InvalidLoginResponseError());
        }
    }

    /**
     * Transport or server errors also count as a failed sign-in, so each callback ApiCallHelper
     * invokes logs exactly one sign-in outcome.
     */
    private static void emitLoginError(Emitter<LoginResponse> emitter, Throwable error) {
        AnalyticsEvents.logSignIn(false);
        emitter.onError(error);
    }

    private static void loginCall(String login, String password, String captcha, Emitter<LoginResponse> emitter) {
        ApiClients.getAccountApi().login(new LoginRequestDto(login, password, captcha)).enqueue(
                new ApiCallHelper<>(
                        response -> {
                            emitLoginResult(emitter, response);
                        }, error -> {
                    emitLoginError(emitter, error);
                }
                )
        );
    }

    private static void emitLogoutResult(Emitter<LogoutResponse> emitter, LogoutResponse result) {
        emitter.onNext(result);
        emitter.onCompleted();
    }

    /**
     * Logout sends both the device id from ApiHelper.getDeviceId() and the session token. Nothing
     * here clears PosAccountSession; that is left to whoever subscribes.
     */
    private static void logoutCall(Emitter<LogoutResponse> emitter) {
        ApiClients.getAccountApi().logout(com.mirotra.customer.core.common.network.ApiHelper.getDeviceId(), PosAccountSession.getToken()).enqueue(
                new ApiCallHelper<>(result -> {
                    emitLogoutResult(emitter, result);
                }, error -> {
                    emitter.onError(error);
                })
        );
    }

    private static void emitRefreshTokenResult(Emitter<RefreshTokenResponse> emitter, RefreshTokenResponse result) {
        emitter.onNext(result);
        emitter.onCompleted();
    }

    /**
     * Refreshes with the token passed in, not the one in PosAccountSession. The response is only
     * emitted; nothing here stores the new tokens.
     */
    private static void refreshTokenCall(String token, Emitter<RefreshTokenResponse> emitter) {
        ApiClients.getAccountApi().refreshToken(new RefreshTokenRequestDto(token)).enqueue(
                new ApiCallHelper<>(result -> {
                    emitRefreshTokenResult(emitter, result);
                }, error -> {
                    emitter.onError(error);
                })
        );
    }

    /**
     * Forwards all profile fields into RegisterRequestDto, with null in the position right after
     * birthDate. Sign-up analytics are logged only when the request succeeds.
     */
    private static void registerCall(String login, String password, String firstName, String lastName, String phone,
                                     Date birthDate, AuthMethod method,
                                     boolean inGroupEstablishment, String captcha, Emitter<RegisterResponse> emitter) {
        ApiClients.getAccountApi().register(new RegisterRequestDto(login, password, firstName, lastName, phone, birthDate, null, method,
                inGroupEstablishment, captcha)).enqueue(new ApiCallHelper<>(result -> {
            emitRegisterResult(emitter, result);
        }, error -> emitter.onError(error)));
    }

    /**
     * Records the sign-up under the PHONE provider, unlike the FACEBOOK provider used by
     * emitExternalRegisterResult.
     */
    private static void emitRegisterResult(Emitter<RegisterResponse> emitter, RegisterResponse result) {
        AnalyticsEvents.logSignUp(AnalyticsEvents.LoginProvider.PHONE);
        emitter.onNext(result);
        emitter.onCompleted();
    }

    /**
     * Takes a raw SingleSubscriber. The whole response object becomes the Single's value through
     * onSuccess, and errors go to onError. Like logoutCall, it sends the device id and the session
     * token.
     */
    private static void removeAccountCall(SingleSubscriber emitter) {
        ApiClients.getAccountApi().removeAccount(com.mirotra.customer.core.common.network.ApiHelper.getDeviceId(), PosAccountSession.getToken())
                .enqueue(new ApiCallHelper<>(emitter::onSuccess, error -> emitter.onError(error)));
    }

    /**
     * Wraps the card info, captcha and third argument in one DTO and passes the session token
     * separately.
     */
    private static Call createPaymentBindingCall(CardInfo cardInfo, String captcha, String androidSubscriptionExtId) {
        return ApiClients.getAccountApi().createPaymentBinding(new CreateBindingRequestDto(cardInfo, captcha, androidSubscriptionExtId), PosAccountSession.getToken());
    }


    @Override
    public Observable<LoginResponse> externalLogin2(String externalToken) {
        // Observable.create defers the request until subscription and repeats it for each
        // subscriber. BUFFER keeps the single response if the subscriber requests items later. The
        // same holds for every Observable method below.
        return Observable.create(emitter -> externalLoginCall(externalToken, emitter), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Single getBindings2(String devicePushToken) {
        // fromCall receives a supplier lambda, not a prebuilt Call, so the Call and its session
        // token are produced only when fromCall runs the lambda.
        return ApiCallHelper.fromCall(() -> getBindingsCall(devicePushToken));
    }

    @Override
    public Observable<PosBaseResponse> forgotPassword2(String phone, String captcha) {
        return Observable.create(emitter -> forgotPasswordCall(phone, captcha, emitter), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable<PosBaseResponse> confirmForgotPassword2(String phone, String smsCode, String password, String captcha) {
        return Observable.create(emitter -> confirmForgotPasswordCall(phone, smsCode, password, captcha, emitter), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable<RefreshTokenResponse> refreshToken2(String refreshToken) {
        return Observable.create(emitter -> refreshTokenCall(refreshToken, emitter), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Single deleteBinding2(String androidSubscriptionId, String webSubscriptionId, String cardHash) {
        // The three arguments pass to deleteBindingCall in declaration order.
        return ApiCallHelper.fromCall(() -> deleteBindingCall(androidSubscriptionId, webSubscriptionId, cardHash));
    }

    @Override
    public Observable<RegisterResponse> externalRegister2(String externalToken, String login, String password) {
        return Observable.create(emitter -> externalRegisterCall(externalToken, login, password, emitter), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Single getCustomerInfo2(String phone, String captcha) {
        return ApiCallHelper.fromCall(() -> getCustomerInfoCall(phone, captcha));
    }

    @Override
    public Single createPaymentBinding2(CardInfo cardInfo, String captchaToken, String androidSubscriptionExtId) {
        return ApiCallHelper.fromCall(() -> createPaymentBindingCall(cardInfo, captchaToken, androidSubscriptionExtId));
    }

    @Override
    public Observable<RegisterResponse> register2(String login, String password, String firstName, String lastName, String phone,
                                                 Date birthDate, AuthMethod method, boolean inGroupEstablishment, String captcha) {
        return Observable.create(emitter -> registerCall(login, password, firstName, lastName, phone, birthDate, method,
                inGroupEstablishment, captcha, emitter), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Single getPasswordBySms2(String phone, String captcha) {
        return ApiCallHelper.fromCall(() -> getPasswordBySmsCall(phone, captcha));
    }

    @Override
    public Observable<LogoutResponse> logout2() {
        // A method reference works here because logoutCall takes only the emitter.
        return Observable.create(AuthApiClient::logoutCall, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable<LoginResponse> login2(String login, String password, String captcha) {
        // Subscribers get either one valid LoginResponse followed by completion, or an error. That
        // error includes InvalidLoginResponseError for a response that fails isValid().
        return Observable.create(emitter -> loginCall(login, password, captcha, emitter), Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Single removeAccount2() {
        // Unlike the other Single methods, this one builds the Single itself with Single.create,
        // so the request is enqueued on each subscription.
        return Single.create(AuthApiClient::removeAccountCall);
    }

}
