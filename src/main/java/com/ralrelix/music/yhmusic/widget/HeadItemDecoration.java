/*
 * Offsets only the item at adapter position 0, by mHeadHeight pixels at its top; every other item,
 * and any item with no position, gets zero. The height is used as raw pixels, and nothing is
 * drawn.
 */
package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves headHeight px of space above the first item.
 */
public class HeadItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHeadHeight;

    public HeadItemDecoration(Context context, int headHeight) {
        mHeadHeight = headHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? mHeadHeight : 0, 0, 0);
    }
}
