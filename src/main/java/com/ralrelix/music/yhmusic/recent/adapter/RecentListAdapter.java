/*
 * Binds recent-play records into rows of new_music_recyclerview_item, showing song, singer and a
 * 1-based serial, and toggles two icons from database lookups made on every bind.
 */
package com.ralrelix.music.yhmusic.recent.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.RecentMusicDBEntity;

/**
 * 最近播放适配器
 */
public class RecentListAdapter extends BaseQuickAdapter<RecentMusicDBEntity, BaseViewHolder> {

    public RecentListAdapter() {
        super(R.layout.new_music_recyclerview_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentMusicDBEntity item) {
        // The serial is the holder position plus one, so the first row shows 1; clicks on
        // playlist_more reach the adapter's child-click listener.
        helper.setText(R.id.playlist_song, item.getSongname())
                .setText(R.id.playlist_singer, item.getSingername())
                .setText(R.id.song_serial, (helper.getPosition() + 1) + "")
                .setVisible(R.id.ll_down, true)
                .setVisible(R.id.playlist_singer, true)
                .addOnClickListener(R.id.playlist_more);
        if (DataBaseAccessor.getInstance().isExsitIdSyn(item.getSongid(), 5)) {
            // When the lookup matches, the record takes the uri of the downloaded entry with the
            // same song id and is written back through updateSong before image_get is shown.
            item.setUri(DataBaseAccessor.getInstance().getDownMusicByDownloadIdSyn(item.getSongid()).getUri());
            DataBaseAccessor.getInstance().updateSong(item);
            helper.setGone(R.id.image_get, true);
        } else {
            helper.setGone(R.id.image_get, false);
        }
        if (DataBaseAccessor.getInstance().isExistSongDBId((int) item.getSongid())) {
            helper.setGone(R.id.image_local, true);
        } else {
            helper.setGone(R.id.image_local, false);
        }
    }
}
