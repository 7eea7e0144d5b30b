/*
 * Fills a radio row from one RadioListInfo with name, play count, host, intro, update date and
 * cover.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.RadioListInfo;

public class RadioListAdapter extends BaseQuickAdapter<RadioListInfo, BaseViewHolder> {
    public RadioListAdapter() {
        super(R.layout.fragment_radio_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioListInfo item) {
        // The host label shows only when a nickname exists. setVisible false keeps the label's
        // space, so rows without a host keep the same height.
        if (item.getNickname() == null){
            helper.setVisible(R.id.anchor, false);
        } else {
            helper.setVisible(R.id.anchor, true);
        }
        helper.setText(R.id.radio_name, item.getRadioName());
        helper.setText(R.id.radio_play, String.valueOf(item.getPlayNum()));
        helper.setText(R.id.anchor, "主播：" + item.getNickname());
        helper.setText(R.id.introduction, item.getIntro());
        // The update time gets the suffix 更新 appended.
        helper.setText(R.id.update_date, item.getUpdateTime()+"更新");
        GlideHelper.setImageResource((ImageView) helper.getView(R.id.radio_image), item.getImage(),R.drawable.default_cover);
    }
}
