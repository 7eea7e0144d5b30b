/*
 * Binds recommended songs to cards with song name, singer name and a cover, loaded by
 * GlideHelper's circle-image helper with default_cover as fallback.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.Music;

public class RecommendAlbumAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    public static final int VIEW_TYPE_ONE = 1;
    public static final int VIEW_TYPE_TWO = 2;

    public RecommendAlbumAdapter() {
        super(R.layout.recommend_music_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        // Registering playlist_more as a child click target sends taps on it to the adapter's
        // item-child click listener instead of the row click.
        helper.setText(R.id.song_name, item.getSongName())
                .setText(R.id.singer_name, item.getSingerName())
                .addOnClickListener(R.id.playlist_more);
        GlideHelper.setCircleImageResource((ImageView) helper.getView(R.id.song_image), item.getImage(), R.drawable.default_cover, 10);
    }
}
