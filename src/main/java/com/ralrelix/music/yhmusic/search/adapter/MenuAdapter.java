/*
 * Lists song menus found by search, with name, song and play counts, and a cover image. The
 * current keyword is highlighted in the name.
 */
package com.ralrelix.music.yhmusic.search.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.utils.KeywordUtil;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.SongMenuList;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class MenuAdapter extends BaseQuickAdapter<SongMenuList, BaseViewHolder> {
    /**
     * When null, names are shown without highlighting.
     */
    private String key;
    public MenuAdapter(@Nullable List<SongMenuList> data, String key) {
        super(R.layout.fav_album_item, data);
        this.key = key;
    }

    public void setSearchKey(String key){
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongMenuList item) {

        helper.setText(R.id.album_name, item.getSongMenuName());
        // Builds the second line from the song count and play count joined by fixed text, and
        // hides the frame view this shared layout includes.
        helper.setText(R.id.album_num, item.getSongNum() + "首， 播放" + item.getPlay()).setGone(R.id.album_frame,false);
        GlideHelper.setImageResource(((ImageView)helper.getView(R.id.album_image)), item.getImage(), R.drawable.default_cover);

        // Overwrites the plain name only when a keyword exists, coloured through the active skin.
        if (null != key) {
            helper.setText(R.id.album_name, KeywordUtil.matcherSearchTitle(SkinCompatResources.
                    getColor(mContext, R.color.keyword_text_color), item.getSongMenuName(), key));
        }
    }
}
