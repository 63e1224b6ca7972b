/*
 * Writes error-level log lines, under the tag "fczbx" unless the caller gives a tag.
 */
package com.calnedor.fczbx.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "fczbx";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
