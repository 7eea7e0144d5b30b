package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers for the "my music" list: a header view, the "mine" title and its mineSize menus,
 * then the "collected" title and its collectSize menus (all groups expanded). A 1px line,
 * starting marginLeft px from the left, separates the menus inside each group.
 */
public class MyMusicDecoration extends RecyclerView.ItemDecoration {
    private final int mMineSize;
    private final int mCollectSize;
    private final int mMarginLeft;
    private final Paint mPaint = new Paint();

    public MyMusicDecoration(Context context, int mineSize, int collectSize, int marginLeft) {
        mMineSize = mineSize;
        mCollectSize = collectSize;
        mMarginLeft = marginLeft;
        mPaint.setColor(0x1A000000);
    }

    /** A menu row that is not the last of its group. */
    private boolean hasDivider(int position) {
        return (position >= 2 && position < 1 + mMineSize)
                || (position >= 3 + mMineSize && position < 2 + mMineSize + mCollectSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent.getChildAdapterPosition(view)) ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent.getChildAdapterPosition(child))) {
                c.drawRect(parent.getPaddingLeft() + mMarginLeft, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, mPaint);
            }
        }
    }
}
