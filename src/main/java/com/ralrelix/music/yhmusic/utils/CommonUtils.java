/*
 * Reports whether the device runs API level 17 or later.
 */
package com.ralrelix.music.yhmusic.utils;

import android.os.Build;

public class CommonUtils {

    public static boolean isJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
