/*
 * Writes log messages to logcat and to the Crashlytics breadcrumb log, each switched on by a build
 * flag. Every level-specific method funnels into printChunked with a priority and an optional tag.
 * printChunked drops empty messages, prefixes the tag with "YUMA" and splits long text into
 * 1000-character pieces. Class-based overloads use the class's simple name as the tag. Separate
 * methods record exceptions to Crashlytics and format device memory statistics.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.CodecUtils;

import app.config.BuildFlags;

public class Logger {
    public static final String TAG  = "YUMA";
    /**
     * Each message is split into pieces of at most this many characters, so long text is not cut
     * off in a single logcat entry.
     */
    private static final int MAX_CHUNK_LENGTH = 1000;

    /**
     * Builds the breadcrumb text in logcat's one-letter style, as in "E/YUMA/Checkout failed".
     * Unknown priorities get '?'.
     */
    private static String formatLogLine(int logPriority, String tag, String msg){
        char c;
        switch (logPriority) {
            case Log.VERBOSE:
                c = 'V';
                break;
            case Log.DEBUG:
                c = 'D';
                break;
            case Log.INFO:
                c = 'I';
                break;
            case Log.WARN:
                c = 'W';
                break;
            case Log.ERROR:
                c = 'E';
                break;
            case Log.ASSERT:
                c = 'A';
                break;
            default:
                c = '?';
        }
        return c + "/" + tag + " " + msg;
    }

    public static void debug(Class clazz, String message){
        printChunked(Log.DEBUG, getClassTag(clazz), message);
    }

    public static void debug(String message){
        printChunked(Log.DEBUG, null, message);
    }

    public static void debug(String tag, String message){
        printChunked(Log.DEBUG, tag, message);
    }

    public static void error(Class clazz, String message){
        printChunked(Log.ERROR, getClassTag(clazz), message);
    }

    public static void error(String message){
        printChunked(Log.ERROR, null, message);
    }

    public static void error(String tag, String message){
        printChunked(Log.ERROR, tag, message);
    }

    /**
     * Logs the throwable with its stack trace; a null throwable logs nothing.
     */
    public static void error(String tag, Throwable throwable){
        if (throwable == null)
            return;
        printChunked(Log.ERROR, tag, Log.getStackTraceString(throwable));
    }

    /**
     * Returns a one-line summary of the device's available memory and the app's per-process heap
     * limits. Any failure is returned as text instead of thrown.
     */
    public static String getMemoryInfo() {
        try {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) Application.getInstance().getSystemService(Context.ACTIVITY_SERVICE);

            activityManager.getMemoryInfo(memInfo);

            // 1048576 is 1024*1024, so bytes become whole megabytes, rounded down.
            long availableMegs = memInfo.availMem / 1048576L;
            float percentAvail = (float)memInfo.availMem * 1.0F / (float)memInfo.totalMem;

            int memoryClass = activityManager.getMemoryClass();
            int largeMemoryClass = activityManager.getLargeMemoryClass();

            return String.format("Available: %sMB; percentAvailable: %s%%; memoryClass: %sMB memoryLargeClass: %sMB",
                    availableMegs,
                    percentAvail,
                    memoryClass,
                    largeMemoryClass);
        } catch (Exception e) {
            e.printStackTrace();
            return "Failed to get memory stats " + e;
        }
    }

    public static void info(Class clazz, String message){
        printChunked(Log.INFO, getClassTag(clazz), message);
    }

    public static void info(String message){
        printChunked(Log.INFO, null, message);
    }

    public static void info(String tag, String message){
        printChunked(Log.INFO, tag, message);
    }

    /**
     * Skips null or empty messages. Otherwise it writes "name log: message" as an error line and
     * also adds it to the Crashlytics log when that is enabled.
     */
    public static void logToCrashlytics(String functionName, String message) {
        if (CodecUtils.isNullOrEmpty(message)) {
            return;
        }
        String sb = functionName +
                " log: " +
                message;
        error(sb);
        if (BuildFlags.crashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().log(sb);
        }
    }

    public static void logException(Throwable throwable){
        if (throwable == null)
            return;
        // The error line records only the throwable's toString. The full stack trace reaches
        // Crashlytics as a non-fatal through recordException.
        error("logException : " + throwable);
        if (BuildFlags.crashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    /**
     * Untyped log line; printed at debug priority.
     */
    public static void log(String tag, String message){
        printChunked(Log.DEBUG, tag, message);
    }

    private static void printChunked(int logPriority, String tag, String message) {
        if (TextUtils.isEmpty(message)){
            return;
        }
        // With both flags off nothing runs, not even the chunking.
        if (BuildFlags.logcatEnabled || BuildFlags.crashlyticsEnabled) {

            // A null or empty tag gives plain "YUMA"; any other tag gives "YUMA/Tag".
            String finalTag = TextUtils.isEmpty(tag) ? TAG : TAG + "/" + tag;

            // Runs length/1000 + 1 times, so a 2500-character message gives the pieces [0,1000),
            // [1000,2000) and [2000,2500).
            for (int i = 0; i <= message.length() / MAX_CHUNK_LENGTH; i++) {
                int start = i * MAX_CHUNK_LENGTH;
                int end = (i+1) * MAX_CHUNK_LENGTH;
                // Clamps the last piece to the end of the message.
                end = end > message.length() ? message.length() : end;
                String chunk = message.substring(start, end);
                if (BuildFlags.logcatEnabled) {
                    Log.println(logPriority, finalTag, chunk);
                }

                // Verbose lines go to logcat only, never into the Crashlytics log.
                if (BuildFlags.crashlyticsEnabled && logPriority > Log.VERBOSE) {
                    FirebaseCrashlytics.getInstance().log(formatLogLine(logPriority, finalTag, chunk));
                }
            }
        }
    }

    private static String getClassTag(Class clazz) {
        // A null class gives a null tag, which printChunked turns into plain "YUMA".
        return clazz == null ? null : clazz.getSimpleName();
    }

    public static void verbose(Class clazz, String message){
        printChunked(Log.VERBOSE, getClassTag(clazz), message);
    }

    public static void verbose(String message){
        printChunked(Log.VERBOSE, null, message);
    }

    public static void verbose(String tag, String message){
        printChunked(Log.VERBOSE, tag, message);
    }

    public static void warn(Class clazz, String s){
        printChunked(Log.WARN, getClassTag(clazz), s);
    }

    public static void warn(String message){
        printChunked(Log.WARN, null, message);
    }

    public static void warn(String tag, String message){
        printChunked(Log.WARN, tag, message);
    }
}
