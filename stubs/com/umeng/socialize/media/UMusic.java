// Stand-in for umeng share (not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

/** Music to share: the playable URL, and the page a tap opens. */
public class UMusic extends BaseMediaObject {
    private String mTargetUrl;

    public UMusic(String url) {
        super(url);
    }

    public void setmTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    @Override
    public String toString() {
        return super.toString() + "|" + mTargetUrl;
    }
}
