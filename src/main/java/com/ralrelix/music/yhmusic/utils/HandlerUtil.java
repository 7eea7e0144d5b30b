/*
 * Lazily creates one main-looper Handler on first call; synchronized so concurrent first calls
 * create only one, and later contexts are ignored.
 */
package com.ralrelix.music.yhmusic.utils;

import android.content.Context;
import android.os.Handler;

/**
 * One shared Handler on the main looper.
 */
public class HandlerUtil {
    private static Handler sHandler;

    public static synchronized Handler getInstance(Context context) {
        if (sHandler == null) {
            sHandler = new Handler(context.getMainLooper());
        }
        return sHandler;
    }
}
