/*
 * Binds song search results to rows showing the song name and its classification name, with the
 * search keyword highlighted in the classification name.
 */
package com.ralrelix.music.yhmusic.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.utils.KeywordUtil;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.Music;

import skin.support.content.res.SkinCompatResources;

public class TuneListAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    /**
     * Updated by TuneListFragment whenever the search keyword changes, so rebinds show the new
     * highlight.
     */
    private String key;
    public TuneListAdapter(String key) {
        super(R.layout.item_tune);
        this.key = key;
    }

    public void setSearchKey(String key) {
        this.key = key;
    }


    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        final String title = item.getSongName();
        final String artist = item.getSongClassifyName();
        helper.setText(R.id.song_name, title)
                .setText(R.id.tune_name, artist);
        // Replaces the plain classification text set just above with a keyword-coloured version.
        // The colour comes from the active skin.
        helper.setText(R.id.tune_name, KeywordUtil.matcherSearchTitle(SkinCompatResources.
                getColor(mContext, R.color.keyword_text_color), artist, key));

        // Lets TuneListFragment's onItemChildClick receive taps on the more button, which opens
        // the more-actions dialog.
        helper.addOnClickListener(R.id.playlist_more);
    }
}
