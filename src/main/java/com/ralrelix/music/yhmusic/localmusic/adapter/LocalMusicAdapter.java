/*
 * Binds a song row with its name, singer, serial number and a marker icon shown only for local
 * songs; taps on the more button reach the adapter's child-click listener.
 */
package com.ralrelix.music.yhmusic.localmusic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.Music;

import java.util.List;

public class LocalMusicAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    private Boolean hasHead;

    public LocalMusicAdapter(List<Music> list, boolean hasHead) {
        super(R.layout.new_music_recyclerview_item, list);
        this.hasHead = hasHead;
    }


    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        // With a header row the holder position already counts it, so the position is used as is;
        // without a header 1 is added, so the first song at position 0 shows "1".
        helper.setText(R.id.playlist_song, item.getSongName()).setText(R.id.playlist_singer, item.getSingerName())
                .setText(R.id.song_serial, hasHead ? helper.getPosition() + "" : helper.getPosition() + 1 + "").setVisible(R.id.ll_down, true)
                .setVisible(R.id.playlist_singer, true).addOnClickListener(R.id.playlist_more);

        if (item.isLocalMusic()) {
            helper.setVisible(R.id.image_get, true);
        } else {
            helper.setGone(R.id.image_get, false);
        }

        helper.addOnClickListener(R.id.playlist_more);
    }


}
