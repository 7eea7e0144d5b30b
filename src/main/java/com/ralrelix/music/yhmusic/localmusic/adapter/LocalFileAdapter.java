/*
 * Binds each folder row: the full path, the last path segment as the folder name, and how many
 * songs MusicUtils.getFileSong finds under that path.
 */
package com.ralrelix.music.yhmusic.localmusic.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.MusicUtils;

import java.util.List;

public class LocalFileAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<Music> musicList;

    public LocalFileAdapter(List<Music> musicList, @Nullable List<String> data) {
        super(R.layout.local_file_item, data);
        this.musicList = musicList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // "/sdcard/Music" gives "Music"; a path with no slash gives itself, since lastIndexOf
        // returns -1 and the substring then starts at 0.
        String name = item.substring(item.lastIndexOf("/") + 1);

        int size = MusicUtils.getFileSong(musicList, item).size();

        helper.setText(R.id.path_name, item).setText(R.id.folder_name, name).setText(R.id.song_sum, size + "首");



    }


}
