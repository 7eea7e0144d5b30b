/*
 * Gives the list adapter's load-more footer the comment_footer_layout. The loading and failure
 * states both point to tv_load_fail_text. The load-end view id is 0, and isLoadEndGone returns
 * true, so the end state hides the footer instead of showing a view.
 */
package com.ralrelix.music.yhmusic.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralrelix.music.yhmusic.R;

public final class CustomLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.comment_footer_layout;
    }

    /**
     * Uses the same id as the failure view, so loading and failure share a single text view.
     */
    @Override
    protected int getLoadingViewId() {
        return R.id.tv_load_fail_text;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_fail_text;
    }

    /**
     * An id of 0 refers to no view. This is paired with isLoadEndGone returning true.
     */
    @Override
    protected int getLoadEndViewId() {
        return 0;
    }


    @Override
    public boolean isLoadEndGone() {
        return true;
    }
}
