// Stand-in for umeng share (not served by any registry): only the members this app calls.
package com.umeng.socialize.media;

/** A link to share. */
public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
