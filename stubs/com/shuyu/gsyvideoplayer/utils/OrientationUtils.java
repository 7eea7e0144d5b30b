// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Turns the activity between portrait and landscape on request (sensor rotation is not followed). */
public class OrientationUtils {
    /** How long the real SDK lets the turn back take, in ms; callers only test it for > 0. */
    private static final int BACK_DELAY = 500;
    private final Activity mActivity;
    private int mIsLand;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        mActivity = activity;
    }

    /** 1 while turned to landscape, else 0. */
    public int getIsLand() {
        return mIsLand;
    }

    public void setEnable(boolean enable) {
    }

    public void resolveByClick() {
        mIsLand = mIsLand == 0 ? 1 : 0;
        mActivity.setRequestedOrientation(mIsLand == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Turns back to portrait; returns a positive delay if it was in landscape, else 0. */
    public int backToProtVideo() {
        if (mIsLand == 0) {
            return 0;
        }
        mIsLand = 0;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return BACK_DELAY;
    }
}
