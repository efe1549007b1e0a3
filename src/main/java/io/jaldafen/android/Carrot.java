/*
 * Static facade over the chat SDK for the rest of the app. setup builds and registers the SDK
 * components and sets the volatile init flag. auth, setUserProperty, trackEvent and openChat check
 * that flag first and fail or do nothing before setup, while A, u and z reach their services
 * without checking it. The Application given to setup is kept so a repeated setup can be
 * recognised.
 */
package io.jaldafen.android;

import io.jaldafen.android.presentation.mvp.notifications.NotificationManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.chat.ConversationActionsKt;
import app.chat.SessionRxKt;
import app.state.ConversationStore;
import chat.CurrentUserRx;

import com.google.firebase.messaging.RemoteMessage;
import com.mirotra.customer.core.common.helpers.Logger;

import io.jaldafen.android.core.service.CarrotService;
import io.jaldafen.android.core.user.UserService;
import io.jaldafen.android.data.db.StorageManager;
import io.jaldafen.android.error.ConnectionException;
import io.jaldafen.android.models.UserProperty;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.zaldara.cqandroid_lib.models.User;

import io.jaldafen.android.core.ChatConnection;
import io.jaldafen.android.presentation.mvp.conversation.ConversationActivity;
import retrofit2.Retrofit;
import sdk.CarrotApi;
import sdk.CarrotClient;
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
    /**
     * volatile, so a setup done on one thread is seen by the checks on other threads.
     */
    private static volatile boolean init;
    private static Application application;

    /**
     * Result callback shared by setup and auth; setup passes any RuntimeException it catches to
     * onFailure.
     */
    public interface Callback<T> {
        void onResponse(T result);

        void onFailure(Throwable error);
    }

    private Carrot() {
    }

    /**
     * Builds the SDK's dependency graph for the app key and registers it (CarrotComponent) with
     * the chat server's calls (CarrotApi, CarrotClient) on Retrofit; the callback gets true once it
     * is ready. Then the device connects as a chat user (ChatConnection). A second setup for the
     * same app in the same run only answers true.
     */
    public static void setup(Application application, String apiKey, String appId, Callback<Boolean> callback) {
        // All three conditions must hold: setup has run before, with the same Application object
        // and the same app id that ChatConnection holds. In any other case the full setup runs
        // again.
        if (init && application == Carrot.application && appId.equals(ChatConnection.getAppId())) {
            callback.onResponse(Boolean.TRUE);
            return;
        }
        try {
            StorageManager.getInstance().init(application);
            CarrotComponentApi componentApi = sdk.di.CarrotComponent.builder()
                    .setContextModule(new ContextModule(application))
                    .setConfigModule(new SdkConfigFactory(application, apiKey, false))
                    .setDatabaseModule(new DatabaseModule(application))
                    .build();
            CarrotComponent.setComponentApi(componentApi);
            // A new run starts with no conversations of an earlier one.
            SessionRxKt.stopSession();
            ConversationStore.Companion.getInstance().clearConversations();
            ConversationActionsKt.setOpenedConversation("");
            // The Retrofit built for this api key backs both chat service interfaces.
            Retrofit retrofit = ChatConnection.createRetrofit(apiKey);
            CarrotComponent.setInstance(new CarrotComponent(retrofit.create(CarrotApi.class), retrofit.create(CarrotClient.class), new UserService()));
            // init is set only after the component instance exists, so any method that passes the
            // init check finds that instance. An exception thrown before this line leaves init
            // false, and a later setup tries again.
            init = true;
            Carrot.application = application;
            // The callback answers before the connection starts, so the caller does not wait for
            // connect.
            callback.onResponse(Boolean.TRUE);
            ChatConnection.connect(application, appId, apiKey);
        } catch (RuntimeException e) {
            callback.onFailure(e);
        }
    }

    public static boolean isInit() {
        return init;
    }

    /**
     * Signs the chat user in as the app's customer (userId with the hash the app's backend gave
     * it); the callback gets true once the chat server accepted it.
     */
    public static void auth(String userId, String userHash, Callback<Boolean> callback) {
        // Before setup, the callback gets a ConnectionException and nothing is sent.
        if (!init) {
            callback.onFailure(new ConnectionException());
            return;
        }
        ChatConnection.auth(userId, userHash, callback);
    }

    /**
     * Sends the property for the current chat user, once there is one, under the key as given
     * (system keys start with "$", e.g. "$email").
     */
    public static void setUserProperty(String key, String value) {
        if (!init) {
            return;
        }
        UserProperty property = new UserProperty(key, value);
        // take(1) sends the property once, for the first current user. The request runs on the io
        // scheduler, and a failure is only logged, never passed to the caller.
        CurrentUserRx.getCurrentUser(Observable.just(Boolean.TRUE)).take(1L)
                .flatMap(user -> CarrotComponent.getInstance().api.setUserProperty(((User) user).getId(), property))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> { }, error -> Logger.error(TAG, (Throwable) error));
    }

    /**
     * The chat server's API here has no event call: events are only logged.
     */
    public static void trackEvent(String event) {
        trackEvent(event, null);
    }

    public static void trackEvent(String event, String params) {
        if (init) {
            // With params null, only the event name is logged, for example "event open"; before
            // setup nothing is logged.
            Logger.debug(TAG, "event " + event + (params != null ? " " + params : ""));
        }
    }

    /**
     * Opens the chat screen (the user's conversation with support); before setup it does nothing.
     */
    public static void openChat(Context context) {
        if (!init) {
            Logger.debug(TAG, "openChat: chat is not set up");
            return;
        }
        Intent intent = new Intent(context, ConversationActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as the Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Turns the chat's message notifications on or off; the app turns them on once the SDK is set
     * up and the user is signed in.
     */
    public static void A(boolean enabled) {
        // Works even before setup, since there is no init check.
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
