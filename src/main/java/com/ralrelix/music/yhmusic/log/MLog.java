package com.ralrelix.music.yhmusic.log;

import android.util.Log;

/**
 * Logging to logcat. A tag may be a String or any object, whose class name is then used.
 */
public class MLog {
    /**
     * Messages go to logcat only; no log file is written, so the folder is not used.
     */
    public static void initialize(String logDir) {
    }

    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    public static void debug(Object tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void debug(Object tag, String msg, Throwable t) {
        Log.d(tag(tag), msg, t);
    }

    public static void info(Object tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void info(Object tag, String format, Object... args) {
        Log.i(tag(tag), String.format(format, args));
    }

    public static void error(Object tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void error(Object tag, String msg, Throwable t) {
        Log.e(tag(tag), msg, t);
    }
}
