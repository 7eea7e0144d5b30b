/*
 * Binds recommended MVs to cards with title, artist, play count and a cover loaded through
 * GlideHelper's circle-image helper, falling back to ic_default_mv.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.MvsInfo;

public class RecommendMvAdapter extends BaseQuickAdapter<MvsInfo, BaseViewHolder> {

    public RecommendMvAdapter() {
        super(R.layout.recommend_mv_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MvsInfo item) {
        helper.setText(R.id.mv_name, item.getMovieName())
                .setText(R.id.mv_artist_name, item.getSingerName())
                .setText(R.id.mv_listen_count, String.valueOf(item.getPlayNum()));
        GlideHelper.setCircleImageResource((ImageView) helper.getView(R.id.mv_pic), item.getImage(), R.drawable.ic_default_mv, 10);
    }
}
