package com.ralrelix.music.common.utils;

import android.content.Context;

/**
 * dp to px; the same conversion as ScreenUtils, which it delegates to.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return ScreenUtils.dp2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dp2px(dp);
    }
}
