/*
 * Binds a selectable song row whose checked state lives on the Music item, so selections survive
 * row recycling and can be read back from the data list.
 */
package com.ralrelix.music.yhmusic.localmusic.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.widget.SmoothCheckBox;

import java.util.List;

public class LocalManagerAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {


    public LocalManagerAdapter(@Nullable List<Music> data) {
        super(R.layout.select_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        final SmoothCheckBox cb = helper.getView(R.id.scb);


        // This item's listener is installed before setChecked below, so any callback fired by that
        // call writes to this item and not to the one a recycled view held before.
        cb.setOnCheckedChangeListener((checkBox, isChecked) -> {
            item.setChecked(isChecked);
        });
        cb.setChecked(item.isChecked());

        helper.itemView.setOnClickListener(v -> {
            item.setChecked(!item.isChecked());
            cb.setChecked(item.isChecked(), true);
        });

        helper.setText(R.id.tv, item.getSongName());
    }


}
