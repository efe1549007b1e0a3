/*
 * Keeps the signed-in customer's session in Android's AccountManager as one account of a fixed
 * type, whose user data holds the access and refresh tokens and their expiries. addAccount creates
 * that account, stores the tokens and starts push-token registration, and the static getters read
 * back from the first account of the type. Every logout path shares the static logoutInProgress
 * flag. A logout cancels authorized requests, unregisters push, calls the server logout and wipes
 * orders, preferences, the store cache, passcode state and notifications. It then removes the
 * accounts and either restarts the app or hands the restart to the current activity.
 * refreshTokenAsync wraps the token refresh in an Observable that reports success as true or
 * false.
 */
package com.mirotra.customer.core.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mirotra.customer.core.auth.error.RefreshTokenMissingError;
import com.mirotra.customer.core.auth.network.responses.RefreshTokenResponse;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.PasscodeManager;
import com.mirotra.customer.core.common.helpers.PreferenceStore;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.push.PushListenerRegistry;
import com.mirotra.customer.core.common.services.PushTokenRemoveService;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.workers.PushTokenRemoveWorker;
import com.mirotra.customer.core.main.activities.MainActivity;

import analytics.AnalyticsEvents;

import app.auth.model.AuthTokens;

import rx.Observable;
import rx.Subscriber;

/**
 * Extends Account only so instances can be built with the fixed account type; all session state
 * and behaviour are static and work on the first account of that type that AccountManager returns.
 */
public class PosAccountSession extends android.accounts.Account {

    private static final String LOG_TAG = "PosAccount";
    private static final String TOKEN_KEY = "user_data_token";
    private static final String TOKEN_EXPIRED_KEY = "user_data_token_expired";
    private static final String REFRESH_TOKEN_KEY = "user_data_refresh_token";
    private static final String REFRESH_TOKEN_EXPIRED_KEY = "user_data_refresh_token_expired";
    public static final String LOGIN_RESPONSE_KEY = "user_data_login_response";
    /**
     * Set true when a logout starts, and back to false when AccountManager finishes removing an
     * account, or right away when there is none; while true, isLoggedIn is false and further
     * logout calls return early.
     */
    private static boolean logoutInProgress = false;
    private static String accountType;
    /**
     * True only while addAccount runs, so isLoggedIn reports true before the refresh token has
     * been written.
     */
    private static boolean addingAccount = false;

    public PosAccountSession(String name) {
        super(name, getAccountType());
    }

    /**
     * Rebuilds an instance from a Parcel through Account's parcel constructor.
     */
    public PosAccountSession(Parcel in) {
        super(in);
    }

    /**
     * Lazily fills the static field with a constant; the public constructor and every account
     * lookup use this type.
     */
    static String getAccountType() {
        if (accountType == null) {
            accountType = "com.yumasoft.ypos.itsushi.customer";
        }
        return accountType;
    }

    /**
     * For example, with no refresh token stored but addAccount running, the result is true; with a
     * refresh token stored but a logout running, it is false.
     */
    public static boolean isLoggedIn() {
        return (getRefreshToken() != null || addingAccount) && !logoutInProgress;
    }

    /**
     * Like getToken and getRefreshTokenExpired, this returns null when no account of the type
     * exists, rather than throwing.
     */
    public static String getRefreshToken() {
        final AccountManager am = AccountManager.get(Application.getInstance());
        final Account account = getAccount(Application.getInstance());
        return (account == null) ? null : am.getUserData(account, REFRESH_TOKEN_KEY);
    }
    public static String getRefreshTokenExpired() {
        final AccountManager am = AccountManager.get(Application.getInstance());
        final Account account = getAccount(Application.getInstance());
        return (account == null) ? null : am.getUserData(account, REFRESH_TOKEN_EXPIRED_KEY);
    }

    public static String getToken() {
        final AccountManager am = AccountManager.get(Application.getInstance());
        final Account account = getAccount(Application.getInstance());
        return (account == null) ? null : am.getUserData(account, TOKEN_KEY);
    }

    /**
     * Unlike the token getters, this and getUserData log the key and throw
     * PosAccountNotExistsException when there is no account.
     */
    public static void setUserData(String key, String value) throws PosAccountNotExistsException {
        Account account = getAccount(Application.getInstance());
        if (account == null) {
            Logger.error(PosAccountSession.class, " unable do setUserData: account is null! key: " + key);
            throw new PosAccountNotExistsException();
        }
        AccountManager am = AccountManager.get(Application.getInstance());
        am.setUserData(account, key, value);
    }

    public static String getUserData(String key) throws PosAccountNotExistsException {
        Account account = getAccount(Application.getInstance());
        if (account == null) {
            Logger.error(PosAccountSession.class, " unable do getUserData: account is null! key: " + key);
            throw new PosAccountNotExistsException();
        }
        AccountManager am = AccountManager.get(Application.getInstance());
        return am.getUserData(account, key);
    }

    /**
     * When several accounts of the type exist, only the first in AccountManager's array is used;
     * an empty array gives null.
     */
    public static Account getAccount(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(getAccountType());
        if (accounts.length == 0) {
            return null;
        } else {
            return accounts[0];
        }
    }

    /**
     * Removal callback for the restart path; it only clears the in-progress flag, whatever the
     * future's result.
     */
    private static void onLogoutAccountRemoved(AccountManagerFuture<Boolean> future) {
        logoutInProgress = false;
    }

    /**
     * All three cache hooks (after logout, after account removal, after login) do the same thing:
     * notify the payment listeners held by PushListenerRegistry.
     */
    private static void clearCachesAfterLogout() {
        PushListenerRegistry.getInstance().notifyPaymentListeners();
    }

    private static void onAccountRemoved(AccountManagerFuture<Boolean> future) {
        logoutInProgress = false;
    }

    private static void clearCachesAfterAccountRemove() {
        PushListenerRegistry.getInstance().notifyPaymentListeners();
    }

    private static void onLogoutResponse(PosBaseResponse response) {
        //Answer for logout
    }

    private static void onPerformLogoutResponse(PosBaseResponse response) {
        //Answer for logout
    }

    private static void clearCachesAfterLogin() {
        PushListenerRegistry.getInstance().notifyPaymentListeners();
    }

    /**
     * Logout path used from an activity: wipes local data in the same order as logoutAndRestart
     * and removes every account of the type. If the app is visible, the given activity restarts
     * itself with the error container instead of this class starting MainActivity.
     */
    private static void logoutWithErrorUi(PosErrorContainer errorContainer, BaseActivity currentActivity) {

        AppComponent component = Application.getComponent();
        component.getOrderModel().clearAllOrders();
        clearUserData();
        component.getStoreRepository().clearCache();
        PasscodeManager.clearPasscodeState();
        cancelNotifications();

        final AccountManager manager = AccountManager.get(Application.getInstance());

        final Account[] accounts = manager.getAccountsByType(getAccountType());
        // No removal callback fires without an account, so the flag is reset here; unlike
        // logoutAndRestart, the method then goes on to the activity restart and the cache
        // notification.
        if (accounts.length < 1) {
            logoutInProgress = false;
        }
        for (final Account account : accounts) {
            // new Handler() binds the removal callback to the calling thread's Looper, so this
            // must run on a thread that has one.
            manager.removeAccount(account, future -> onAccountRemoved(future), new Handler());
        }

        if (Application.getInstance().isAppVisible()) {
            currentActivity.logoutAndRestart(errorContainer);
        }

        ApiClients.runOnMainThread(PosAccountSession::clearCachesAfterAccountRemove);

    }

    /**
     * Drops what the preferences keep about the signed-in user: the saved profile and the card id
     * the offline card is drawn from.
     */
    private static void clearUserData() {
        PreferenceStore.remove2("profile_data");
        PreferenceStore.remove2("card_id");
    }

    /**
     * Wipes local data first, then builds a MainActivity intent with NEW_TASK and CLEAR_TASK, so
     * starting it replaces the whole task stack.
     */
    private static void logoutAndRestart(PosErrorContainer errorContainer, Boolean silent) {
        AppComponent component = Application.getComponent();
        component.getOrderModel().clearAllOrders();
        clearUserData();
        component.getStoreRepository().clearCache();
        PasscodeManager.clearPasscodeState();
        cancelNotifications();

        final AccountManager manager = AccountManager.get(Application.getInstance());

        final Account[] accounts = manager.getAccountsByType(getAccountType());
        Intent startApplication = new Intent(Application.getInstance(), MainActivity.class);
        startApplication.putExtra("key start application", true);
        // Error details travel as extras only for errors other than USER_NOT_LOGGED_IN; the code
        // extra takes the message of the first error, so the container must hold at least one.
        if(errorContainer!=null && !errorContainer.hasError(ApiErrorCode.USER_NOT_LOGGED_IN)) {
            startApplication.putExtra("error_class_simple_name", errorContainer.getClass().getSimpleName());
            startApplication.putExtra("error_code", errorContainer.getErrors().get(0).message);
        }
        startApplication.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // With no account to remove, the flag is reset and the method returns before the restart
        // and the cache notification.
        if (accounts.length < 1) {
            logoutInProgress = false;
            return;
        }
        for (final Account account : accounts) {
            manager.removeAccount(account, future -> onLogoutAccountRemoved(future), new Handler());
        }

        // silent suppresses only the restart, and accounts are still removed and caches still
        // notified; the restart also needs the app to be visible.
        if (!silent && Application.getInstance().isAppVisible()) {
            Application.getInstance().startActivity(startApplication);
        }

        ApiClients.runOnMainThread(PosAccountSession::clearCachesAfterLogout);

    }

    /**
     * Writes the four token values to the current account's user data, with expiry objects stored
     * as Gson JSON strings that readers must parse back. An account must already exist, because
     * getAccount's result goes straight into setUserData.
     */
    public static void storeTokens(AuthTokens authTokens) {
        final AccountManager am = AccountManager.get(Application.getInstance());
        final Account account = getAccount(Application.getInstance());
        am.setUserData(account, TOKEN_KEY, authTokens.accessToken);
        am.setUserData(account, TOKEN_EXPIRED_KEY, JsonUtils.getGson().toJson(authTokens.accessTokenExpiry));
        am.setUserData(account, REFRESH_TOKEN_KEY, authTokens.refreshToken);
        am.setUserData(account, REFRESH_TOKEN_EXPIRED_KEY, JsonUtils.getGson().toJson(authTokens.refreshTokenExpiry));
        ApiClients.runOnMainThread(PosAccountSession::clearCachesAfterLogin);
    }

    /**
     * Both logout entry points are synchronized on the class, so two callers cannot interleave the
     * check and set of logoutInProgress.
     */
    public static synchronized void logout() {
        performLogout(false);
    }

    public static synchronized void logoutFromActivity(BaseActivity currentActivity) {
        Logger.debug("PerformLogout: logoutInProgress: " + logoutInProgress);
        Logger.debug("PosAccount isLogged: " + PosAccountSession.isLoggedIn());

        // A second logout while the first is still removing accounts does nothing.
        if (logoutInProgress) {
            return;
        }
        // Authorized requests are cancelled before the flag goes up and before the server logout
        // call is subscribed; logoutWithErrorUi then wipes local data.
        ApiClients.cancelAuthorizedRequests();
        logoutInProgress = true;

        unregisterPushToken();

        // A failed server logout is only logged; the local logout goes ahead without waiting for
        // the response.
        Application.getComponent().getAuthApi().logout2().subscribe(
                PosAccountSession::onLogoutResponse,
                Logger::logException);
        AnalyticsEvents.logSignOut();
        logoutWithErrorUi(null, currentActivity);
    }
    /**
     * Same sequence as logoutFromActivity, but ending in logoutAndRestart; logout always passes
     * silent as false.
     */
    private static void performLogout(Boolean silent) {
        Logger.debug("performLogout: logoutInProgress: " + logoutInProgress);
        Logger.debug("PosAccount isLogged: " + PosAccountSession.isLoggedIn());
        if (logoutInProgress) {
            return;
        }
        ApiClients.cancelAuthorizedRequests();
        logoutInProgress = true;

        unregisterPushToken();

        Application.getComponent().getAuthApi().logout2().subscribe(
                PosAccountSession::onPerformLogoutResponse,
                Logger::logException);
        AnalyticsEvents.logSignOut();
        logoutAndRestart(null, silent);
    }

    /**
     * Each subscription runs refreshTokenObservable: it emits true after a successful refresh,
     * false when the server rejects the refresh token as invalid, and an error otherwise.
     */
    public static Observable refreshTokenAsync() {
        return Observable.create(PosAccountSession::refreshTokenObservable);
    }

    private static void refreshTokenObservable(Subscriber e) {

        // Without a stored refresh token, no request is made and subscribers get
        // RefreshTokenMissingError.
        if (getRefreshToken() != null) {
            com.mirotra.customer.core.common.network.ApiHelper.createRefreshObservable().subscribe((RefreshTokenResponse r) -> emitRefreshSuccess(e,r), (Throwable t) -> emitRefreshError(e,t));
        } else {
            e.onError(new RefreshTokenMissingError());
        }
    }

    private static void emitRefreshSuccess(Subscriber emitter,RefreshTokenResponse result) {
        emitter.onNext(true);
        emitter.onCompleted();
    }
    private static void emitRefreshError(Subscriber emitter, Throwable error) {
        // Only an invalid refresh token becomes a normal false value, so callers can treat it as
        // signed out; any other failure is passed to onError.
        if (error instanceof PosErrorContainer && ((PosErrorContainer) error).hasError(ApiErrorCode.INVALID_REFRESH_TOKEN)) {
            emitter.onNext(false);
        } else {
            emitter.onError(error);
        }
        emitter.onCompleted();
    }

    /**
     * Queues push-token removal: on API 26 and above as a tagged one-time WorkManager job, below
     * that by starting PushTokenRemoveService directly.
     */
    private static void unregisterPushToken() {
        Context context = Application.getInstance();
        if (context == null) {
            return;
        }
        Intent i = new Intent(context, PushTokenRemoveService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PushTokenRemoveWorker.class)
                    .addTag("PushTokenRemoveWorker")
                    .build();
            WorkManager.getInstance(context).enqueue(workRequest);
        } else {
            context.startService(i);
            Logger.info("startService PushTokenRemoveService");
        }
    }

    /**
     * Sets addingAccount for the whole call, so isLoggedIn is true while the account exists but
     * its tokens are not yet stored.
     */
    public static void addAccount(Account account, AuthTokens authTokens, Context context) {
        addingAccount = true;
        AccountManager accountManager = AccountManager.get(context);
        Bundle result = new Bundle();

        // addAccountExplicitly returns false when the account already exists; then no auth token
        // is set here, but storeTokens below still writes the tokens to the existing account.
        if (accountManager.addAccountExplicitly(account, null, new Bundle())) {
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authTokens.accessToken);

            accountManager.setAuthToken(account, account.type, authTokens.accessToken);
        } else {
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "Account already exists");
        }

        // Push registration runs only when Google Play services are available, and it completes
        // later in the Firebase callback, after this method has returned.
        if (ApiClients.isGooglePlayServicesAvailable(context)) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener((t) -> onFirebaseTokenReceived(t));
        }

        PosAccountSession.storeTokens(authTokens);
        addingAccount = false;
    }

    /**
     * A failed task is logged and dropped, and an empty token is skipped; any other token is sent
     * to the push service, and the outcome is only logged.
     */
    private static void onFirebaseTokenReceived(Task<String> task) {
        if (!task.isSuccessful()) {
            Logger.warn(LOG_TAG, "FirebaseInstanceId.getInstanceId failed");
            Logger.logException(task.getException());
            return;
        }

        String token = task.getResult();
        Logger.info(LOG_TAG, "got token " + token);
        if (!TextUtils.isEmpty(token)) {
            Application.getComponent().pushService().registerPushToken(token)
                    .subscribe((PosBaseResponse response) -> onPushTokenRegistered(response),
                            (Throwable throwable) -> onPushTokenRegisterFailed(throwable));
        }
    }

    private static void onPushTokenRegistered(PosBaseResponse response) {
        Logger.debug(LOG_TAG, "push token register success");
    }

    private static void onPushTokenRegisterFailed(Throwable throwable) {
        Logger.debug(LOG_TAG, "push token register failed");
        Logger.logException(throwable);
    }

    /**
     * Removes every notification the app has posted, as part of logout.
     */
    private static void cancelNotifications() {
        NotificationManager manager = (NotificationManager)Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager != null) {
            manager.cancelAll();
        }
    }

}
