/*
 * Draws a number over its image in bold, anti-aliased text sized by comment_text_size, in the
 * colour parsed from colorString (default "#af316f"). setUnreadCount and setColorString store the
 * value and call invalidate. The initial count of -1 keeps the number hidden.
 */
package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.ralrelix.music.yhmusic.R;

public class CommentView extends AppCompatImageView {
    private Paint mPaint;
    private int count = -1;
    private String colorString = "#af316f";

    public CommentView(Context context) {
        super(context);
        init();
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setUnreadCount(int count) {
        this.count = count;
        invalidate();
    }
    public void setColorString(String colorString) {
        this.colorString = colorString;
        invalidate();
    }

    private void init() {
        mPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.comment_text_size));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The string is parsed on every draw. Color.parseColor throws IllegalArgumentException for
        // text it cannot parse, so a bad value fails here, not in setColorString.
        mPaint.setColor(Color.parseColor(colorString));
        // Any negative count hides the number, while 0 is drawn as "0".
        if (count >= 0) {
            //内容更新
            int x = getWidth() / 2 + getResources().getDimensionPixelSize(R.dimen.dp_2);
            int y = getHeight() / 2 - getResources().getDimensionPixelSize(R.dimen.dp_3);
            canvas.drawText("" + count, x, y, mPaint);
        }
    }
}
