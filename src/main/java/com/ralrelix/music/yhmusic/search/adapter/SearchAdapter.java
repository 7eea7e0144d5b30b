/*
 * Shows search history strings, one per row, each with a delete icon whose taps reach the
 * adapter's child-click listener.
 */
package com.ralrelix.music.yhmusic.search.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;

import java.util.List;

/**
 * The row layout is supplied by the caller, but it must contain the history text and delete image
 * ids used in convert.
 */
public class SearchAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public SearchAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public SearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Registering the delete image makes its taps arrive as child clicks carrying the row
        // position.
        helper.setText(R.id.search_history_text,item).addOnClickListener(R.id.delete_history_image);
    }
}
