/*
 * Builds its own ListView and adds it as the refresh layout's only child. Both the pull gesture
 * and an idle stop on the last row are sent to one listener. mLoadingMore and the refreshing state
 * keep a load-more from starting while another load is pending, so the owner must call
 * onLoadFinish after each load.
 */
package com.ralrelix.music.yhmusic.main.home;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView that also asks for more when the list is scrolled to its last
 * item. onLoadFinish ends either kind of load.
 */
public class RefreshAndLoadMoreView extends SwipeRefreshLayout {
    private final ListView mListView;
    private LoadAndRefreshListener mListener;
    /**
     * Set when onLoadMore is issued and cleared only by onLoadFinish; if that call is skipped, no
     * later load-more is requested.
     */
    private boolean mLoadingMore;

    public interface LoadAndRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public RefreshAndLoadMoreView(Context context) {
        this(context, null);
    }

    public RefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(() -> {
            if (mListener != null) {
                mListener.onRefresh();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Fires when a scroll by the user stops on the last item
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                boolean atEnd = view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1;
                // With 19 of 20 rows shown and a stop on row 19, onLoadMore runs once. Stopping
                // there again before onLoadFinish does nothing, and nothing fires during a pull
                // refresh.
                if (scrollState == SCROLL_STATE_IDLE && atEnd && !mLoadingMore && !isRefreshing() && mListener != null) {
                    mLoadingMore = true;
                    mListener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public ListView getListView() {
        return mListView;
    }

    public void setLoadAndRefreshListener(LoadAndRefreshListener listener) {
        mListener = listener;
    }

    public void onLoadFinish() {
        mLoadingMore = false;
        setRefreshing(false);
    }
}
