/*
 * Plain value holder for the chat SDK's configuration: one constructor takes all 26 values in a
 * fixed order and the getters hand them back unchanged. The second constructor only resolves the
 * default for remote and then delegates to the first, so every instance is built by the same
 * assignments.
 */
package io.zaldara.cqandroid_lib.models;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The chat settings of the app and this device. Immutable: a change is a new Settings handed to
 * SettingsHolder. remote (whether they came from the server) defaults to false.
 */
public final class Settings {
    /**
     * The String fields may hold null; no constructor checks or trims any value.
     */
    private final String appId;
    private final boolean chatEnabled;
    private final String deviceId;
    private final boolean pushEnabled;
    private final String locale;
    private final boolean debug;
    private final String apiUrl;
    private final boolean tracking;
    private final String sdkKey;
    private final boolean secure;
    private final String userId;
    private final boolean silent;
    private final String token;
    private final String baseUrl;
    private final String instanceId;
    private final String email;
    private final boolean blocked;
    private final String phone;
    private final String deviceToken;
    private final String clientId;
    private final boolean remote;
    private final OnlineStatus onlineStatus;
    private final String title;
    private final String subtitle;
    /**
     * Kept as the reference passed in, not copied, and returned as is by getTags, so edits to that
     * list show through every holder of this Settings.
     */
    private final List<String> tags;
    private final String version;

    /**
     * Parameters follow field order, and runs such as token, baseUrl, instanceId and email are all
     * Strings, so swapped arguments there still compile and are stored in the wrong fields.
     */
    public Settings(String appId, boolean chatEnabled, String deviceId, boolean pushEnabled, String locale, boolean debug, String apiUrl, boolean tracking, String sdkKey, boolean secure, String userId, boolean silent, String token, String baseUrl, String instanceId, String email, boolean blocked, String phone, String deviceToken, String clientId, boolean remote, OnlineStatus onlineStatus, String title, String subtitle, List<String> tags, String version) {
        this.appId = appId;
        this.chatEnabled = chatEnabled;
        this.deviceId = deviceId;
        this.pushEnabled = pushEnabled;
        this.locale = locale;
        this.debug = debug;
        this.apiUrl = apiUrl;
        this.tracking = tracking;
        this.sdkKey = sdkKey;
        this.secure = secure;
        this.userId = userId;
        this.silent = silent;
        this.token = token;
        this.baseUrl = baseUrl;
        this.instanceId = instanceId;
        this.email = email;
        this.blocked = blocked;
        this.phone = phone;
        this.deviceToken = deviceToken;
        this.clientId = clientId;
        this.remote = remote;
        this.onlineStatus = onlineStatus;
        this.title = title;
        this.subtitle = subtitle;
        this.tags = tags;
        this.version = version;
    }

    /**
     * Kotlin's default-argument constructor: a set bit i of mask takes parameter i's default
     * (only remote, bit 20, has one).
     */
    public Settings(String appId, boolean chatEnabled, String deviceId, boolean pushEnabled, String locale, boolean debug, String apiUrl, boolean tracking, String sdkKey, boolean secure, String userId, boolean silent, String token, String baseUrl, String instanceId, String email, boolean blocked, String phone, String deviceToken, String clientId, boolean remote, OnlineStatus onlineStatus, String title, String subtitle, List<String> tags, String version, int mask, DefaultConstructorMarker marker) {
        // 1048576 is 1 << 20, the flag for parameter index 20 (remote, counting appId as 0). For
        // example, mask 1048576 with remote true passes false, while mask 0 passes remote through;
        // all other bits are ignored and marker is never read.
        this(appId, chatEnabled, deviceId, pushEnabled, locale, debug, apiUrl, tracking, sdkKey, secure, userId, silent, token, baseUrl, instanceId, email, blocked, phone, deviceToken, clientId, (mask & 1048576) != 0 ? false : remote, onlineStatus, title, subtitle, tags, version);
    }

    /**
     * Every getter returns its field directly with no defaulting, so a null given to the
     * constructor comes back as null.
     */
    public final String getAppId() {
        return this.appId;
    }

    public final boolean isChatEnabled() {
        return this.chatEnabled;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final boolean isPushEnabled() {
        return this.pushEnabled;
    }

    public final String getLocale() {
        return this.locale;
    }

    public final boolean isDebug() {
        return this.debug;
    }

    public final String getApiUrl() {
        return this.apiUrl;
    }

    public final boolean isTracking() {
        return this.tracking;
    }

    public final String getSdkKey() {
        return this.sdkKey;
    }

    public final boolean isSecure() {
        return this.secure;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final boolean isSilent() {
        return this.silent;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getBaseUrl() {
        return this.baseUrl;
    }

    public final String getInstanceId() {
        return this.instanceId;
    }

    public final String getEmail() {
        return this.email;
    }

    public final boolean isBlocked() {
        return this.blocked;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getDeviceToken() {
        return this.deviceToken;
    }

    public final String getClientId() {
        return this.clientId;
    }

    /**
     * True only when the caller passed true and did not set bit 20 through the mask constructor.
     */
    public final boolean isRemote() {
        return this.remote;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final List<String> getTags() {
        return this.tags;
    }

    public final String getVersion() {
        return this.version;
    }
}
