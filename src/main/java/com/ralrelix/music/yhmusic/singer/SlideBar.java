/*
 * Spaces index entries evenly over the view's height and maps a touch height back to an entry the
 * same way, so drawing and touch agree; mTouched, shared by both, marks the highlighted entry
 * until the finger lifts.
 */
package com.ralrelix.music.yhmusic.singer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter index beside the singer list: A to Z and "#", and with the "all" type first the
 * recent ("$") and hot ("热") entries. Touching or sliding over it reports the letter under the
 * finger.
 */
public class SlideBar extends View {
    private static final List<String> LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    /**
     * Starts as the 27 letters alone; setAllType replaces the contents, never the list itself.
     */
    private final List<String> mEntries = new ArrayList<>(LETTERS);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchAssortListener mListener;
    /**
     * Index of the highlighted entry, or -1 when no finger is down.
     */
    private int mTouched = -1;

    public interface OnTouchAssortListener {
        void onTouchAssortListener(String word);
    }

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        mListener = listener;
    }

    /** allType adds the recent and hot entries, which only the "all singers" list has. */
    public void setAllType(boolean allType) {
        mEntries.clear();
        if (allType) {
            mEntries.add("$");
            mEntries.add("热");
        }
        mEntries.addAll(LETTERS);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch height as a fraction of the view, scaled to the entry count: with 27 entries
        // on a 540px bar, y = 110 gives 110/540*27 = 5.5, truncated to 5, entry F.
        int index = (int) (event.getY() / getHeight() * mEntries.size());
        // Clamps slides above or below the bar to the first or last entry.
        index = Math.max(0, Math.min(mEntries.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports only when the entry changes, so sliding within one entry fires the
                // listener once.
                if (index != mTouched) {
                    mTouched = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onTouchAssortListener(mEntries.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouched = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / mEntries.size();
        // Centres text vertically in its slot: ascent is negative, so subtracting half of descent
        // plus ascent moves the baseline below the slot's middle.
        float offset = itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mEntries.size(); i++) {
            mPaint.setColor(i == mTouched ? 0xFFE3B666 : 0xFF888888);
            canvas.drawText(mEntries.get(i), getWidth() / 2f, i * itemHeight + offset, mPaint);
        }
    }
}
