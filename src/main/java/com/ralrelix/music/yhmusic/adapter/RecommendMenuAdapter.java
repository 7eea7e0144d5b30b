/*
 * Binds a recommended song-list card with a cover, a title, a text preview of its songs, an
 * optional play count, and a play button wired as a child click.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.model.SongMenuList;

public class RecommendMenuAdapter extends BaseQuickAdapter<SongMenuList, BaseViewHolder> {
    private static final int MAX = 10000;

    public RecommendMenuAdapter() {
        super(R.layout.recommend_menu_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongMenuList item) {
        GlideHelper.setCircleImageResource((ImageView) helper.getView(R.id.song_menu_img), item.getImage(), R.drawable.default_cover, 10);
        helper.setText(R.id.tv_title, item.getSongMenuName());
        // Each song adds one line "song  ----  singer". A null song list leaves the preview empty.
        String song = "";
        if (item.getSongList() != null) {
            for (SongMenuList.SongListBean bean : item.getSongList()) {
                song += bean.getSongName() + "  ----  " + bean.getSingerName() + "\n";
            }
        }
        helper.setText(R.id.tv_song_list, song);
        // The count is set only when the cached language type id isn't 1 and the layout holds the
        // count view. Below MAX it shows as is, for example 9999. From MAX up it shows play
        // divided by MAX with 万 appended.
        if (CacheManager.getInstance().getTypeLangId() != 1) {
            if ((TextView) helper.getView(R.id.song_menu_play_num) != null) {
                helper.setText(R.id.song_menu_play_num, item.getPlay() < MAX ? String.valueOf(item.getPlay()) : item.getPlay() / MAX + "万");
            }
        }
        helper.addOnClickListener(R.id.iv_play);
    }
}
