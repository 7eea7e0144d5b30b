// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

/** Nothing is played and no fullscreen window is made, so there is nothing to release or leave. */
public class GSYVideoManager {

    public static void releaseAllVideos() {
    }

    /** Returns whether a fullscreen window was closed. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
