/*
 * Collects client identity values, maps any Throwable to a title and details for display, shows
 * error dialogs and toasts, and coordinates token refresh. Requests that need new tokens subscribe
 * through createRefreshObservable or createRetryObservable; the first caller starts one
 * refreshToken2 call and later callers join the same BehaviorSubject until the result arrives. The
 * static subject and refreshing flag are the shared state, and every method touching them is
 * synchronized on the class, so the start-or-join check and the result handlers cannot interleave.
 */
package com.mirotra.customer.core.common.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.auth.PosAccountSession;
import com.mirotra.customer.core.base.errors.PosException;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.PosExceptionExposedToUser;
import com.mirotra.customer.core.common.helpers.ActivityNavigator;
import com.mirotra.customer.core.common.helpers.Dialogs;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.ErrorInfo;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.NetworkError;
import com.mirotra.customer.core.common.network.errors.NoConnectionError;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.yumasoft.ypos.itsushi.customer.R;

import app.auth.model.AuthTokens;

import com.mirotra.customer.core.auth.network.responses.RefreshTokenResponse;

import rx.subjects.BehaviorSubject;

import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

public class ApiHelper {

    private static final String TAG = ApiHelper.class.getSimpleName();

    public static String getAppVersion() {
        return "6.0.0";
    }

    public static String getDeviceId() {
        // Reads "device_id" from the "preferences" file with "" as default; when it is missing or
        // empty, a random UUID is created and saved, so later calls return the same value.
        String deviceId = readStoredDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            saveDeviceId(deviceId);
        }
        return deviceId;
    }

    private static String readStoredDeviceId() {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        return prefs.getString("device_id", "");
    }

    private static void saveDeviceId(String deviceId) {
        SharedPreferences prefs = Application.getInstance().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("device_id", deviceId);
        editor.apply();
    }

    public static String getDeviceInfo() {
        return android.os.Build.BRAND + " " + android.os.Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /**
     * Picks display text by error type in this order: a PosErrorContainer supplies its own dialog
     * content; any other NetworkError logs a warning, then uses a generic title with the error's
     * message if it is a NoConnectionError, or BAD_SERVER_RESPONSE text otherwise; a PosException
     * maps its two resource IDs through the application context; anything else is logged and shown
     * as UNEXPECTED_ERROR. ctx is used only for the no-connection title.
     */
    public static ErrorInfo buildErrorInfo(Throwable error, Context ctx) {
        if (error instanceof NetworkError) {
            Throwable err = (NetworkError) error;
            if (err instanceof PosErrorContainer) {
                return ((PosErrorContainer) err).toDialogContent();
            }
            Logger.warn(Dialogs.class.getSimpleName() + " showAlertOnVolleyError, error is not a known error container!");
            if (err instanceof NoConnectionError) {
                return new ErrorInfo(ctx.getString(R.string.error), err.getLocalizedMessage());
            }
            PosError posErr = new PosError(ApiErrorCode.BAD_SERVER_RESPONSE);
            return new ErrorInfo(posErr.getTitle(), posErr.getDetails());
        }
        else if (error instanceof PosException) {
            PosException posException = (PosException) error;
            return new ErrorInfo(Application.getInstance().getString(posException.getMessageResId()),
                    Application.getInstance().getString(posException.getDetailsResId()));
        } else {
            Logger.logException(error);
            PosError posErr = new PosError(ApiErrorCode.UNEXPECTED_ERROR);
            return new ErrorInfo(posErr.getTitle(), posErr.getDetails());
        }
    }

    public static ErrorInfo buildErrorInfoForFragment(Throwable error, BaseFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so the application context resolves the strings
        // instead.
        Context ctx = activity != null ? activity : Application.getInstance();
        return buildErrorInfo(error, ctx);
    }

    /**
     * Replaced with a fresh subject each time a refresh starts, while earlier subscribers keep the
     * subject they joined.
     */
    private static BehaviorSubject subject;
    /**
     * True only between starting refreshToken2 and running one of the result handlers; it decides
     * whether a caller starts a new refresh or joins the current one.
     */
    private static volatile boolean refreshing;

    private static synchronized void onRetryError(Throwable t) {
        refreshing = false;
        if (!(t instanceof NoConnectionError)) {
            Logger.logException(t);
        }
        subject.onError(t);
    }

    private static synchronized void onRetrySuccess(RefreshTokenResponse tokens) {
        refreshing = false;
        PosAccountSession.storeTokens(new AuthTokens(tokens.result));
        subject.onNext(tokens);
    }

    /**
     * When the refresh itself fails because the session is gone (not logged in, login failed or
     * invalid refresh token), subscribers receive the original container that triggered the retry,
     * unlogged; other refresh errors are logged, except NoConnectionError, and passed on.
     */
    private static synchronized void onRefreshError(PosErrorContainer container, Throwable error) {
        refreshing = false;
        if (error instanceof PosErrorContainer) {
            PosErrorContainer apiError = (PosErrorContainer) error;
            if (apiError.hasError(ApiErrorCode.USER_NOT_LOGGED_IN)
                    || apiError.hasError(ApiErrorCode.LOGIN_FAILED)
                    || apiError.hasError(ApiErrorCode.INVALID_REFRESH_TOKEN)) {
                subject.onError(container);
                return;
            }
        }
        if (!(error instanceof NoConnectionError)) {
            Logger.logException(error);
        }
        subject.onError(error);
    }

    private static synchronized void onRefreshSuccess(RefreshTokenResponse tokens) {
        refreshing = false;
        // Tokens are stored before onNext, so anything reacting to the emission already finds the
        // new tokens in PosAccountSession.
        PosAccountSession.storeTokens(new AuthTokens(tokens.result));
        subject.onNext(tokens);
    }

    /**
     * Plain and retry variants share refreshing and subject, so a caller of either kind may join a
     * refresh the other started and get that variant's result handling.
     */
    private static synchronized void refreshAndRetry(PosErrorContainer container, Subscriber emitter) {
        if (!refreshing) {
            refreshing = true;
            subject = BehaviorSubject.create();
            String token = PosAccountSession.getRefreshToken();
            Logger.info("ApiHelper", "refresh token with length " + (token != null ? token.length(): "0") + " expiration " + PosAccountSession.getRefreshTokenExpired());
            Application.getComponent().getAuthApi()
                    .refreshToken2(token)
                    .subscribe(tokenResults -> onRefreshSuccess((RefreshTokenResponse)tokenResults),
                            error1 -> onRefreshError(container, (Throwable)error1));
        }
        // Subscribes after the refresh may have been started; any early emission depends on the
        // subject type returned by create().
        subject.subscribe(emitter);
    }

    private static synchronized void refreshAndRetryPlain(Subscriber emitter) {
        // Same start-or-join logic as refreshAndRetry, but refresh failures reach subscribers
        // unchanged, logged unless they are NoConnectionError.
        if (!refreshing) {
            refreshing = true;
            subject = BehaviorSubject.create();
            String token = PosAccountSession.getRefreshToken();
            Logger.info("ApiHelper", "refresh token with length " + (token != null ? token.length(): "0") + " expiration " + PosAccountSession.getRefreshTokenExpired());
            Application.getComponent().getAuthApi()
                    .refreshToken2(token)
                    .subscribe(tokenResults -> onRetrySuccess((RefreshTokenResponse)tokenResults),
                            error1 -> onRetryError((Throwable)error1));
        }
        subject.subscribe(emitter);
    }

    public static void resetState() {
        ActivityNavigator.openAppDeprecated();
    }

    public static Observable<RefreshTokenResponse> createRefreshObservable() {
        // Observable.create defers the work until subscription, and each subscription starts or
        // joins a refresh on its own.
        return Observable.create(emitter -> ApiHelper.refreshAndRetryPlain((Subscriber) emitter));
    }

    public static Observable createRetryObservable(PosErrorContainer container) {
        return Observable.create(emitter -> ApiHelper.refreshAndRetry(container, (Subscriber) emitter));
    }

    public static Dialog showErrorDialog(Throwable error, Context ctx) {
        if (ctx != null) {
            // A non-Activity context skips the finishing check; a finishing Activity, a null
            // context and a PosExceptionExposedToUser all return null with no dialog.
            if (!(ctx instanceof Activity) || !((Activity) ctx).isFinishing()) {
                if (error instanceof PosExceptionExposedToUser) {
                    return null;
                }
                ErrorInfo errorInfo = buildErrorInfo(error, ctx);
                return Dialogs.createMessageDialog(ctx, errorInfo.title, errorInfo.details);
            }
        } else {
            Logger.warn("ApiHelper", "no context to show error in dialog");
        }

        return null;
    }

    public static Dialog showErrorDialogForFragment(Throwable error, BaseFragment fragment) {
        if (fragment.isViewAttached()) {
            Context ctx = fragment.getContext();
            return showErrorDialog(error, ctx);
        }
        return null;
    }

    public static void showGlobalErrorDialog(Throwable error) {
        // A null current activity leads to the warning branch of showErrorDialog and no dialog.
        showErrorDialog(error, Application.getInstance().getCurrentActivity());
    }

    public static void showErrorToast(Throwable error, FragmentActivity activity) {
        ErrorInfo errorInfo = buildErrorInfo(error, activity);
        // Only the title is shown; the details text from ErrorInfo is dropped.
        ToastUtils.showLongToast(activity, errorInfo.getTitle());
    }

}
