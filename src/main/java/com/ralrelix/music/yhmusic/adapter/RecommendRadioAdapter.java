/*
 * Shows recommended radios in the same recommend_menu_item layout used for song lists, with name,
 * shortened play count, host label and cover.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.RadioListInfo;

public class RecommendRadioAdapter extends BaseQuickAdapter<RadioListInfo, BaseViewHolder> {
    public RecommendRadioAdapter() {
        super(R.layout.recommend_menu_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioListInfo item) {
        helper.setText(R.id.song_menu_name,item.getRadioName());
        // Counts below 10000 show as is. From 10000 up, the count is divided by 10000 and followed
        // by 万.
        if (item.getPlayNum() < 10000 ) {
            helper.setText(R.id.song_menu_play_num, String.valueOf(item.getPlayNum()));
        } else {
            helper.setText(R.id.song_menu_play_num, item.getPlayNum() / 10000 + "万");
        }
        // setGone with true keeps the host label visible on every radio card.
        helper.setGone(R.id.anchor, true)
                .setText(R.id.anchor, "主播：" + item.getNickname());
        GlideHelper.setImageResource((ImageView) helper.getView(R.id.song_menu_img), item.getImage(),R.drawable.default_cover);
    }
}
