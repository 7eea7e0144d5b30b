// Stand-in for umeng share (not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

/** A video to share, by its URL. */
public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
