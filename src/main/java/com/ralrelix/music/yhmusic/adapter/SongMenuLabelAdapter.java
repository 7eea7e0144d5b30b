/*
 * Binds a sectioned list of song menu labels. Header rows show the section's header text. Content
 * rows show one label's name, with a background picked by whether that label is selected.
 */
package com.ralrelix.music.yhmusic.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.songmenu.SongMenuLabelSection;

import java.util.List;

public class SongMenuLabelAdapter extends BaseSectionQuickAdapter<SongMenuLabelSection, BaseViewHolder> {

    public SongMenuLabelAdapter(List<SongMenuLabelSection> list) {
        super(R.layout.item_song_menu_classify, R.layout.comment_item_header, list);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SongMenuLabelSection item) {
        helper.setText(R.id.header_text, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongMenuLabelSection item) {
        // The background is taken only from isSelect at bind time, so a changed selection shows
        // only once the row is bound again.
        helper.setText(R.id.tv, item.t.getSongMenuLabelName())
                .setBackgroundRes(R.id.tv, item.t.isSelect() ? R.mipmap.label_bg_middle_t : R.mipmap.label_bg_middle_f);
    }
}
