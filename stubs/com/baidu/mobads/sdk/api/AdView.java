// Stand-in for Baidu mobads (not served by any registry): only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.RelativeLayout;

/** A banner ad view that never loads an ad: it stays empty and its listener hears nothing. */
public class AdView extends RelativeLayout {

    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public void setListener(AdViewListener listener) {
    }
}
