/*
 * Lists instrument search results with name, introduction and round icon, highlighting the search
 * keyword in the name.
 */
package com.ralrelix.music.yhmusic.search.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.utils.KeywordUtil;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.instrument.InstrumentBean;
import com.ralrelix.music.yhmusic.instrument.InstrumentSection;
import com.ralrelix.music.yhmusic.log.BlankUtil;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class InstrumentAdapter extends BaseQuickAdapter<InstrumentSection, BaseViewHolder> {
    /**
     * Null disables highlighting. It is changed through setSearchKey when the keyword changes.
     */
    private String key;
    public InstrumentAdapter(@Nullable List<InstrumentSection> data, String key) {
        super(R.layout.fav_album_item, data);
        this.key = key;
    }

    public void setSearchKey(String key){
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, InstrumentSection item) {
        // Each section's payload is expected to be an instrument list bean. Any other payload
        // fails this cast.
        InstrumentBean.InstrumentListBean bean= (InstrumentBean.InstrumentListBean) item.t;
        helper.setText(R.id.album_name, bean.getInstrumentName());
        // Blank introductions get fixed placeholder text rather than an empty second line.
        if (BlankUtil.isBlank(bean.getIntro())){
            helper.setText(R.id.album_num,"暂无简介");
        }else {
            helper.setText(R.id.album_num,bean.getIntro());
        }

        helper.setGone(R.id.album_frame,false);
        // The drawable is the fallback image when the icon cannot be shown.
        GlideHelper.setCircleImageResource(((ImageView)helper.getView(R.id.album_image)), bean.getIcon(), R.drawable.ic_test_instrument);

        // Replaces the plain name set above with a version coloured by the skin's keyword colour
        // where it matches the key.
        if (null != key) {
            helper.setText(R.id.album_name, KeywordUtil.matcherSearchTitle(SkinCompatResources.
                    getColor(mContext, R.color.keyword_text_color), bean.getInstrumentName(), key));
        }
    }
}
