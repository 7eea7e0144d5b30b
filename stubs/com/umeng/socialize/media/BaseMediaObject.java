// Stand-in for umeng share (not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

/** Shared content of a link, music or video share. */
public abstract class BaseMediaObject {
    protected final String mUrl;
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    public BaseMediaObject(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    @Override
    public String toString() {
        return mTitle + "|" + mDescription + "|" + mUrl;
    }
}
