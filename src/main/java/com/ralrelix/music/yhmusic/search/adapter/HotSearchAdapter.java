/*
 * Shows each hot search string as the text of one row.
 */
package com.ralrelix.music.yhmusic.search.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;

import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    public HotSearchAdapter(@Nullable List<String> s) {
        super(R.layout.hot_search_item,s);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.hot_search_text,item);
    }
}
