// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only the members this app calls.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The default load-more footer, built in code: a small spinner with a text while loading, a
 * "tap to retry" text after a failure and a "no more data" text at the end.
 */
public final class SimpleLoadMoreView extends LoadMoreView {
    private final int mLoadingId = View.generateViewId();
    private final int mLoadFailId = View.generateViewId();
    private final int mLoadEndId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(mLoadingId);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loading.addView(progress);
        TextView loadingText = newText(context, "正在加载中...", 0);
        loadingText.setPadding((int) (8 * density), 0, 0, 0);
        loading.addView(loadingText);
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(newText(context, "加载失败，请点我重试", mLoadFailId),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(newText(context, "没有更多数据", mLoadEndId),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static TextView newText(Context context, String text, int id) {
        TextView view = new TextView(context);
        if (id != 0) {
            view.setId(id);
        }
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        return view;
    }

    /** Not inflated: createView builds the row. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return mLoadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return mLoadFailId;
    }

    @Override
    protected int getLoadEndViewId() {
        return mLoadEndId;
    }
}
