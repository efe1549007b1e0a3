package io.jaldafen.android;

import io.jaldafen.android.presentation.mvp.notifications.NotificationManager;
import android.app.Application;
import android.content.Context;

import chat.CurrentUserRx;
import chat.UserPropertyRx;

import com.google.firebase.messaging.RemoteMessage;
import com.mirotra.customer.core.common.helpers.Logger;

import io.jaldafen.android.core.service.CarrotService;
import io.jaldafen.android.core.user.UserService;
import io.jaldafen.android.data.db.StorageManager;
import io.jaldafen.android.error.ConnectionException;
import io.reactivex.Observable;
import io.zaldara.cqandroid_lib.models.User;

import sdk.CarrotComponent;
import sdk.di.CarrotComponentApi;
import sdk.di.ContextModule;
import sdk.di.DatabaseModule;
import sdk.di.SdkConfigFactory;

/**
 * Entry point of the chat SDK. setup must come first; until then the other calls do nothing.
 */
public final class Carrot {
    private static final String TAG = "Carrot";
    private static volatile boolean init;

    public interface Callback<T> {
        void onResponse(T result);

        void onFailure(Throwable error);
    }

    private Carrot() {
    }

    /**
     * Builds the SDK's dependency graph for the app key and registers it (CarrotComponent); the
     * callback gets true once it is ready. The chat server's call interfaces (CarrotApi,
     * CarrotClient) have no implementation in this build, so they stay null.
     */
    public static void setup(Application application, String apiKey, String appId, Callback<Boolean> callback) {
        try {
            StorageManager.getInstance().init(application);
            CarrotComponentApi componentApi = sdk.di.CarrotComponent.builder()
                    .setContextModule(new ContextModule(application))
                    .setConfigModule(new SdkConfigFactory(application, apiKey, false))
                    .setDatabaseModule(new DatabaseModule(application))
                    .build();
            CarrotComponent.setComponentApi(componentApi);
            CarrotComponent.setInstance(new CarrotComponent(null, null, new UserService()));
            init = true;
            callback.onResponse(Boolean.TRUE);
        } catch (RuntimeException e) {
            callback.onFailure(e);
        }
    }

    public static boolean isInit() {
        return init;
    }

    /**
     * Signing the user in needs the chat server, which this build cannot reach: the callback
     * gets a ConnectionException.
     */
    public static void auth(String userId, String userHash, Callback<Boolean> callback) {
        callback.onFailure(new ConnectionException());
    }

    /**
     * Sends the property for the current chat user, once there is one.
     */
    public static void setUserProperty(String key, String value) {
        if (!init) {
            return;
        }
        Observable<String> userId = CurrentUserRx.getCurrentUser(Observable.just(Boolean.TRUE)).take(1L).map(user -> ((User) user).getId());
        UserPropertyRx.setUserProperty(userId, key, value).subscribe(result -> { }, error -> Logger.error(TAG, (Throwable) error));
    }

    /**
     * The chat server's API here has no event call: events are only logged.
     */
    public static void trackEvent(String event) {
        trackEvent(event, null);
    }

    public static void trackEvent(String event, String params) {
        if (init) {
            Logger.debug(TAG, "event " + event + (params != null ? " " + params : ""));
        }
    }

    /**
     * There is no chat screen in this build: the request is only logged.
     */
    public static void openChat(Context context) {
        Logger.debug(TAG, "openChat: no chat screen");
    }

    /**
     * Turns the chat's message notifications on or off; the app turns them on once the SDK is set
     * up and the user is signed in.
     */
    public static void A(boolean enabled) {
        NotificationManager.getInstance().setEnabled(enabled);
    }

    /**
     * True for a push that belongs to the chat.
     */
    public static boolean u(RemoteMessage message) {
        return CarrotService.isChatPush(message);
    }

    /**
     * Hands a chat push to the SDK's service.
     */
    public static void z(RemoteMessage message, Context context) {
        CarrotService.getInstance().handleMessage(message);
    }
}
