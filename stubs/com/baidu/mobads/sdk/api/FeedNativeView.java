// Stand-in for Baidu mobads (not served by any registry): only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

/** The SDK's self-rendering feed ad view; with no ad ever delivered it stays empty. */
public class FeedNativeView extends FrameLayout {

    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse ad) {
    }

    public void changeViewLayoutParams(StyleParams params) {
    }
}
