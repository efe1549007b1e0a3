/*
 * Gives static access to the app's "default" SharedPreferences. Every writer except putStringSync
 * uses apply, which updates memory at once and writes to disk in the background. putStringSync
 * uses commit, which blocks the calling thread until the write finishes, including the main thread
 * when called there. Readers return the given default when the key is missing.
 */
package com.mirotra.customer.core.common.helpers;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.mirotra.customer.core.common.application.Application;

public class PreferenceStore {

    public static void putLong2(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }
    public static void putString2(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
    public static void putBoolean2(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    public static void putStringSync(String key, String value) {
        getPreferences().edit().putString(key, value).commit(); //Note: blocking
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
    public static long getLong2(String key, int defValue) {
        // The int default is widened to long.
        return getPreferences().getLong(key, defValue);
    }
    @NonNull
    public static SharedPreferences getPreferences() {
        return Application.getInstance().getPreferences("default");
    }
    public static String getString2(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }
    @SuppressLint("CommitPrefEdits")
    public static void remove2(String key) {
        // Removal is also applied asynchronously.
        getPreferences().edit().remove(key).apply();
    }

}
