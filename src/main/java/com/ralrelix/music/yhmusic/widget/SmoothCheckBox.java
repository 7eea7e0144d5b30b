/*
 * The state lives in mChecked. Every change passes through setChecked(boolean): the click listener
 * reaches it through toggle, and the two-argument overload calls it too. So the redraw and the
 * listener call happen in one place. Setting the current state again does nothing and notifies
 * nobody. onDraw sizes everything from the shorter side, so the box stays round in a non-square
 * view.
 */
package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: a grey ring when unchecked, a filled circle with a white tick when checked.
 * A tap toggles it while it is clickable; the listener hears every change of state.
 */
public class SmoothCheckBox extends View implements Checkable {
    private static final int COLOR_CHECKED = 0xFFE3B666;
    private static final int COLOR_UNCHECKED = 0xFFDFDFDF;
    /**
     * One Paint serves both fill and stroke, so onDraw sets its style and color before each shape.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setOnClickListener also makes the view clickable. Another call to setOnClickListener
        // would replace this toggle.
        setOnClickListener(v -> toggle());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // The early return means the listener hears only real changes. Calling setChecked with the
        // same value from inside the listener cannot recurse.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            // The listener runs after the state is stored, so isChecked inside it already returns
            // the new value.
            mListener.onCheckedChanged(this, checked);
        }
    }

    /** The state is drawn at once; animate is accepted for callers that ask for it. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f;
        // The stroke is a twelfth of the shorter side and at least 2px; for example, a 48px view
        // gets 4px.
        float stroke = Math.max(2f, size / 12f);
        mPaint.setStrokeWidth(stroke);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLOR_CHECKED);
            canvas.drawCircle(cx, cy, r, mPaint);
            mTick.reset();
            // The tick's points are fractions of r around the centre. With r = 24, they are
            // (cx-10.8, cy), (cx-2.4, cy+8.4) and (cx+10.8, cy-7.2).
            mTick.moveTo(cx - r * 0.45f, cy);
            mTick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            mTick.lineTo(cx + r * 0.45f, cy - r * 0.3f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawPath(mTick, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(COLOR_UNCHECKED);
            // The radius shrinks by half the stroke so the ring stays inside the view; the checked
            // fill needs no inset.
            canvas.drawCircle(cx, cy, r - stroke / 2, mPaint);
        }
    }
}
