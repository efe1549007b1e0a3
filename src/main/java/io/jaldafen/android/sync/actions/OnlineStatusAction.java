/*
 * Action that writes the app's online status, taken from the deserialized "status" string, into
 * the shared settings. execute subscribes to the first settings value. handleOnlineStatus then
 * rebuilds a Settings with the current values and the mapped status, stores it in SettingsHolder
 * and disposes the subscription container. Errors are only logged under the tag.
 */
package io.jaldafen.android.sync.actions;

import com.google.gson.annotations.SerializedName;

import io.jaldafen.android.sync.actions.Action;

import com.mirotra.customer.core.common.helpers.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import io.jaldafen.android.core.util.RxUtils;

import io.zaldara.cqandroid_lib.models.Settings;

import io.zaldara.cqandroid_lib.models.OnlineStatus;

import app.state.SettingsHolder;

public final class OnlineStatusAction implements Action {

    private final String tag = "AppOnlineChanged";
    /**
     * Holds the settings subscription; once disposed it disposes anything added later, so execute
     * takes effect only once per instance.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @SerializedName("status")
    private String status = "online";

    /**
     * Each current value is read into a local and passed back in constructor order, so the
     * argument order here must match the Settings constructor.
     */
    private static void handleOnlineStatus(OnlineStatusAction onlineStatusAction, Settings settings) {
        if (settings != null) {
            OnlineStatus onlineStatus;
            String appId = settings.getAppId();
            boolean chatEnabled = settings.isChatEnabled();
            String deviceId = settings.getDeviceId();
            boolean pushEnabled = settings.isPushEnabled();
            String locale = settings.getLocale();
            boolean debug = settings.isDebug();
            String apiUrl = settings.getApiUrl();
            boolean isTracking = settings.isTracking();
            String sdkKey = settings.getSdkKey();
            boolean isSecure = settings.isSecure();
            String userId = settings.getUserId();
            boolean isSilent = settings.isSilent();
            String token = settings.getToken();
            String baseUrl = settings.getBaseUrl();
            String instanceId = settings.getInstanceId();
            String email = settings.getEmail();
            boolean isBlocked = settings.isBlocked();
            String phone = settings.getPhone();
            String deviceToken = settings.getDeviceToken();
            String clientId = settings.getClientId();
            // A status equal to OFFLINE's value gives OFFLINE, for example, while null or any text
            // matching neither value gives UNKNOWN; areEqual tolerates null.
            if (Intrinsics.areEqual(onlineStatusAction.status, OnlineStatus.ONLINE.getValue())) {
                onlineStatus = OnlineStatus.ONLINE;
            } else if (Intrinsics.areEqual(onlineStatusAction.status, OnlineStatus.OFFLINE.getValue())) {
                onlineStatus = OnlineStatus.OFFLINE;
            } else {
                onlineStatus = OnlineStatus.UNKNOWN;
            }
            // mask 1048576 (bit 20): the 21st argument takes its default value
            settings = new Settings(appId, chatEnabled, deviceId, pushEnabled, locale, debug, apiUrl, isTracking, sdkKey, isSecure, userId, isSilent, token, baseUrl, instanceId, email, isBlocked, phone, deviceToken, clientId, false, onlineStatus, settings.getTitle(), settings.getSubtitle(), settings.getTags(), settings.getVersion(), 1048576, null);
            SettingsHolder.Companion.getInstance().setSettings(settings);
            // Disposing the container releases the subscription once the single value has been
            // handled.
            if (!onlineStatusAction.disposables.isDisposed()) {
                onlineStatusAction.disposables.dispose();
            }
        }
    }

    /**
     * Only logs; the settings stay unchanged and the container is not disposed on error.
     */
    private static void handleOnlineStatusError(OnlineStatusAction action, Throwable throwable) {
        Logger.error(action.tag, throwable.toString());
    }

    @Override
    public void execute() {
        // The subscription is kept in the container so handleOnlineStatus can dispose it;
        // RxUtils.applySchedulers wraps the subject before take(1) limits it to one value.
        disposables.add(
                RxUtils.applySchedulers(SettingsHolder.Companion.getInstance().getSettingsSubject()).take(1)
                        .subscribe(
                                settings -> handleOnlineStatus(OnlineStatusAction.this, settings),
                                error -> handleOnlineStatusError(OnlineStatusAction.this, error)
                        )
        );
    }

}
