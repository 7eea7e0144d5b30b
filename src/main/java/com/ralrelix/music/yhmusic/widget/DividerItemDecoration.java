/*
 * getItemOffsets and onDraw both call hasDivider, so the 1px of space reserved after an item and
 * the line painted into it stay in step. Orientation is compared only with
 * LinearLayoutManager.VERTICAL, and any other value is treated as horizontal.
 */
package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px line between rows (or columns), inset by marginStart from the leading edge. With
 * drawLast the line is drawn after the last item too.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int COLOR = 0x1A000000;
    private final int mOrientation;
    private final int mMargin;
    private final boolean mDrawLast;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context, int orientation, int marginStart, boolean drawLast) {
        mOrientation = orientation;
        mMargin = marginStart;
        mDrawLast = drawLast;
        mPaint.setColor(COLOR);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        // Items that are being removed or not yet bound report NO_POSITION and get no divider.
        int position = parent.getChildAdapterPosition(child);
        // Without drawLast, the item at count - 1 is left out; with 5 items, only positions 0 to 3
        // get lines. The parent must have an adapter.
        return position != RecyclerView.NO_POSITION
                && (mDrawLast || position < parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // One pixel at the bottom, which is where onDraw paints its 1px rect.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line fills the reserved pixel just below the child. marginStart insets only
                // its left end; the right end stops at the padding.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + mMargin, top, parent.getWidth() - parent.getPaddingRight(), top + 1, mPaint);
            } else {
                int left = child.getRight();
                // In horizontal mode the line fills the pixel right of the child, and the margin
                // insets its top end instead.
                c.drawRect(left, parent.getPaddingTop() + mMargin, left + 1, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
