/*
 * Fills the rows of a more-options dialog from MoreBean items, each row showing an icon and its
 * name.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.MoreBean;

import java.util.List;

public class MoreDialogAdapter extends BaseQuickAdapter<MoreBean, BaseViewHolder> {

    public MoreDialogAdapter(@Nullable List<MoreBean> data) {
        super(R.layout.new_music_more_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreBean item) {
        // getIcon must return a drawable resource id, since setImageResource takes one.
        helper.setImageResource(R.id.image, item.getIcon())
                .setText(R.id.text, item.getIconName());

    }
}
