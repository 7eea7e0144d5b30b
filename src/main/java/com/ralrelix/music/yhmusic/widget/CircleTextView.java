/*
 * Draws a filled circle in a chosen colour behind the text. The colour comes from the first
 * CircleTextView styleable attribute (transparent by default) or from setBackgroundColor. That
 * method is overridden to store the colour and redraw instead of setting the view background. A
 * transparent colour draws no circle.
 */
package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ralrelix.music.yhmusic.R;

public class CircleTextView extends AppCompatTextView {
    private int mBackgroundColor = 0;

    public CircleTextView(Context context) {
        super(context);
        init(null);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Overriding this means callers no longer change the normal View background; they only change
     * the circle colour.
     */
    @Override
    public void setBackgroundColor(int color) {
        this.mBackgroundColor = color;
        invalidate();
    }


    private void init(AttributeSet attrs) {
        //初始化属性数组
        if (attrs != null) {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CircleTextView);
            mBackgroundColor = typedArray.getColor(0, Color.TRANSPARENT);
            typedArray.recycle();
        }
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    private Paint mPaint;

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundColor != Color.TRANSPARENT) {
            mPaint.setColor(mBackgroundColor);
            // The centre and radius all come from the width. A 100 px wide view gets a radius-50
            // circle centred at (50, 50), whatever its height.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, mPaint);
        }
        // Called after the circle so the text is painted on top of it.
        super.onDraw(canvas);
    }


}
