package com.library.common.analytics.util;

import android.util.Log;

/**
 * Writes caught errors to the Android log.
 */
public class ErrorLogger {
    private static final String TAG = "Analytics";

    public static void log(Exception e) {
        Log.e(TAG, "error", e);
    }

    public static void logException(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
