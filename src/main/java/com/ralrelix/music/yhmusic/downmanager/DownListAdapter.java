/*
 * Lists downloaded songs with BaseQuickAdapter, one new_music_recyclerview_item row for each
 * DownloadMusicEntity.
 */
package com.ralrelix.music.yhmusic.downmanager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;

import java.util.List;

public class DownListAdapter extends BaseQuickAdapter<DownloadMusicEntity,BaseViewHolder> {

    public DownListAdapter(List<DownloadMusicEntity> data) {
        super(R.layout.new_music_recyclerview_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadMusicEntity item) {
        helper.setText(R.id.playlist_song, item.getSongname())
                .setText(R.id.playlist_singer, item.getSingername())
                .setGone(R.id.song_serial, false)
                .setVisible(R.id.ll_down, true)
                .setVisible(R.id.playlist_singer, true)
                .setVisible(R.id.image_get, true)
                .addOnClickListener(R.id.playlist_more);
    }
}
