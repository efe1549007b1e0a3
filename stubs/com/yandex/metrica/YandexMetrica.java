// Stand-in for Yandex AppMetrica's YandexMetrica (AppMetrica is not served here): records and sends nothing.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.yandex.metrica.ecommerce.ECommerceEvent;
import com.yandex.metrica.profile.UserProfile;

import java.util.Map;

public final class YandexMetrica {
    private YandexMetrica() {
    }

    /**
     * Ignores the context and config, where AppMetrica starts its reporting here.
     */
    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName) {
    }

    public static void reportEvent(String eventName, String jsonValue) {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
    }

    public static void reportECommerce(ECommerceEvent event) {
    }

    public static void reportAppOpen(Activity activity) {
    }

    public static void setUserProfileID(String profileId) {
    }

    public static void reportUserProfile(UserProfile profile) {
    }

    public static void setLocation(Location location) {
    }

    /**
     * No install referrer is served here, so the listener is never called.
     */
    public static void requestDeferredDeeplink(DeferredDeeplinkListener listener) {
    }
}
