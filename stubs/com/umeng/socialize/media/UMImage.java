// Stand-in for umeng share (not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/** A share thumbnail: an image URL or a drawable resource. */
public class UMImage {
    private final Object mSource;
    public CompressStyle compressStyle;

    public UMImage(Context context, String url) {
        mSource = url;
    }

    public UMImage(Context context, int resId) {
        mSource = resId;
    }

    public enum CompressStyle {
        SCALE
    }
}
