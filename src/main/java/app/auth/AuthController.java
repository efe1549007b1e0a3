/*
 * Runs the customer sign-in, registration, password-reset and external-login flows against the
 * auth API and reports each outcome to the CustomerView. Each public request method starts an rx
 * call chain; success handlers store a PosAccountSession with its tokens and then tell the view it
 * is authorized, while error handlers either reopen a CaptchaHelper flow or show the error.
 * Rate-limit errors are the usual trigger for a captcha, and the captcha helpers receive this
 * controller so they can call back into it. Most request methods first record the identifier they
 * were given in pendingRequest, which the UI can read back later.
 */
package app.auth;

import android.accounts.Account;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.auth.model.AuthTokens;
import app.auth.model.PhoneNumber;

import app.phone.storage.PhoneNumberStorage;

import analytics.AnalyticsEvents;

import com.mirotra.customer.core.auth.network.responses.CustomerInfoResponse;
import com.mirotra.customer.core.auth.network.responses.LoginResponse;
import com.mirotra.customer.core.auth.network.responses.RegisterResponse;

import com.google.gson.Gson;
import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.auth.external.hcaptcha.CaptchaHelper;
import com.mirotra.customer.core.auth.network.dto.AuthMethod;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.storage.ValueStore;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import customer.view.CustomerView;

import java.util.Date;

import com.mirotra.customer.core.profile.network.responses.GetProfileResponse;

import rx.Observable;

public class AuthController {
    /**
     * Last identifier handed to a request method, saved before its network call starts; it lives
     * in a PhoneNumberStorage, so getPendingRequest reads from that store rather than from a
     * field.
     */
    private final ValueStore<PhoneNumber> pendingRequest;
    private final CustomerView view;

    public AuthController(CustomerView view2) {
        this.view = view2;
        this.pendingRequest = new PhoneNumberStorage();
    }

    /**
     * Second stage of the confirm-forgot-password chain: the preceding response is not read, and
     * the login is sent with a null third argument.
     */
    private static Observable createLoginRequest(final String login, final String password, PosBaseResponse response) {
        return Application.getComponent().getAuthApi().login2(login, password, null);
    }

    private void setPendingRequest(String phoneNumber) {
        this.pendingRequest.save(new PhoneNumber(phoneNumber));
    }

    public PhoneNumber getPendingRequest() {
        return this.pendingRequest.get();
    }

    private void handleAccountNotFound(String phoneNumber) {
        this.view.onAccountNotFound(phoneNumber);
    }

    /**
     * Saves the session with the flag FALSE before requesting the profile, so the view hears
     * onAuthorized before the profile arrives.
     */
    private void handleProfileResult(String phoneNumber, LoginResponse response) {
        AuthTokens tokens = new AuthTokens(response.result);
        saveAuthResult(new PosAccountSession(phoneNumber), tokens, Boolean.FALSE);
        loadProfile(tokens.accessToken);
    }

    /**
     * A rate limit reopens the submit captcha with only the third and fourth slots filled
     * (phoneNumber, password) and every other slot null; any other failure is shown as an error.
     */
    private void handleVerifyError(FragmentActivity fragment, String phoneNumber, String password, Throwable err) {
        if (!(err instanceof PosErrorContainer)) {
            reportError(err);
        } else if (((PosErrorContainer) err).hasRateLimitError()) {
            showRegistrationForm(fragment, null, null, phoneNumber, password, null, null, null);
        } else {
            reportError(err);
        }
    }

    private void handleSignInResult(String email, LoginResponse loginResult) {
        saveAuthResult(new PosAccountSession(email), new AuthTokens(loginResult.result), Boolean.FALSE);
    }

    /**
     * Only the ACCOUNT_NOT_FOUND code is routed to the view's not-found handler; other API errors
     * and non-API throwables are reported.
     */
    private void handleAccountError(String phoneNumber, Throwable err) {
        if (!(err instanceof PosErrorContainer)) {
            reportError(err);
        } else if (((PosErrorContainer) err).hasError(ApiErrorCode.ACCOUNT_NOT_FOUND)) {
            handleAccountNotFound(phoneNumber);
        } else {
            reportError(err);
        }
    }

    private static Observable createAccountRequest(String pass, RegisterResponse response) {
        return Application.getComponent().getAuthApi().externalLogin2(pass);
    }

    private void handleRegisterResult(String phoneNumber, LoginResponse response) {
        saveAuthResult(new PosAccountSession(phoneNumber), new AuthTokens(response.result), Boolean.TRUE);
    }

    private void handleSessionSaved(String phoneNumber, PosBaseResponse response) {
        this.view.onCodeSent(phoneNumber);
    }

    private void handleSignInError(Activity activity, String email, Throwable err) {
        if (!(err instanceof PosErrorContainer)) {
            reportError(err);
        } else if (((PosErrorContainer) err).hasRateLimitError()) {
            showCaptcha(activity, email);
        } else {
            reportError(err);
        }
    }

    /**
     * The early return matters because the cast below is only valid for PosErrorContainer.
     */
    private void handleSignUpError(Activity activity, String phone, String name, String password, Throwable err) {
        if (!(err instanceof PosErrorContainer)) {
            reportError(err);
            return;
        }
        PosErrorContainer apiErr = (PosErrorContainer) err;
        // A rate limit or error code 719 both require passing a captcha
        if (apiErr.hasRateLimitError() || Integer.valueOf(719).equals(apiErr.getFirstError().code)) {
            showHCaptcha(activity, phone, name, password);
        } else {
            reportError(err);
        }
    }

    private void handleSignUpResult(String phoneNumber, LoginResponse loginResult) {
        saveAuthResult(new PosAccountSession(phoneNumber), new AuthTokens(loginResult.result), Boolean.FALSE);
    }

    private void handleVerificationError(FragmentActivity fragment, String pass, String phone, Throwable err) {
        if (!(err instanceof PosErrorContainer)) {
            reportError(err);
        } else if (((PosErrorContainer) err).hasRateLimitError()) {
            showCaptchaVerify(fragment, pass, phone);
        } else {
            reportError(err);
        }
    }

    /**
     * Chained after register2; the response is ignored and login2 gets an empty string, not null,
     * as its third argument.
     */
    private static Observable createRegisterRequest(String pass, String login, PosBaseResponse response) {
        return Application.getComponent().getAuthApi().login2(pass, login, "");
    }

    private void handleCaptchaError(FragmentActivity fragment, String login, Throwable err) {
        if (!(err instanceof PosErrorContainer)) {
            reportError(err);
        } else if (((PosErrorContainer) err).hasRateLimitError()) {
            showCaptchaChallenge(fragment, login);
        } else {
            reportError(err);
        }
    }

    private void handleRegistrationError(FragmentActivity fragment, String _pass, String _phone, String firstName, String lastName, String birthdayDate, Date birthday, AuthMethod gender, Throwable err) {
        if (!(err instanceof PosErrorContainer)) {
            reportError(err);
        } else if (((PosErrorContainer) err).hasRateLimitError()) {
            showRegistrationForm(fragment, _pass, _phone, firstName, lastName, birthdayDate, birthday, gender);
        } else {
            reportError(err);
        }
    }

    private void handleError(Throwable err) {
        reportError(err);
    }

    /**
     * Both flags must hold to skip registration: for example, an existing customer with
     * registration incomplete still goes to openRegistration with the whole DTO.
     */
    private void handleCustomerInfo(CustomerInfoResponse customerResponse) {
        CustomerInfoDto customer = customerResponse.result;
        if (customer.isExisting && customer.isRegistrationComplete) {
            this.view.openNextStep(false, customer.showCaptcha);
        } else {
            this.view.openRegistration(customer);
        }
    }

    /**
     * Each captcha launcher hides progress first, so the spinner is cleared before CaptchaHelper
     * takes over with this controller as its callback target.
     */
    private void showCaptchaChallenge(FragmentActivity fragment, String phone) {
        this.view.hideProgress();
        CaptchaHelper.startPhoneCaptcha(fragment, this, phone);
    }

    private void showCaptchaVerify(FragmentActivity fragment, String name, String phone) {
        this.view.hideProgress();
        CaptchaHelper.startAccountCaptcha(fragment, this, name, phone);
    }

    private void showRegistrationForm(FragmentActivity fragment, String _firstName, String _lastName, String _name, String _password, String _email, Date _date, AuthMethod _phone) {
        this.view.hideProgress();
        CaptchaHelper.startSubmitCaptcha(fragment, this, _firstName, _lastName, _name, _password, _email, _date, _phone);
    }

    private void showHCaptcha(Activity activity, String pass, String phone, String email) {
        this.view.hideProgress();
        CaptchaHelper.startPasswordCaptcha(activity, this, pass, phone, email);
    }

    private void showCaptcha(Activity activity, String phone) {
        this.view.hideProgress();
        CaptchaHelper.startActivityCaptcha(activity, this, phone);
    }

    /**
     * Shows the error before clearing progress; every error path in this class ends here.
     */
    public void reportError(Throwable error) {
        this.view.showError(error);
        this.view.hideProgress();
    }

    /**
     * Customer lookup step: success chooses between next step and registration, and a rate-limited
     * failure opens the phone captcha for the same number.
     */
    public void requestSignIn(FragmentActivity fragment, String phoneNumber, String password) {
        setPendingRequest(phoneNumber);
        Application.getComponent().getAuthApi().getCustomerInfo2(phoneNumber, password).subscribe(
                result -> handleCustomerInfo((CustomerInfoResponse) result),
                error -> handleCaptchaError(fragment, phoneNumber, (Throwable) error));
    }

    /**
     * Direct login; success saves the session under pass and then loads the profile.
     */
    public void requestAccountSignIn(FragmentActivity fragment, String pass, String phoneNumber, String password) {
        setPendingRequest(pass);
        Application.getComponent().getAuthApi().login2(pass, phoneNumber, password).subscribe(
                result -> handleProfileResult(pass, (LoginResponse) result),
                error -> handleVerificationError(fragment, pass, phoneNumber, (Throwable) error));
    }

    /**
     * Calls register2 with most fields null, AuthMethod.UNKNOWN and a true flag; success opens the
     * next step with its first argument true and the optin value passed through.
     */
    public void requestCaptchaLogin(FragmentActivity fragment, String pass, String phoneNumber, String password, boolean optin) {
        setPendingRequest(pass);
        Application.getComponent().getAuthApi().register2(null, null, phoneNumber, null, pass, null, AuthMethod.UNKNOWN, true, password).subscribe(
                result -> onVerifyResponse(optin, (PosBaseResponse) result),
                error -> handleVerifyError(fragment, pass, phoneNumber, (Throwable) error));
    }

    /**
     * Registers, then chains a login2 on success; a failure in either stage reaches
     * handleRegistrationError, which can reopen the submit captcha with the same arguments.
     */
    public void requestAccountCreation(FragmentActivity fragment, String password, String pass, String _pass, String _phone, String phoneNumber, Date password1, AuthMethod request, String login) {
        setPendingRequest(_pass);
        Application.getComponent().getAuthApi().register2(password, pass, _phone, phoneNumber, _pass, password1, request, true, login)
                .flatMap(result -> createRegisterRequest(_pass, pass, (PosBaseResponse) result))
                .subscribe(
                        result -> handleRegistrationSuccess(_pass, _phone, password1, password, (LoginResponse) result),
                        error -> handleRegistrationError(fragment, password, pass, _pass, _phone, phoneNumber, password1, request, (Throwable) error));
    }

    /**
     * Session is saved with the flag TRUE before the analytics event is logged.
     */
    private void handleRegistrationSuccess(String login, String fragment, Date password, String _pass, LoginResponse loginResult) {
        saveAuthResult(new PosAccountSession(login), new AuthTokens(loginResult.result), Boolean.TRUE);
        AnalyticsEvents.logReservation(login, fragment, password, _pass);
    }

    /**
     * Starts forgot-password; success tells the view a code was sent, and a rate limit opens the
     * activity captcha.
     */
    public void requestLogin(Activity activity, String _pass, String phoneNumber) {
        setPendingRequest(_pass);
        Application.getComponent().getAuthApi().forgotPassword2(_pass, phoneNumber).subscribe(
                result -> handleSessionSaved(_pass, (PosBaseResponse) result),
                error -> handleSignInError(activity, _pass, (Throwable) error));
    }

    /**
     * Shows progress itself; the external login uses phone, but the session is stored under
     * phoneNumber.
     */
    public void requestPasswordReset(String phoneNumber, String phone) {
        this.view.showProgress();
        Application.getComponent().getAuthApi().externalLogin2(phone).subscribe(
                result -> handleSignInResult(phoneNumber, (LoginResponse) result),
                error -> handleAccountError(phone, (Throwable) error));
    }

    public void setLoading(boolean loading) {
        this.view.setLoading(loading);
    }

    /**
     * Leaves pendingRequest unchanged; the confirm step is followed by a login2 with phone and
     * password, and a rate limit or code 719 on either stage opens the password captcha.
     */
    public void requestRegistration(Activity activity, String phone, String email, String password, String phoneNumber) {
        Application.getComponent().getAuthApi().confirmForgotPassword2(phone, email, password, phoneNumber)
                .flatMap(result -> createLoginRequest(phone, password, (PosBaseResponse) result))
                .subscribe(
                        result -> handleSignUpResult(phone, (LoginResponse) result),
                        error -> handleSignUpError(activity, phone, email, password, (Throwable) error));
    }

    public void showMessage(String _phone) {
        this.view.onCodeSent(_phone);
    }

    /**
     * External register then external login with phoneNumber; the session is stored under _phone
     * with the flag TRUE, and every error is reported with no captcha path.
     */
    public void requestVerification(String _phone, String phoneNumber, String email, String password) {
        Application.getComponent().getAuthApi().externalRegister2(phoneNumber, email, password)
                .flatMap(result -> createAccountRequest(phoneNumber, (RegisterResponse) result))
                .subscribe(
                        result -> handleRegisterResult(_phone, (LoginResponse) result),
                        error -> reportError((Throwable) error));
    }

    /**
     * The profile is fetched from the profile service with no arguments; any failure is reported.
     */
    private void loadProfile(String token) {
        Application.getComponent().getProfileService().getProfile().subscribe(
                result -> saveProfile((GetProfileResponse) result),
                error -> handleError((Throwable) error));
    }

    /**
     * Stores the profile as JSON under the "profile_data" key, then passes it to analytics.
     */
    private static void saveProfile(GetProfileResponse response) {
        ProfileDto profile = response.result;
        PreferenceStore.putString2("profile_data", new Gson().toJson(profile));
        AnalyticsEvents.setUserProfile(profile);
    }

    private void onVerifyResponse(boolean optin, PosBaseResponse response) {
        this.view.openNextStep(true, optin);
    }

    /**
     * The account is added with the view's context before onAuthorized fires; the flag is TRUE
     * after registration flows and FALSE after sign-in flows.
     */
    private void saveAuthResult(Account account, AuthTokens tokens, Boolean _optin) {
        PosAccountSession.addAccount(account, tokens, this.view.getContext());
        this.view.onAuthorized(_optin);
    }
}
