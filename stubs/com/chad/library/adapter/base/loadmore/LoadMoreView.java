// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only the members this app calls.
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The load-more footer row: a layout holding a loading view, a load-fail view and a load-end view,
 * of which the one matching the current status is shown. A view id of 0 means there is no such view.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** Whether the footer disappears, instead of showing the load-end view, once loading ended. */
    public boolean isLoadEndGone() {
        return false;
    }

    /** Builds the footer row; by default inflates getLayoutId(). */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the view of the current status and hides the others (later calls win on shared ids). */
    public void convert(BaseViewHolder holder) {
        setShown(holder, getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING);
        setShown(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        setShown(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    private void setShown(BaseViewHolder holder, @IdRes int viewId, boolean shown) {
        if (viewId != 0) {
            holder.setGone(viewId, shown);
        }
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
