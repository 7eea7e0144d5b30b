/*
 * Binds song rows with name and singer, optionally highlighting a search key. It also sets badges
 * from DataBaseAccessor and shows a movie button for songs with a positive movie id. songType is
 * fixed at construction and picks which parts show: the serial only when songType is not 3, and
 * the ll_down block and singer only for types 1, 3, 4, 6 and 7.
 */
package com.ralrelix.music.yhmusic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.utils.KeywordUtil;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.model.Music;

import skin.support.content.res.SkinCompatResources;

/** 普通列表
 */
public class MusicListAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {
    private int songType;
    private String key;
    private Music.Type type;

    public MusicListAdapter(int songType,String key) {
        super(R.layout.new_music_recyclerview_item);
        this.songType = songType;
        this.key = key;
    }

    /**
     * This constructor leaves key null, so nothing is highlighted until setSearchKey is called.
     */
    public MusicListAdapter(int songType, Music.Type local) {
        super(R.layout.new_music_recyclerview_item);
        this.songType = songType;
        this.type = local;

    }

    /**
     * Affects only rows bound afterwards; visible rows change once the owner notifies the adapter.
     */
    public void setSearchKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        String songName = item.getSongName();
        String singerName = item.getSingerName();
        // setGone shows the view when its flag is true and makes it GONE otherwise; the serial
        // text is helper.getPosition().
        helper.setText(R.id.playlist_song, item.getSongName())
                .setText(R.id.playlist_singer, item.getSingerName())
                .setText(R.id.song_serial, helper.getPosition() + "")
                .setGone(R.id.song_serial, songType != 3)
                .setGone(R.id.ll_down, songType == 1 || songType == 4 || songType == 6 || songType==7 || songType==3)
                .setGone(R.id.playlist_singer, songType == 1 || songType == 4 || songType == 6 || songType==7 || songType==3);
        helper.addOnClickListener(R.id.playlist_more);
        // The highlighted texts replace the plain ones set above and use the skin's keyword color,
        // read on each bind.
        if (key != null) {
            helper.setText(R.id.playlist_song, KeywordUtil.matcherSearchTitle(SkinCompatResources.getColor(mContext, R.color.keyword_text_color),songName, key));
            helper.setText(R.id.playlist_singer, KeywordUtil.matcherSearchTitle(SkinCompatResources.getColor(mContext, R.color.keyword_text_color),singerName, key));
        }

        //判断是否是下载歌曲
        if (DataBaseAccessor.getInstance().isExsitIdSyn(item.getSongId(), 5)) {
            helper.setVisible(R.id.image_get, true);
        } else helper.setGone(R.id.image_get, false);
        //判断是否正在下载--正在下载
        if (DataBaseAccessor.getInstance().isExsitIdSyn(item.getSongId(), 2)) {
            helper.setVisible(R.id.down_progress, true);
        } else helper.setGone(R.id.down_progress, false);
        //判断是否是电影，如果是显示电影按钮
        if (item.getMovieId() > 0) {
            // setVisible false makes the button INVISIBLE, keeping its space, unlike the GONE
            // badges; its clicks go to the child click listener.
            helper.setVisible(R.id.playlist_chat_movie, true).addOnClickListener(R.id.playlist_chat_movie);
        } else helper.setVisible(R.id.playlist_chat_movie, false);
        //判断是否是本地已经下载的歌曲，如果是已经下载，直接查询数据库
        if (DataBaseAccessor.getInstance().isExistSongDBId((int) item.songId)) {
            helper.setVisible(R.id.image_local, true);
        } else helper.setGone(R.id.image_local, false);
    }
}
