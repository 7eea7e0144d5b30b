/*
 * Declares the play-list operations the player relies on: reading the queue, inserting one song or
 * a batch after a position, removing songs, clearing, and replacing the whole queue.
 */
package com.ralrelix.music.yhmusic.play;

import com.ralrelix.music.yhmusic.model.Music;

import java.util.List;

public interface IPlayListManager {

    /**
     * 获取播放列表
     */
    List<Music> getPlayList();

    /**
     * 添加歌曲到播放列表
     */
    void addMusicToPlayList(Music music, int position);

    /**
     * 添加播放列表跳转到选中歌曲
     * 如果有重复删除之前歌曲添加当前歌曲
     */
    void addMusicListToPlayList(List<Music> list, int position);

    /**
     * 删除播放
     */
    void removeMusicFromPlayList(Music music);

    /**
     * 移除所有歌曲从播放列表
     */
    void clearPlayList();

    /**
     * 替换播放列表
     */
    boolean replacePlayList(List<Music> list);

}
