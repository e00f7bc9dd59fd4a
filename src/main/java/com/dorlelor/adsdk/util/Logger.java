package com.dorlelor.adsdk.util;

import android.util.Log;

/**
 * The SDK's log, under its own tags.
 */
public final class Logger {

    private Logger() {
    }

    public static String getTag(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static void log(String tag, String message) {
        // android.util.Log rejects a null message; String.valueOf turns it into "null".
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logException(Exception e, String tag) {
        // The throwable is passed too, so the log gets its stack trace.
        Log.e(tag, ExceptionUtils.getExceptionMessage(e), e);
    }
}
