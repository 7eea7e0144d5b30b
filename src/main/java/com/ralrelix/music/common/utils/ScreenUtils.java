package com.ralrelix.music.common.utils;

import android.content.res.Resources;

/**
 * Screen unit conversion; DisplayUtil uses the same conversion.
 */
public class ScreenUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
