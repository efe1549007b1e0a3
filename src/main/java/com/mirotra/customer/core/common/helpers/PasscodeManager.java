/*
 * Keeps the app-lock settings (lock flag, auto-lock interval, salt, passcode hash and last pause
 * time) in public static fields that other code reads and writes directly. load copies them from
 * the "user_config" shared preferences and save writes them back, both under one lock.
 * clearPasscodeState resets the fields and then saves them. verifyPasscode checks an entered code
 * against the stored hash, so the salt and hash must be loaded or set before it is called.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.CodecUtils;
import com.yumasoft.ypos.itsushi.customer.R;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

/**
 * Управление настройками блокировки приложения
 */
public class PasscodeManager {
    /**
     * Время бездействия для автоматической блокировки
     */
    public enum AutoLockInterval {
        ONE_MINUTE(R.string.one_minute, TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES)),
        FIFTEEN_MINUTES(R.string.fifteen_minutes, TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES)),
        THIRTY_MINUTES(R.string.thirty_minutes, TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES)),
        ONE_HOUR(R.string.one_hour, TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)),
        THREE_HOURS(R.string.three_hours, TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS));

        /**
         * Название времени в человекочитаемом формате
         */
        public final int labelRes;

        /**
         * Значение времени в ms
         */
        public final long msValue;

        AutoLockInterval(int labelRes, long msValue) {
            this.labelRes = labelRes;
            this.msValue = msValue;
        }

        /**
         * Преобразует значение времени в диапазон {@link AutoLockInterval}
         *
         * @param msInterval значение времени в ms
         * @return диапазон времени
         */
        public static AutoLockInterval getByMsInterval(long msInterval) {
            // Requires an exact match. For example, 900000 ms gives FIFTEEN_MINUTES, while 120000
            // ms matches nothing and yields null, so callers must handle null.
            for (AutoLockInterval interval : values()) {
                if (interval.msValue == msInterval) {
                    return interval;
                }
            }

            return null;
        }
    }

    private static final String KEY_APP_LOCKED = "appLocked";
    private static final String KEY_AUTO_LOCK_IN = "autoLockIn";
    private static final String KEY_PASSCODE_HASH = "passcodeHash";
    private static final String KEY_LAST_PAUSE_TIME = "lastPauseTime";
    public static final String KEY_PASSCODE_SALT = "passcodeSalt";

    /**
     * Флаг блокировки приложения
     */
    public static boolean appLocked;

    /**
     * Время бездействия для автоматической блокировки
     */
    public static long autoLockInterval = AutoLockInterval.FIFTEEN_MINUTES.msValue;

    /**
     * Соль для пасскода
     */
    public static byte[] passcodeSaltBytes = new byte[0];

    /**
     * Хэш данные для пасскода
     */
    public static String passcodeHash = "";


    /**
     * Момент времени, когда приложение было приостановлено
     */
    public static long lastPauseTime;

    /**
     * Set while the passcode screen is due and cleared once the passcode is entered. This flag is
     * not written by save or read by load, so it only lasts for the running process.
     */
    public static boolean passcodeRequired;

    /**
     * Проверка кода
     *
     * @param passcode код
     * @return признак соответствия кода сохраненному значению хэша
     */
    public static boolean verifyPasscode(CharSequence passcode) {
        byte[] passcodeBytes;

        try {
            passcodeBytes = passcode.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
            return false;
        }

        // The layout is salt, code, salt. For the code "1234" (4 bytes) the buffer is 36 bytes:
        // salt bytes 0 to 15, then the code at 16 to 19, then the same 16 salt bytes at 20 to 35.
        // The salt must hold at least 16 bytes, and only its first 16 are used; with the empty
        // salt left by clearPasscodeState the copy throws.
        byte[] buffer = new byte[16 + passcodeBytes.length + 16];

        System.arraycopy(passcodeSaltBytes, 0, buffer, 0, 16);
        System.arraycopy(passcodeBytes, 0, buffer, 16, passcodeBytes.length);
        System.arraycopy(passcodeSaltBytes, 0, buffer, 16 + passcodeBytes.length, 16);

        // The SHA-256 digest is turned into hex text and compared with equals. The stored hash
        // must therefore be hex produced the same way, letter case included.
        byte[] codeHashBytes = CodecUtils.sha256(buffer, 0, buffer.length);
        String codeHash = CodecUtils.toHex(codeHashBytes);

        return passcodeHash.equals(codeHash);
    }

    /**
     * Сброс всех значений в состояние по умолчанию
     */
    public static void clearPasscodeState() {
        PasscodeManager.appLocked = false;
        PasscodeManager.passcodeHash = "";
        PasscodeManager.passcodeSaltBytes = new byte[0];
        PasscodeManager.autoLockInterval = AutoLockInterval.FIFTEEN_MINUTES.msValue;
        PasscodeManager.lastPauseTime = 0;
        // passcodeRequired is cleared here as well, but save does not persist it, so the reset is
        // in memory only.
        PasscodeManager.passcodeRequired = false;
        PasscodeManager.save();

        // The card_id entry is in PreferenceStore's preferences, which save does not touch, so it
        // is removed separately.
        SharedPreferences.Editor editor = PreferenceStore.getPreferences().edit();
        editor.remove("card_id");
        editor.apply();
    }

    /**
     * Загрузка состояния пасскода
     */
    public static void load() {
        synchronized (LOCK) {
            // Missing keys fall back to unlocked, fifteen minutes, an empty hash and a pause time
            // of 0. The interval is read as a raw long, so it may match no AutoLockInterval value.
            SharedPreferences preferences = Application.getInstance().getSharedPreferences("user_config", Context.MODE_PRIVATE);

            PasscodeManager.appLocked = preferences.getBoolean(KEY_APP_LOCKED, false);
            PasscodeManager.autoLockInterval = preferences.getLong(KEY_AUTO_LOCK_IN, AutoLockInterval.FIFTEEN_MINUTES.msValue);
            PasscodeManager.passcodeHash = preferences.getString(KEY_PASSCODE_HASH, "");
            PasscodeManager.lastPauseTime = preferences.getLong(KEY_LAST_PAUSE_TIME, 0);

            String passcodeSalt = preferences.getString(KEY_PASSCODE_SALT, "");
            // The salt is stored as Base64 text; an empty string stands for no salt and gives an
            // empty array.
            if (passcodeSalt.length() > 0) {
                PasscodeManager.passcodeSaltBytes = Base64.decode(passcodeSalt, Base64.DEFAULT);
            } else {
                PasscodeManager.passcodeSaltBytes = new byte[0];
            }
        }
    }

    /**
     * Сохранение состояния
     */
    public static void save() {
        synchronized (LOCK) {
            SharedPreferences preferences = Application.getInstance().getSharedPreferences("user_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean(KEY_APP_LOCKED, PasscodeManager.appLocked);
            editor.putLong(KEY_AUTO_LOCK_IN, PasscodeManager.autoLockInterval);
            // An empty salt is saved as an empty string, matching what load treats as no salt.
            editor.putString(KEY_PASSCODE_SALT, (PasscodeManager.passcodeSaltBytes.length > 0 ? Base64.encodeToString(PasscodeManager.passcodeSaltBytes, Base64.DEFAULT) : ""));
            editor.putString(KEY_PASSCODE_HASH, PasscodeManager.passcodeHash);
            editor.putLong(KEY_LAST_PAUSE_TIME, PasscodeManager.lastPauseTime);

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a later load in this process sees the new values.
            editor.apply();
        }
    }

    /**
     * Only load and save synchronise on this object, so those two never run at the same time. It
     * is initialised with the class, before either method can run.
     */
    private static final Object LOCK = new Object();
}
