/*
 * Static wrappers over android.util.Log; calls without a tag use "OpenHr". Every call passes the
 * message through String.valueOf, so a null message logs as "null".
 */
package com.mivebex.openhr.utils.ImUtils.takevideo.utils;

import android.util.Log;

/**
 * Log shortcuts; the one-argument forms log under a fixed tag.
 */
public class LogUtils {
    private static final String TAG = "OpenHr";
    /**
     * Public and mutable: setting it to false silences every method here at once.
     */
    public static boolean DEBUG = true;

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
