package com.ralrelix.music.common.emoji.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The comment input; expressions are inserted into it as text.
 */
public class ExpressionEditText extends AppCompatEditText {

    public ExpressionEditText(Context context) {
        super(context);
    }

    public ExpressionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
