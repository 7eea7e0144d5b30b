/*
 * Binds each song menu to a row showing its title, a short play count and a cover loaded through
 * GlideHelper with a default cover. Taps on the play button go to the adapter's child-click
 * listener.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.SongMenuList;

import java.util.List;

public class SongMenuContentAdapter extends BaseQuickAdapter<SongMenuList, BaseViewHolder> {

    public SongMenuContentAdapter() {
        super(R.layout.song_menu_content_item);
    }

    public SongMenuContentAdapter(@Nullable List<SongMenuList> data) {
        super(R.layout.song_menu_content_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongMenuList item) {
        helper.setText(R.id.tv_title, item.getSongMenuName());
        // Counts under 10000 show in full. Larger ones are divided by 10000 with integer division
        // and get the 万 unit, so 9999 shows 9999 and 123456 shows 12万.
        helper.setText(R.id.song_menu_play_num, item.getPlay() < 10000 ? String.valueOf(item.getPlay()) :
                item.getPlay() / 10000 + "万");
        GlideHelper.
                setCircleImageResource((ImageView) helper.getView(R.id.song_menu_img),
                        item.getImage(), R.drawable.default_cover, 10);
        helper.addOnClickListener(R.id.iv_play);
    }
}
