/*
 * Binds each Music item to a row with its song name, singer, rounded cover and a clickable more
 * button. The item's add flag decides whether that button or the tv view is shown.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.Music;

public class AddSongListAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    public AddSongListAdapter() {
        super(R.layout.item_add_song_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Music mainItem) {
        ImageView recommendImage;
        recommendImage = holder.getView(R.id.song_image);
        // Clicks on playlist_more go to the adapter's item-child click listener, so the hosting
        // screen handles them, not this adapter.
        holder.setText(R.id.song_name, mainItem.getSongName())
                .setText(R.id.singer_name, mainItem.getSingerName())
                .addOnClickListener(R.id.playlist_more);
        GlideHelper.setCircleImageResource(recommendImage, mainItem.getImage(), R.drawable.default_cover, 10);
        // In this library setGone(id, true) makes a view VISIBLE and false makes it GONE. An added
        // song therefore shows tv and hides the more button. Both branches set both views, because
        // rows are recycled and would otherwise keep the previous item's state.
        if (mainItem.isAdd()) {
            holder.setGone(R.id.playlist_more, false);
            holder.setGone(R.id.tv, true);
        } else {
            holder.setGone(R.id.playlist_more, true);
            holder.setGone(R.id.tv, false);
        }
    }
}
