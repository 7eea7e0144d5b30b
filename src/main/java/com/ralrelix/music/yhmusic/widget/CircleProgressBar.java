/*
 * onDraw draws two arcs on the same oval: first a full faint track, then the progress arc over it.
 * Each setter stores its value and calls invalidate, so the next onDraw picks up the change. No
 * setter clamps its value; onDraw caps progress at the maximum when it draws.
 */
package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to the maximum.
 */
public class CircleProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;
    private int mProgressColor = 0xFFE3B666;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a sixteenth of the shorter side and at least 2px; for example, a 96px view
        // gets 6px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 16f);
        mPaint.setStrokeWidth(stroke);
        // Insetting the oval by half the stroke keeps the whole ring inside the view's bounds.
        mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(0x1A000000);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        // A zero or negative maximum draws only the track and never divides by it.
        if (mMaxProgress > 0) {
            mPaint.setColor(mProgressColor);
            // The sweep starts at -90 degrees, which is the top. Progress above the maximum is
            // capped at a full circle. For example, 25 of 100 sweeps 90 degrees.
            canvas.drawArc(mOval, -90, 360f * Math.min(mProgress, mMaxProgress) / mMaxProgress, false, mPaint);
        }
    }
}
