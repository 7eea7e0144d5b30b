/*
 * Binds each singer to a row showing the name and a round image, with ic_default_singer as the
 * fallback.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.SingerList;

public class HotSingerAdapter extends BaseQuickAdapter<SingerList, BaseViewHolder> {

    public HotSingerAdapter() {
        super(R.layout.hot_singer_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingerList item) {
        helper.setText(R.id.name_view, item.getSingerName());
        // The view is cast to ImageView because GlideHelper takes an ImageView.
        GlideHelper.setCircleImageResource((ImageView) helper.getView(R.id.image_view), item.getImage(), R.drawable.ic_default_singer);
    }
}
