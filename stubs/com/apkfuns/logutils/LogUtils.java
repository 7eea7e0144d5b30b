// Stand-in for LogUtils (not served by any registry): only the members this app calls.
package com.apkfuns.logutils;

import android.util.Log;

/** Logs any object to android.util.Log under one tag; a Throwable is logged with its stack trace. */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void d(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, text(msg));
    }

    private static String text(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }
}
