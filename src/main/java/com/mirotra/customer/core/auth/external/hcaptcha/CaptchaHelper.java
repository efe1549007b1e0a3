/*
 * Runs an invisible hCaptcha challenge for several sign-in, registration and profile flows and
 * hands the resulting token to the next step. Every public start method works in the same order:
 * it gets an HCaptcha client for the activity, attaches a success listener that forwards
 * getTokenResult() to an AuthController call, a service request or a holder, attaches a failure
 * listener, and then sets up the config and calls verifyWithHCaptcha. The shared INSTANCE supplies
 * the config and the site key, and the static methods keep no state between calls. Most failure
 * handlers go back when the challenge is closed; other errors are only logged.
 */
package com.mirotra.customer.core.auth.external.hcaptcha;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.auth.AuthController;
import com.hcaptcha.sdk.HCaptchaError;
import app.profile2.ContactInfo;

import com.hcaptcha.sdk.HCaptcha;
import com.hcaptcha.sdk.HCaptchaConfig;
import com.hcaptcha.sdk.HCaptchaException;
import com.hcaptcha.sdk.HCaptchaSize;
import com.hcaptcha.sdk.HCaptchaTheme;
import com.mirotra.customer.core.auth.network.dto.AuthMethod;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.utils.ValueHolder;

import java.util.Date;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public final class CaptchaHelper {

    /**
     * Tag for the debug failure messages; the info message logged on a closed challenge does not
     * use it.
     */
    private static final String TAG = "hCaptcha";
    public static final int DEFAULT_CODE = 0;

    /**
     * Singleton used only to reach the instance methods buildCaptchaConfig and getSiteKey; the
     * private constructor keeps it the sole instance.
     */
    public static final CaptchaHelper INSTANCE = new CaptchaHelper();

    private CaptchaHelper() { }

    /**
     * With a presenter, the token goes to requestAccountSignIn along with login and phone. With a
     * null presenter, the token and login go straight to getPasswordBySms2; its response is
     * discarded through IgnoreResponseCallback and any error is logged.
     */
    public static void startAccountCaptcha(final FragmentActivity activity, final AuthController presenter, final String login, final String phone) {
        final HCaptcha hCaptcha = HCaptcha.getClient(activity);
        hCaptcha
                .addOnSuccessListener(captchaRequest -> {
                    if (presenter != null) {
                        presenter.requestAccountSignIn(activity, login, phone, captchaRequest.getTokenResult());
                    } else {
                        Application.getComponent().getAuthApi().getPasswordBySms2(login, captchaRequest.getTokenResult())
                                .subscribe(response -> IgnoreResponseCallback.INSTANCE.invoke(response), e -> logThrowable((Throwable) e));
                    }
                })
                .addOnFailureListener(e -> reportCaptchaErrorForSms(activity, e));
        // Both listeners are attached before setup and verifyWithHCaptcha start the challenge, so
        // they are already registered when the result is delivered.
        hCaptcha
                .setup(INSTANCE.buildCaptchaConfig(activity, INSTANCE.getSiteKey()))
                .verifyWithHCaptcha();

    }

    /**
     * The activity must be a FragmentActivity or the cast throws ClassCastException, and presenter
     * must be non-null because the success listener calls it without a check.
     */
    public static void startActivityCaptcha(Activity activity, AuthController presenter, String phone) {
        final HCaptcha hCaptcha = HCaptcha.getClient((FragmentActivity) activity);
        hCaptcha
                .addOnSuccessListener(result -> presenter.requestLogin(activity, phone, result.getTokenResult()))
                .addOnFailureListener(e -> reportCaptchaErrorForActivity(activity, e));
        hCaptcha
                .setup(INSTANCE.buildCaptchaConfig(activity, INSTANCE.getSiteKey()))
                .verifyWithHCaptcha();
    }

    /**
     * Unlike the other flows, a null presenter makes success a no-op, and failures are only
     * logged, so a closed challenge leaves the current screen in place.
     */
    public static void startPhoneCaptcha(final FragmentActivity activity, final AuthController presenter, final String phone) {
        final HCaptcha hCaptcha = HCaptcha.getClient(activity);
        hCaptcha
                .addOnSuccessListener(result -> {
                            if (presenter != null) {
                                presenter.requestSignIn(activity, phone, result.getTokenResult());
                            }
                        }
                )
                .addOnFailureListener(e -> logCaptchaErrorOnly(e));
        hCaptcha
                .setup(INSTANCE.buildCaptchaConfig(activity, INSTANCE.getSiteKey()))
                .verifyWithHCaptcha();
    }

    /**
     * contactDto is changed in place: its captchaResponse field is set to the token before the
     * update is sent, so the caller's object still holds the token afterwards.
     */
    public static void startContactCaptcha(final Activity activity, final ContactDto contactDto, final Action0 callback) {
        final HCaptcha hCaptcha = HCaptcha.getClient((FragmentActivity) activity);
        hCaptcha
                .addOnSuccessListener(result -> {
                    contactDto.captchaResponse = result.getTokenResult();
                    // The update runs on a background scheduler with no result handler, errors are
                    // only logged, and the callback fires without waiting for it to finish.
                    Application.getComponent().getProfileService().updateContact(contactDto)
                            .subscribeOn(Schedulers.io()).subscribe(response -> { }, e -> logThrowable((Throwable) e));
                    callback.call();
                })
                .addOnFailureListener(e -> reportCaptchaErrorForContact(activity, e));
        hCaptcha
                .setup(INSTANCE.buildCaptchaConfig(activity, INSTANCE.getSiteKey()))
                .verifyWithHCaptcha();
    }

    /**
     * The token and infoValue are handed to infoValueHolder.submitContactWithCaptcha; a closed
     * challenge goes back through reportCaptchaErrorForInfo.
     */
    public static void startInfoCaptcha(final Activity activity, final ValueHolder infoValueHolder, final ContactInfo infoValue) {
        final HCaptcha hCaptcha =
                HCaptcha.getClient((FragmentActivity) activity);
        hCaptcha
                .addOnSuccessListener(result -> {
                    // The returned stream is subscribed without a result handler; errors are only
                    // logged.
                    infoValueHolder.submitContactWithCaptcha(infoValue, result.getTokenResult()).subscribe(response -> { }, e -> logThrowable((Throwable) e));
                })
                .addOnFailureListener(e -> reportCaptchaErrorForInfo(activity, e));
        hCaptcha
                .setup(INSTANCE.buildCaptchaConfig(activity, INSTANCE.getSiteKey()))
                .verifyWithHCaptcha();
    }

    /**
     * presenter must be non-null; on success it receives phone, confirmationCode, password and the
     * token through requestRegistration.
     */
    public static void startPasswordCaptcha(final Activity activity, final AuthController presenter,
                                            final String phone, final String confirmationCode, final String password) {
        final HCaptcha hCaptcha =
                HCaptcha.getClient((FragmentActivity) activity);
        hCaptcha
                .addOnSuccessListener(captchaRequest -> {
                    presenter.requestRegistration(activity, phone, confirmationCode, password, captchaRequest.getTokenResult());
                })
                .addOnFailureListener(e -> reportCaptchaErrorForRegistration(activity, e));
        hCaptcha
                .setup(INSTANCE.buildCaptchaConfig(activity, INSTANCE.getSiteKey()))
                .verifyWithHCaptcha();
    }

    public static void startSubmitCaptcha(FragmentActivity activity, final AuthController presenter,
                                          final String email, final String phone, final String login, final String password,
                                          final String confirmationCode, final Date birthDate, final AuthMethod authMethod) {
        final HCaptcha hCaptcha = HCaptcha.getClient(activity);
        hCaptcha
                .addOnSuccessListener(captchaRequest -> {
                    // The call counts as a login only when email, phone and authMethod are all
                    // null. For example, login "a" and password "p" with the rest null calls
                    // requestCaptchaLogin with the flag true. If any of the three is set, for
                    // example phone, the branch goes to requestAccountCreation instead.
                    if (email == null && phone == null && authMethod == null) {
                        presenter.requestCaptchaLogin(activity, login, password, captchaRequest.getTokenResult(), true);
                    } else {
                        // authMethod only selects the branch; requestAccountCreation always
                        // receives AuthMethod.UNKNOWN.
                        presenter.requestAccountCreation(activity, email, phone, login, password, confirmationCode, birthDate, AuthMethod.UNKNOWN, captchaRequest.getTokenResult());
                    }
                })
                .addOnFailureListener(e -> reportCaptchaErrorWithBack(activity, e));
        hCaptcha
                .setup(INSTANCE.buildCaptchaConfig(activity, INSTANCE.getSiteKey()))
                .verifyWithHCaptcha();
    }

    /**
     * Logs the message and status code. Only CHALLENGE_CLOSED triggers onBackPressed, so any other
     * error leaves the activity on screen.
     */
    private static void reportCaptchaErrorForRegistration(Activity activity, HCaptchaException exception) {
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" +
                exception.getStatusCode() + ")");
        if (exception.getHCaptchaError() == HCaptchaError.CHALLENGE_CLOSED) {
            // Challenge was canceled by the user.
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Same handling as the registration handler, used by the info flow.
     */
    private static void reportCaptchaErrorForInfo(Activity activity, HCaptchaException exception) {
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" +
                exception.getStatusCode() + ")");
        if (exception.getHCaptchaError() == HCaptchaError.CHALLENGE_CLOSED) {
            // Challenge was canceled by the user.
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Same handling, used by the contact flow; going back here means callback is never called.
     */
    private static void reportCaptchaErrorForContact(Activity activity, HCaptchaException exception) {
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" +
                exception.getStatusCode() + ")");
        if (exception.getHCaptchaError() == HCaptchaError.CHALLENGE_CLOSED) {
            // Challenge was canceled by the user.
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Same handling, used by startActivityCaptcha.
     */
    private static void reportCaptchaErrorForActivity(Activity activity, HCaptchaException exception) {
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" +
                exception.getStatusCode() + ")");
        if (exception.getHCaptchaError() == HCaptchaError.CHALLENGE_CLOSED) {
            // Challenge was canceled by the user.
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Same handling, used by the account flow in both the presenter and the direct SMS branches.
     */
    private static void reportCaptchaErrorForSms(Activity activity, HCaptchaException exception) {
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" +
                exception.getStatusCode() + ")");
        if (exception.getHCaptchaError() == HCaptchaError.CHALLENGE_CLOSED) {
            // Challenge was canceled by the user.
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Used by the phone flow; logs the same details but never navigates back, even for a closed
     * challenge.
     */
    private static void logCaptchaErrorOnly(HCaptchaException exception) {
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" +
                exception.getStatusCode() + ")");
        if (exception.getHCaptchaError() == HCaptchaError.CHALLENGE_CLOSED) {
            // Challenge was canceled by the user.
            Logger.info("hCaptcha challenge closed");
        }
    }

    /**
     * Used by the submit flow, so a closed challenge goes back instead of calling either the login
     * or the account creation path.
     */
    private static void reportCaptchaErrorWithBack(Activity activity, HCaptchaException exception) {
        Logger.debug(TAG, "hCaptcha failed: " + exception.getMessage() + "(" + exception.getStatusCode() + ")");
        if (exception.getHCaptchaError() == HCaptchaError.CHALLENGE_CLOSED) {
            // Challenge was canceled by the user.
            Logger.info("hCaptcha challenge closed");
            activity.onBackPressed();
        }
    }

    /**
     * Shared Rx error handler for the requests started in the success listeners; errors go to
     * Logger.logException and are not rethrown.
     */
    private static void logThrowable(Throwable e) {
        Logger.logException(e);
    }

    /**
     * Builds an invisible-size widget config whose theme follows the given context: DARK when
     * ResourceUtils.isDarkMode is true, LIGHT otherwise.
     */
    public HCaptchaConfig buildCaptchaConfig(final Context context, final String siteKey) {
        HCaptchaTheme theme = HCaptchaTheme.LIGHT;
        if (ResourceUtils.isDarkMode(context)) {
            theme = HCaptchaTheme.DARK;
        }

        return HCaptchaConfig.builder()
                .siteKey(siteKey)
                .size(HCaptchaSize.INVISIBLE)
                .theme(theme)
                .build();
    }

    /**
     * In test mode the key comes from AppSettings, otherwise from the app config on the
     * application component. The choice is made on each call, so a mode switch takes effect on the
     * next challenge.
     */
    private String getSiteKey() {
        return ApiClients.isTestMode() ? AppSettings.getCaptchaApiKey() :
                Application.getComponent().getAppConfig().getCaptchaSiteKey();
    }
}
