/*
 * Lists the programmes of one radio as numbered rows with name, creation time in the singer slot,
 * a formatted play count and a serial number.
 */
package com.ralrelix.music.yhmusic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.RadioListInfo;
import com.ralrelix.music.yhmusic.utils.SystemUtils;

public class RadioSongsAdapter extends BaseQuickAdapter<RadioListInfo.RadioSongs, BaseViewHolder> {
    public RadioSongsAdapter() {
        super(R.layout.new_music_recyclerview_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, RadioListInfo.RadioSongs item) {
        // The serial is the adapter position plus one, so the first row reads 1. Every bind shows
        // the play count and serial and hides the more button.
        helper.setText(R.id.playlist_song, item.getName())
                .setText(R.id.playlist_singer, item.getCreateTime())
                .setText(R.id.play, SystemUtils.formatPlay(String.valueOf(item.getPlayNum()))).setText(R.id.song_serial, String.valueOf(helper.getAdapterPosition() + 1))
                .setVisible(R.id.play, true).setVisible(R.id.playlist_more, false)
                .setVisible(R.id.song_serial, true);
    }
}
