/*
 * Holds the share data returned for a content item. The two getters turn a null or empty play URL
 * or share URL into an empty string. The title, image and content fields are read directly, so
 * they can still be null.
 */
package com.ralrelix.music.yhmusic.share;

import android.text.TextUtils;

public class ShareInfoResponse {

    public ShareInfo shareInfo;

    public class ShareInfo{
        public String playUrl;
        public String shareTitle;
        public String shareImage;
        public String shareContent;
        public String shareUrl;
        public String getPlayUrl() {
            return null == playUrl || TextUtils.isEmpty(playUrl) ? "" : playUrl;
        }
        public String getShareUrl() {
            return null == shareUrl || TextUtils.isEmpty(shareUrl) ? "" : shareUrl;
        }
    }
}
