package com.ralrelix.music.yhmusic.play;

import com.ralrelix.music.yhmusic.listener.OnPlayerEventListener;
import com.ralrelix.music.yhmusic.model.Music;

import java.util.List;

/**
 * pause, resume, next and prev return the resulting list position, or -1 when nothing could be
 * paused, resumed or played. Positions index the current play list.
 */
public interface IPlayManager {

    /**
     * 获取歌曲总时长
     * @return
     */
    long getDuration();

    /**
     * 获取正在播放歌曲
     * @return
     */
    Music getPlayingMusic();

    /**
     * 获取当前播放进度
     * @return
     */
    int getPlayingProgress();

    /**
     * 获取当前列表位置
     * @return
     */
    int getPlayingPosition();

    /**
     * 是否正在播放
     * @return
     */
    boolean isPlaying();

    /**
     * 是否暂停
     * @return
     */
    boolean isPause();

    /**
     * 初始播放列表以及播放列表
     * @param list
     */
    void playAll(List<Music> list);

    /**
     * 初始播放列表以及播放位置
     * @param list
     * @param position
     */
    void playPosition(List<Music> list, int position);

    /**
     * 播放歌曲
     * @param music
     */
    void playMusic(Music music);

    /**
     * 播放、暂停
     */
    void playPause();

    /**
     * 暂停播放
     * @return
     */
    int pause();

    /**
     * 继续播放
     */
    int resume();

    /**
     * 下一首
     * @return
     */
    int next();

    /**
     * 上一首
     * @return
     */
    int prev();

    /**
     * 停止播放
     */
    void stopPlaying();

    /**
     * seekTo
     * @param msec
     */
    void seekTo(int msec);


    /**
     * Listeners get change, pause, resume and progress events. Registering the same listener twice
     * delivers every event twice.
     */
    void addOnPlayEventListener(OnPlayerEventListener listener);

    /**
     * Removes one registration; null is ignored.
     */
    void removePlayEventListner(OnPlayerEventListener listener);

    /**
     * 更新歌曲列表
     */
    void updateMusicList();

}
