package com.ralrelix.music.yhmusic.video;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.utils.KeywordUtil;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.MvsInfo;

import skin.support.content.res.SkinCompatResources;

/**
 * MV rows. Item types come from MvListPresenter: 0 collected list and 1 tag list are full-width rows
 * with collect, share and comment buttons; 2 (singer and search lists) is the grid card of the home
 * page. With a search key, matches in the MV name are coloured.
 */
public class MvAdapter extends BaseMultiItemQuickAdapter<MvsInfo, BaseViewHolder> {
    private String key;

    public MvAdapter(String key) {
        super(null);
        this.key = key;
        addItemType(0, R.layout.item_mv);
        addItemType(1, R.layout.item_mv);
        addItemType(2, R.layout.recommend_mv_item);
    }

    /**
     * Takes effect for rows bound after the call.
     */
    public void setSearchKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, MvsInfo item) {
        helper.setText(R.id.mv_artist_name, item.getSingerName())
                .setText(R.id.mv_listen_count, String.valueOf(item.getPlayNum()));
        if (key != null) {
            helper.setText(R.id.mv_name, KeywordUtil.matcherSearchTitle(SkinCompatResources
                    .getColor(mContext, R.color.keyword_text_color), item.getMovieName(), key));
        } else {
            helper.setText(R.id.mv_name, item.getMovieName());
        }
        GlideHelper.setCircleImageResource((ImageView) helper.getView(R.id.mv_pic), item.getImage(), R.drawable.ic_default_mv, 10);
        if (helper.getItemViewType() != 2) {
            // 1 collected, 0 not collected
            helper.setImageResource(R.id.mv_collect, item.getCollectStatus() == 1 ? R.mipmap.mv_collection_t : R.mipmap.mv_collection_f)
                    .addOnClickListener(R.id.mv_collect)
                    .addOnClickListener(R.id.mv_share)
                    .addOnClickListener(R.id.mv_comment);
        }
    }
}
