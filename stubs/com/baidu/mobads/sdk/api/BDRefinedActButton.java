// Stand-in for Baidu mobads (not served by any registry): only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

/** An ad's action button, showing the ad's action text. */
public class BDRefinedActButton extends TextView {

    public BDRefinedActButton(Context context) {
        super(context);
    }

    public void setAdData(NativeResponse ad) {
        setText(ad.getActButtonString());
    }
}
