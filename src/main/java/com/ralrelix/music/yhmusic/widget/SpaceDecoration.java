/*
 * The constructor converts the four dp values to pixels once, through DisplayUtil.dp2px.
 * getItemOffsets then gives them to every item unchanged, and nothing is drawn.
 */
package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrelix.music.common.utils.DisplayUtil;

/**
 * The same space, in dp, around every item: left, top, right, bottom.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int mLeft, mTop, mRight, mBottom;

    public SpaceDecoration(Context context, int left, int top, int right, int bottom) {
        mLeft = DisplayUtil.dp2px(context, left);
        mTop = DisplayUtil.dp2px(context, top);
        mRight = DisplayUtil.dp2px(context, right);
        mBottom = DisplayUtil.dp2px(context, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours add up: two items stacked vertically are separated by bottom plus top.
        outRect.set(mLeft, mTop, mRight, mBottom);
    }
}
