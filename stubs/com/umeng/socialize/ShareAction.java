// Stand-in for umeng share (not served by any registry): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * A share to one platform, or a board to pick one. No platform can be reached: a share is
 * cancelled (onStart, then onCancel, posted to the main looper). The board stays open until the
 * user picks a platform on it ({@link #pick}); the media last handed to a platform is kept.
 */
public class ShareAction {
    private static ShareBoardlistener sBoard;
    private static BaseMediaObject sSent;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;
    private ShareBoardlistener mBoard;
    private BaseMediaObject mMedia;

    /** The user's tap on a platform of the board opened last. */
    public static void pick(SHARE_MEDIA platform) {
        sBoard.onclick(null, platform);
    }

    /** The media last handed to a platform. */
    public static BaseMediaObject sent() {
        return sSent;
    }

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** The board never offers a platform, so these are not kept. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoard = listener;
        return this;
    }

    public void open() {
        sBoard = mBoard;
    }

    public void share() {
        sSent = mMedia;
        cancel();
    }

    private void cancel() {
        if (mListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            mListener.onStart(mPlatform);
            mListener.onCancel(mPlatform);
        });
    }
}
