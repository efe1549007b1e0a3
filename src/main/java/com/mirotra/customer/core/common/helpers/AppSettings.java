/*
 * Caches customer-app feature switches, a menu column count, a clock skew and a captcha key in a
 * private SharedPreferences file, and refreshes them through fetchSettings. Outside test mode the
 * customer settings response is unpacked bit by bit into boolean keys. On error or in test mode
 * the keys are reset to fixed defaults, and test mode also reads the config for the captcha key.
 * The getters only read stored values, so they return their fallbacks until a fetch has written
 * something.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.SharedPreferences;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.dtos.ConfigDto;
import com.mirotra.customer.core.common.network.dtos.CustomerAppSettingsDto;
import com.mirotra.customer.core.common.utils.ApiClients;
import com.mirotra.customer.core.common.utils.CodecUtils;

import java.util.Date;

import rx.functions.Action0;

public class AppSettings {
    private static final int TIME_DIFFERENCE_THRESHOLD_MS = 10 * 60 * 1000;
    private static final String DIFFERENCE_TIME_KEY = "difference_time";

    private static final String PREFS_NAME = "app_settings";
    /**
     * Opened during class initialization, so Application.getInstance() must already return a
     * usable context the first time any member here is touched.
     */
    private static final SharedPreferences prefs = Application.getInstance().getSharedPreferences(PREFS_NAME, Application.MODE_PRIVATE);
    /**
     * One editor is shared by every writer below, and each write path ends with apply to commit
     * its pending puts.
     */
    private static final SharedPreferences.Editor editor = prefs.edit();

    private static final String HIDE_POINTS_LABEL_KEY = "hide_points_label";
    private static final String HIDE_PROMO_TITLE_KEY = "hide_promo_title";
    private static final String INLINE_WEIGHT_KEY = "inline_weight_and_modifiers";
    private static final String SHOW_HOME_SCREEN_KEY = "show_home_screen";
    private static final String SHOW_NEWS_KEY = "show_news";
    private static final String STORE_QR_MODE_KEY = "store_qr_mode";
    private static final String SHOW_DELIVERY_ZONES_KEY = "show_delivery_zones";
    private static final String CAPTCHA_API_KEY_KEY = "captcha_api_key";

    private static final String COLUMNS_IN_MENU_KEY = "columns_in_menu";

    public static String getCaptchaApiKey() {
        return prefs.getString(CAPTCHA_API_KEY_KEY, "");
    }

    public static String getTenantId() {
        return PreferenceStore.getPreferences().getString("tenant_id", "");
    }

    public static boolean isHidePointsLabel() {
        return prefs.getBoolean(HIDE_POINTS_LABEL_KEY, false);
    }

    public static boolean isHidePromoTitle() {
        return prefs.getBoolean(HIDE_PROMO_TITLE_KEY, false);
    }

    public static boolean isInlineWeightAndModifiers() {
        return prefs.getBoolean(INLINE_WEIGHT_KEY, false);
    }

    public static boolean isShowHomeScreen() {
        return prefs.getBoolean(SHOW_HOME_SCREEN_KEY, false);
    }

    public static boolean isShowNews() {
        return prefs.getBoolean(SHOW_NEWS_KEY, false);
    }

    public static boolean isStoreQrMode() {
        return prefs.getBoolean(STORE_QR_MODE_KEY, false);
    }

    public static boolean isShowDeliveryZones() {
        return prefs.getBoolean(SHOW_DELIVERY_ZONES_KEY, false);
    }

    /**
     * Values outside 1..3 fall back to 2; for example, a saved 5 or 0 returns 2, while a saved 3
     * returns 3.
     */
    public static int getColumnsInMenu() {
        final int savedCount = prefs.getInt(COLUMNS_IN_MENU_KEY, 2);
        if (savedCount < 1 || savedCount > 3) {
            return 2;
        }
        return savedCount;
    }


    /**
     * Milliseconds between the device and server clocks as last stored; 0 when nothing was saved
     * or the skew was within the ten-minute threshold.
     */
    public static long getDifferenceTime() {
        return prefs.getLong(DIFFERENCE_TIME_KEY, 0);
    }

    /**
     * applyOpenNowFlag is called in both branches, once the subscribe calls have returned.
     */
    public static void fetchSettings(Action0 onCompletion) {
        if (!ApiClients.isTestMode()) {
            Application.getComponent().getCustomerAppSettingsApi().getCustomerAppSettings()
                    .subscribe(
                            settings -> applyCustomerSettings(onCompletion, settings),
                            AppSettings::onSettingsError);

        } else {
            // In test mode the switches are reset to their defaults, and only the captcha key is
            // taken from the config response.
            Application.getComponent().getCustomerAppSettingsApi().getConfig().subscribe(AppSettings::applyConfig);
            resetDefaults();
        }
        applyOpenNowFlag();
    }

    /**
     * Nothing is written when result is null, and onCompletion is invoked only when bit 21 (store
     * QR mode) is set.
     */
    private static void applyCustomerSettings(Action0 onCompletion, PosBaseResponse<CustomerAppSettingsDto> settings) {
        if (settings.result != null) {
            // Feature switches are packed as single bits of bitSettings
            editor.putBoolean(HIDE_POINTS_LABEL_KEY, (settings.result.bitSettings & (1 << 15)) != 0);
            editor.putBoolean(HIDE_PROMO_TITLE_KEY, (settings.result.bitSettings & (1 << 16)) != 0);
            editor.putBoolean(INLINE_WEIGHT_KEY, (settings.result.bitSettings & (1 << 17)) != 0);
            editor.putBoolean(SHOW_HOME_SCREEN_KEY, (settings.result.bitSettings & (1 << 18)) != 0);
            editor.putBoolean(SHOW_NEWS_KEY, (settings.result.bitSettings & (1 << 19)) != 0);
            editor.putBoolean(SHOW_DELIVERY_ZONES_KEY, (settings.result.bitSettings & (1 << 20)) != 0);
            editor.putBoolean(STORE_QR_MODE_KEY, (settings.result.bitSettings & (1 << 21)) != 0);

            editor.putInt(COLUMNS_IN_MENU_KEY, settings.result.columnsCountInMenu);

            // The skew is recomputed only when the server sent a time; otherwise the previously
            // stored difference is kept.
            var utcDate = settings.serverInfo.utcTime;
            if (utcDate != null) {
                var utcTime = utcDate.getTime();
                var currentTime = new Date().getTime();
                // Example: a device clock 15 minutes ahead gives 900000 ms, which is above the
                // 600000 ms threshold, so 900000 is stored, while a 5-minute gap stores 0. Because
                // of Math.abs, a clock that is behind stores the same positive value.
                var difference = Math.abs(currentTime - utcTime);
                // Only a clock skew above the threshold is kept
                if (difference > TIME_DIFFERENCE_THRESHOLD_MS) {
                    editor.putLong(DIFFERENCE_TIME_KEY, difference);
                } else {
                    editor.putLong(DIFFERENCE_TIME_KEY, 0);
                }
            }

            editor.apply();

            if ((settings.result.bitSettings & (1 << 21)) != 0) {
                onCompletion.call();
            }
        }
    }

    /**
     * The failure is logged, then every key is overwritten by resetDefaults.
     */
    private static void onSettingsError(Throwable throwable) {
        Logger.logException(throwable);
        resetDefaults();
    }

    private static void applyConfig(PosBaseResponse<ConfigDto> config) {
        if (config.result != null) {
            // A null or empty key leaves any captcha key stored earlier in place.
            if (!CodecUtils.isNullOrEmpty(config.result.captchaApiKey)) {
                editor.putString(CAPTCHA_API_KEY_KEY, config.result.captchaApiKey);
                editor.apply();
            }
        }
    }

    /**
     * Writes the flag only as true, and only when the build flag is on; this method never clears
     * it.
     */
    private static void applyOpenNowFlag() {
        if (app.config.BuildFlags.openNowPreferenceEnabled)
            PreferenceStore.putBoolean2("show_open_now", true);
    }

    /**
     * Inline weight becomes true here, while isInlineWeightAndModifiers returns false for a
     * missing key.
     */
    private static void resetDefaults() {
        editor.putBoolean(HIDE_POINTS_LABEL_KEY, false);
        editor.putBoolean(HIDE_PROMO_TITLE_KEY, false);
        editor.putBoolean(INLINE_WEIGHT_KEY, true);
        editor.putBoolean(SHOW_HOME_SCREEN_KEY, false);
        editor.putBoolean(SHOW_NEWS_KEY, false);
        editor.putBoolean(STORE_QR_MODE_KEY, false);
        editor.putBoolean(SHOW_DELIVERY_ZONES_KEY, false);

        editor.putInt(COLUMNS_IN_MENU_KEY, 2);
        editor.putLong(DIFFERENCE_TIME_KEY, 0);

        editor.apply();
    }

}
