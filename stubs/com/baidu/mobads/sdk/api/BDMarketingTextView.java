// Stand-in for Baidu mobads (not served by any registry): only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** An ad's title; the marketing label it could carry is never shown. */
public class BDMarketingTextView extends TextView {

    public BDMarketingTextView(Context context) {
        super(context);
    }

    public BDMarketingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFontSizeSp(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextMaxLines(int maxLines) {
        setMaxLines(maxLines);
    }

    public void setAdData(NativeResponse ad, String title) {
        setText(title);
    }

    public void setLabelVisibility(int visibility) {
    }
}
