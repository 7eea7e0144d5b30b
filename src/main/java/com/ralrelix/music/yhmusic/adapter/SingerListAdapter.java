/*
 * Lists singers with name and image. When a search key is set, the name is redrawn with the
 * matched keyword highlighted.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.utils.KeywordUtil;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.SingerList;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class SingerListAdapter extends BaseQuickAdapter<SingerList, BaseViewHolder> {
    /**
     * Null means plain names. It is set through the second constructor or setSearchKey.
     */
    private String key;

    public SingerListAdapter(@Nullable List<SingerList> singerList) {
        super(R.layout.fragment_follow_item, singerList);
    }

    public SingerListAdapter(@Nullable List<SingerList> singerList, String key) {
        super(R.layout.fragment_follow_item, singerList);
        this.key = key;
    }

    /**
     * Only stores the key, which rows show when next bound, so the caller must refresh the list.
     */
    public void setSearchKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, SingerList item) {
        helper.setText(R.id.singer_name, item.getSingerName());
        GlideHelper.setImageResource((ImageView) helper.getView(R.id.singer_image), item.getImage(), R.drawable.ic_default_singer);
        // The plain name set above is replaced by text from KeywordUtil.matcherSearchTitle, using
        // keyword_text_color resolved through SkinCompatResources so the current skin's color
        // applies.
        if(key != null) {
            helper.setText(R.id.singer_name, KeywordUtil.matcherSearchTitle(SkinCompatResources.getColor(mContext,R.color.keyword_text_color),item.getSingerName(), key));
        }
    }
}
