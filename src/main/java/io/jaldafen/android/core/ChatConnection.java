/*
 * Keeps the SDK's one chat connection in static state and drives the steps that follow a login.
 * connect stores the app id, API key and a device id, then asks the server to connect that device.
 * On success, onUser stores the token, publishes the settings and the user, loads the
 * conversations and restarts the realtime service. auth takes the same onUser path for a signed-in
 * customer. Clients from createRetrofit read the static token on every request, so a token set
 * later by onUser also applies to clients built earlier. onUser reads context, appId and
 * deviceGuid, and only connect sets them.
 */
package io.jaldafen.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirotra.customer.core.common.helpers.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.realtime.RealtimeService;
import app.state.ConversationStore;
import app.state.SettingsHolder;
import app.state.UserHolder;
import io.jaldafen.android.Carrot;
import io.jaldafen.android.core.config.SdkConfig;
import io.jaldafen.android.core.util.RxUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.zaldara.cqandroid_lib.models.OnlineStatus;
import io.zaldara.cqandroid_lib.models.Settings;
import io.zaldara.cqandroid_lib.models.User;
import io.zaldara.cqandroid_lib.models.UserConversations;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import sdk.CarrotComponent;

/**
 * The device's link to the chat server: the calls carry the app's API key and, once the device
 * is a chat user, that user's token. Connecting publishes the user (UserHolder) and the settings
 * (SettingsHolder), loads the user's conversations into ConversationStore and subscribes the
 * realtime channel of the user.
 */
public final class ChatConnection {
    private static final String TAG = "ChatConnection";
    private static final String PREFS = "carrot_sdk";
    /**
     * These are volatile because they are written on the caller's thread or in stream callbacks,
     * and read from OkHttp's interceptor and other threads.
     */
    private static volatile String appId;
    private static volatile String apiKey;
    private static volatile String token;
    /**
     * Made once per install and kept in preferences, so later runs connect as the same device
     * until the app's data is cleared.
     */
    private static String deviceGuid;
    /**
     * The one live realtime service; onUser destroys and replaces it.
     */
    private static RealtimeService realtime;
    private static Context context;

    private ChatConnection() {
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Every client built here adds the api_key query parameter taken from key. The base URL is
     * read from SdkConfig when the client is built, so a later property change does not affect
     * clients already made.
     */
    public static Retrofit createRetrofit(String key) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url().newBuilder().addQueryParameter("api_key", key).build();
            Request.Builder builder = request.newBuilder().url(url);
            // token is read on each request, not when the client is built: calls made before
            // onUser go out without the header, and calls made after it carry "Token " followed by
            // the token.
            if (token != null) {
                builder.header("Authorization", "Token " + token);
            }
            return chain.proceed(builder.build());
        }).build();
        return new Retrofit.Builder()
                .baseUrl(SdkConfig.getInstance().getServer().getApiUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Connects this device (one id kept in the SDK's preferences) as a chat user of the app.
     */
    public static void connect(Context ctx, String app, String key) {
        // The application context is kept, so a passed Activity is not held alive by this static
        // field.
        context = ctx.getApplicationContext();
        appId = app;
        apiKey = key;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // On first run no id is stored: a random UUID is made and saved with apply(), which writes
        // in the background. Every later connect reads back that same string.
        deviceGuid = prefs.getString("device_guid", null);
        if (deviceGuid == null) {
            deviceGuid = UUID.randomUUID().toString();
            prefs.edit().putString("device_guid", deviceGuid).apply();
        }
        // The request and its result both run on an io thread. A response carrying a meta error is
        // only logged, and no user or token is published.
        CarrotComponent.getInstance().client.connect(app, deviceGuid)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.getMeta().getError() == null) {
                        onUser(response.getData().getUser(), response.getData().getAuthToken());
                    } else {
                        Logger.error(TAG, response.getMeta().getError());
                    }
                }, error -> Logger.error(TAG, (Throwable) error));
    }

    /**
     * Signs the device's chat user in as the app's customer; the callback is called on the main
     * thread.
     */
    public static void auth(String userId, String userHash, Carrot.Callback<Boolean> callback) {
        // Through applySchedulers, the callback runs on the main thread. TRUE comes only after
        // onUser has stored the new user. A meta error gives FALSE and leaves all state unchanged.
        // A transport error goes to onFailure.
        RxUtils.applySchedulers(CarrotComponent.getInstance().client.auth(userId, userHash))
                .subscribe(response -> {
                    if (response.getMeta().getError() == null) {
                        onUser(response.getData().getUser(), response.getData().getAuthToken());
                        callback.onResponse(Boolean.TRUE);
                    } else {
                        callback.onResponse(Boolean.FALSE);
                    }
                }, callback::onFailure);
    }

    /**
     * synchronized, so that results from connect and auth arriving together cannot interleave
     * their settings, user and realtime replacement.
     */
    private static synchronized void onUser(User user, String userToken) {
        // The token is stored first, so later requests through a createRetrofit client, including
        // the conversation load below, carry it.
        token = userToken;
        SettingsHolder.Companion.getInstance().setSettings(new Settings(appId, true, deviceGuid, false, null, false,
                SdkConfig.getInstance().getServer().getApiUrl(), true, apiKey, true, user.getId(), false, userToken,
                SdkConfig.getInstance().getServer().getApiUrl(), null, null, false, null, null, null, true,
                OnlineStatus.UNKNOWN, null, null, null, null));
        UserHolder.Companion.getInstance().publishUser(user);
        loadConversations(user);
        // The old service is destroyed before the new one starts, so only one user channel stays
        // subscribed. For example, after auth replaces the device user, the previous user's
        // channel stops.
        if (realtime != null) {
            realtime.destroy();
        }
        List<String> channels = new ArrayList<>();
        // The channel is named after the user id: for id 42 it is "user:42".
        channels.add("user:" + user.getId());
        realtime = new RealtimeService(context, false);
        realtime.start(appId, channels, null);
    }

    /**
     * Fetches on an io thread and merges a copy of the returned list into ConversationStore. A
     * null list is skipped, and errors are only logged, so the store then keeps what it had.
     */
    private static void loadConversations(User user) {
        Observable<UserConversations> conversations = CarrotComponent.getInstance().client.getConversations(user.getId());
        conversations.subscribeOn(Schedulers.io()).subscribe(response -> {
            if (response.getConversations() != null) {
                ConversationStore.Companion.getInstance().mergeConversations(new ArrayList<>(response.getConversations()));
            }
        }, error -> Logger.error(TAG, (Throwable) error));
    }
}
