/*
 * Binds each album row with its name, a song count and its cover. The count is recomputed on every
 * bind from the song list given to the constructor, so edits made to that same list object show up
 * after a notify.
 */
package com.ralrelix.music.yhmusic.localmusic.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.AlbumInfo;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.MusicUtils;

import java.util.List;

public class LocalAlbumAdapter extends BaseQuickAdapter<AlbumInfo, BaseViewHolder> {

    private List<Music> musicList;


    public LocalAlbumAdapter(@Nullable List<AlbumInfo> data, List<Music> musicList) {
        super(R.layout.local_album_item, data);
        this.musicList = musicList;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumInfo item) {
        helper.setText(R.id.album_name, item.getAlbumName());
        // Example: three songs carrying this album id give "3首".
        helper.setText(R.id.album_num, MusicUtils.getAlbumSong(musicList, item.getAlbumId()).size() + "首");
        GlideHelper.setImageResource((ImageView) helper.getView(R.id.album_image), item.getImage(), R.drawable.default_cover);

    }
}
