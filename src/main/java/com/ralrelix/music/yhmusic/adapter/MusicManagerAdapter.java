/*
 * Lists songs for multi-select with a SmoothCheckBox per row, keeping the checked state in each
 * Music item. Tapping the row or the box changes that flag. A badge appears when the same type-5
 * DataBaseAccessor check used by MusicListAdapter succeeds.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.widget.SmoothCheckBox;

import java.util.List;

 public class MusicManagerAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    public MusicManagerAdapter(@Nullable List<Music> data) {
        super(R.layout.select_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        SmoothCheckBox smoothCheckBox = helper.getView(R.id.scb);
        // The listener is set before setChecked, so a recycled box writes into this row's item
        // rather than the one bound before.
        smoothCheckBox.setOnCheckedChangeListener((checkBox, isChecked) -> item.setChecked(isChecked));
        smoothCheckBox.setChecked(item.isChecked());
        helper.itemView.setOnClickListener(v -> {
            // Flips the model first, then sets the box to the new value.
            item.setChecked(!item.isChecked());
            smoothCheckBox.setChecked(item.isChecked(),true);
        });
        //判断是否是下载歌曲
        if (DataBaseAccessor.getInstance().isExsitIdSyn(item.getSongId(), 5)) {
            // setGone shows the badge when true and makes it GONE when false.
            helper.setGone(R.id.image_get,true);
        } else helper.setGone(R.id.image_get,false);
        helper.setText(R.id.tv,item.getSongName());
    }
}
