/*
 * The constructor resolves the divider drawable once, and getItemOffsets and onDraw share it. Each
 * item reserves the drawable's intrinsic height below itself, and onDraw paints the drawable into
 * that space. A null drawable turns both methods into no-ops.
 */
package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider drawable under each row, starting marginLeft px from the left. drawableId -1 uses
 * the theme's list divider. Only vertical lists are drawn.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mMarginLeft;

    public MyItemDecoration(Context context, int orientation, int drawableId, int marginLeft) {
        if (drawableId == -1) {
            // Reads android:listDivider from the context's theme; the TypedArray is recycled as
            // soon as the drawable has been taken.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            mDivider = a.getDrawable(0);
            a.recycle();
        } else {
            mDivider = ContextCompat.getDrawable(context, drawableId);
        }
        mMarginLeft = marginLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item reserves the space, the last one included.
        outRect.set(0, 0, 0, mDivider == null ? 0 : mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // One drawable is reused for every row, so its bounds are reset for each child before
            // drawing. The left edge adds marginLeft to the padding, and the right edge respects
            // the padding.
            mDivider.setBounds(parent.getPaddingLeft() + mMarginLeft, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
