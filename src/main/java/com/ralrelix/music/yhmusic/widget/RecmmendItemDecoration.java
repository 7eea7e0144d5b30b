package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrelix.music.common.utils.DisplayUtil;

/**
 * Even gaps of space dp between the columns of the recommendation grid, and below each row.
 */
public class RecmmendItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public RecmmendItemDecoration(Context context, int space) {
        mSpace = DisplayUtil.dp2px(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // Each item gives up the same total width, so the columns stay equally wide.
        outRect.set(column * mSpace / spanCount, 0, mSpace - (column + 1) * mSpace / spanCount, mSpace);
    }
}
