/*
 * Logs under the tag "hcaptcha": debug messages only while the static loggingEnabled flag is set,
 * warnings always.
 */
package app.captcha;

import android.util.Log;

import java.util.Locale;

public abstract class CaptchaLog {

    /**
     * A static boolean starts false, so debug output stays off until some caller sets it.
     */
    public static boolean loggingEnabled;

    public static void logDebugFormatted(final String format, final Object... args) {
        if (loggingEnabled) {
            // The message is formatted only when logging is on, using the default locale.
            Log.d("hcaptcha", String.format(Locale.getDefault(), format, args));
        }
    }

    public static void logDebug(final String msg) {
        if (loggingEnabled) {
            Log.d("hcaptcha", msg);
        }
    }

    public static void logWarning(final String msg) {
        Log.w("hcaptcha", msg);
    }
}
