/*
 * Drives one MediaPlayer over the queue taken from the service. play, next, prev and the play-mode
 * rules choose an index, play wraps it into range, and playMusic rebuilds the player. It then
 * loads either a local path synchronously or a fetched url asynchronously. MediaPlayer callbacks
 * feed back in: completion and errors move on to another song, and preparation starts playback. A
 * handler loop publishes progress to listeners every 100 ms while playing, and start, pause and
 * stop keep audio focus, the foreground notification and listeners in step.
 */
package com.ralrelix.music.yhmusic.play;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;

import com.apkfuns.logutils.LogUtils;
import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.application.AppCache;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.RecentMusicDBEntity;
import com.ralrelix.music.yhmusic.enums.PlayModeEnum;
import com.ralrelix.music.yhmusic.listener.OnPlayerEventListener;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.music.PlayUtils;
import com.ralrelix.music.yhmusic.music.PlayingActivity;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.utils.NetworkUtils;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.SystemUtils;
import com.ralrelix.music.yhmusic.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PlayManager implements IPlayManager, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * One id is shared by startForeground, notify and cancel, so a single notification is replaced
     * rather than duplicated.
     */
    private static final int NOTIFICATION_ID = 0x111;
    /**
     * Twelve hours in milliseconds (43,200,000); durations or positions above it are reported as
     * 0.
     */
    private static final long MAX_DURATION = 12 * 60 * 60 * 1000;
    private PlayService mService;
    private MediaPlayer mPlayer;
    /**
     * Taken from the service by updateMusicList; mPlayingPosition indexes into it.
     */
    private List<Music> mMusicList = new ArrayList<>();
    private AudioManager mAudioManager;
    private NotificationManager mNotificationManager;
    private int mPlayingPosition;
    private Music mPlayingMusic;
    private List<OnPlayerEventListener> listenerList = new ArrayList<>();
    /**
     * Set by pause and cleared by start and initMediaPlayer; it counts only while a player exists.
     */
    private boolean isPause;
    /**
     * Milliseconds left before the app quits, counted down by mQuitRunnable.
     */
    private long quitTimerRemain;

    private static final long TIME_UPDATE = 100L;
    private Handler mHandler = new Handler();

    private Runnable mQuitRunnable = new Runnable() {
        @Override
        public void run() {
            // Once posted, it ticks every second: 3000 remaining runs three times, and the third
            // run reaches 0 and quits.
            quitTimerRemain -= 1000;
            if (quitTimerRemain > 0) {
                mHandler.postDelayed(this, 1000L);
            }else {
                AppCache.clearStack();
                stop();
            }
        }
    };

    private Runnable mBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            // It reposts itself every 100 ms regardless, but publishes the position only while
            // playing.
            if (isPlaying()) {
                for (OnPlayerEventListener listener : listenerList) {
                    listener.onPublish(mPlayer.getCurrentPosition());
                }
            }
            mHandler.postDelayed(this, TIME_UPDATE);
        }
    };


    public PlayManager(PlayService service) {
        mService = service;
        mAudioManager = (AudioManager) mService.getSystemService(Context.AUDIO_SERVICE);
        mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later, a low-importance channel is created before any notification is
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        updateMusicList();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The mode is read on each completion, so a change applies to the next song.
        int mode = Preferences.getPlayMode();
        PlayModeEnum playModeEnum = PlayModeEnum.valueOf(mode);
        if(mMusicList.isEmpty()) {
            return;
        }
        // The queue may have shrunk below the saved index, so playback falls back to the first
        // song.
        if (mPlayingPosition >= mMusicList.size()){
            mPlayingPosition = 0;
        }
        // Captured before switching, because playMusic replaces mPlayingMusic.
        Music finished = mPlayingMusic;
        if (playModeEnum == PlayModeEnum.ONE) {
            // Repeat-one calls playMusic directly, because play can leave an unchanged current
            // song alone while a player exists.
            playMusic(mMusicList.get(mPlayingPosition));
        }else {
            next();
        }
        if(!finished.isRadio()) {
            PlayUtils.recordMusic(finished);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        MLog.info(this, "onPrepared ");
        // Reached after prepareAsync in playUrl. It starts playback, then restarts the progress
        // loop with one pending callback.
        start();
        for (OnPlayerEventListener listener : listenerList) {
            listener.onChange(getPlayingMusic());
        }
        mHandler.removeCallbacks(mBackgroundRunnable);
        mHandler.postDelayed(mBackgroundRunnable, TIME_UPDATE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Errors from a player already replaced are ignored. The current player is released with
        // its listeners detached, and playback skips ahead.
        if (mp == mPlayer) {
            mHandler.removeCallbacks(mBackgroundRunnable);
            mPlayer.setOnErrorListener(null);
            mPlayer.setOnPreparedListener(null);
            mPlayer.setOnCompletionListener(null);
            mPlayer.release();
            mPlayer = null;
            next();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Every kind of focus loss pauses; regaining focus is not handled, so playback
                // stays paused.
                if (isPlaying()) {
                    pause();
                }
                break;
        }
    }

    @Override
    public long getDuration() {
        if (mPlayer != null) {
            // Negative values become 0 and anything over MAX_DURATION returns 0. Without a player,
            // the stored duration of the song at the current index is used when that index is in
            // range.
            int duration = mPlayer.getDuration();
            if (duration < 0){
                duration = 0;
            }
            if (duration > MAX_DURATION) {
                return 0;
            }
            return duration;
        }else if (null != mMusicList && mMusicList.size() > mPlayingPosition) {
            return mMusicList.get(mPlayingPosition).getDuration();
        }else {
            return 0;
        }
    }

    @Override
    public Music getPlayingMusic() {
        return mPlayingMusic;
    }

    @Override
    public int getPlayingProgress() {
        if (mPlayer != null) {
            // Uses the same clamping as getDuration, and gives 0 when there is no player.
            int progress = mPlayer.getCurrentPosition();
            if (progress < 0) {
                progress = 0;
            }
            if (progress > MAX_DURATION) {
                return 0;
            }
            return progress;
        }else {
            return 0;
        }
    }

    @Override
    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public boolean isPause() {
        return mPlayer != null && isPause;
    }

    @Override
    public void playPause() {
        // A playing song pauses, a paused one resumes, and otherwise the current index is played
        // from the start.
        if (isPlaying()) {
            pause();
        }else if (isPause()){
            resume();
        }else {
            play(getPlayingPosition());
        }
    }

    @Override
    public void playAll(List<Music> preMusicList) {
        // True only when the list differed and was replaced, so mMusicList is reloaded only then;
        // the play mode then picks the start index.
        if (mService.replacePlayList(preMusicList)) {
            updateMusicList();
        }
        if (!mMusicList.isEmpty()) {
            switchMode();
        }else {
            ToastUtils.show("播放列表为空");
        }
    }

    @Override
    public void playPosition(List<Music> list, int position) {
        // An empty list is ignored; an out-of-range position is wrapped later by play.
        if (list.isEmpty()) {
            MLog.debug("dev","music list is null");
            return;
        }
        if(mService.replacePlayList(list)) {
            MLog.debug("dev","replace playList");
            updateMusicList();
        }
        play(position);
    }

    @Override
    public void playMusic(Music music) {
        try {
            // A new player is built for every song, dropping the previous one and any pending
            // prepare.
            initMediaPlayer();
            mPlayingMusic = music;
            String url = music.filePath;
            // Listeners hear of the new song before it is loaded.
            for (OnPlayerEventListener listener : listenerList) {
                listener.onChange(getPlayingMusic());
            }
            // A local path is prepared synchronously and started here; otherwise the url is
            // fetched and playback starts from onPrepared.
            if (url != null) {
                mPlayer.setDataSource(url);
                mPlayer.prepare();
                start();
            }else {
                playOnlineMusic(music);
            }
            // A song outside the queue is put at the front of this in-memory list and becomes
            // index 0.
            if (!mMusicList.contains(music)) {
                mMusicList.add(0, music);
                mPlayingPosition = 0;
            }

            // Radio items are kept out of the recent list and the PLAY_MUSIC bus event.
            if (!music.isRadio()) {
                addtoRecent(mPlayingMusic);
                RxBus.get().post("PLAY_MUSIC",mPlayingMusic);
            }
        } catch (IOException e) {
            LogUtils.e(e);
            ToastUtils.show("播放歌曲不存在");
        }
    }

    /**
     * 播放联网歌曲
     * @param music
     */
    private void playOnlineMusic(Music music) {
        // On a non-WiFi connection with the protect preference on, the service shows a dialog
        // instead of loading.
        if (!NetworkUtils.isConnectWifi(mService) && Preferences.getIsProtect()) {
            mService.startDialog(music,0);
        }else {
            MediaPlayer player = mPlayer;
            // A url that arrives after another song has taken the player is not played.
            PlayUtils.CallBack play = uMusic -> {
                if (player == mPlayer) {
                    playUrl(uMusic);
                }
            };
            // The url fetcher is chosen by the radio flag, and both report through the same
            // callback.
            if (music.isRadio()) {
                PlayUtils.getRadioPlayUrl(music,play);
            }else {
                PlayUtils.getMusicPlayUrl(music,play);
            }
        }
    }

    private void playUrl(Music music) {
        try {
            mPlayer.setDataSource(music.getUrl());
            // Preparation continues in the background, and onPrepared starts playback.
            mPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtils.e(e);
            ToastUtils.show("播放链接出错");
        }
    }
    @Override
    public int pause() {
        // Returns -1 when nothing is playing, else the current index.
        if (!isPlaying()) {
            return -1;
        }
        mPlayer.pause();
        isPause = true;
        mHandler.removeCallbacks(mBackgroundRunnable);
        // Runs after the player has paused, so the notification is built in its paused state.
        updateNotification(mPlayingMusic);
        mAudioManager.abandonAudioFocus(this);
        for (OnPlayerEventListener listener : listenerList) {
            listener.onPlayerPause();
        }
        return mPlayingPosition;
    }

    @Override
    public int resume() {
        // Returns -1 if already playing, else the current index.
        if (isPlaying()) {
            return -1;
        }
        start();
        for (OnPlayerEventListener listener : listenerList) {
            listener.onPlayerResume();
        }
        return mPlayingPosition;
    }

    @Override
    public int next() {
        int mode = Preferences.getPlayMode();
        PlayModeEnum playModeEnum = PlayModeEnum.valueOf(mode);
        // An index moved past the end is wrapped to 0 by play.
        if (mMusicList.size()>0) {
            switch (playModeEnum) {
                case LOOP:
                    mPlayingPosition++;
                    break;
                case SHUFFLE:
                    // With 5 songs at index 2, nextInt(4) gives 0 to 3, so the new index is 3, 4,
                    // 0 or 1. With one song the index stays 0.
                    Random random = new Random();
                    // Another song than the current one, so that play() never keeps the same song.
                    mPlayingPosition = (mPlayingPosition + 1 + random.nextInt(Math.max(1, mMusicList.size() - 1))) % mMusicList.size();
                    break;
                // Repeat-one affects only completion; a manual next still advances.
                case ONE:
                    return play(mPlayingPosition+1);
                default:
                    return play(mPlayingPosition+1);
            }
        }else {
            // An empty queue resets the index to 0, and play returns -1.
            mPlayingPosition = 0;
        }
        return play(mPlayingPosition);
    }

    @Override
    public int prev() {
        int mode = Preferences.getPlayMode(); PlayModeEnum playModeEnum = PlayModeEnum.valueOf(mode);
        switch (playModeEnum) {
            case LOOP:
                // Moving before the first song wraps to the last one in play.
                return play(mPlayingPosition-1);
            case SHUFFLE:
                if (mMusicList.size() > 0) {
                    Random random = new Random();
                    // Shuffle back picks any index at random, the current one included.
                    mPlayingPosition = random.nextInt(mMusicList.size());
                }else {
                    mPlayingPosition = 0;
                }
                return play(mPlayingPosition);
            case ONE:
                return play(mPlayingPosition-1);
            default:
                return play(mPlayingPosition-1);
        }
    }

    @Override
    public void stopPlaying() {
        // Releases the player and stops the service, then forgets the current song.
        stop();
        mPlayingMusic = null;
    }

    @Override
    public void seekTo(int msec) {
        // Seeking needs a player that is playing or paused, and listeners get the target position
        // at once.
        if (isPlaying() || isPause()) {
            mPlayer.seekTo(msec);
            for (OnPlayerEventListener listener : listenerList) {
                listener.onPublish(msec);
            }
        }
    }

    @Override
    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (null != listener) {
            // Null is ignored; a listener added twice is called twice.
            listenerList.add(listener);
        }
    }

    @Override
    public void removePlayEventListner(OnPlayerEventListener listener) {
        if (null != listener) {
            listenerList.remove(listener);
        }
    }

    @Override
    public void updateMusicList() {
        mMusicList = mService.getPlayList();
        // An empty queue leaves the index and current song as they were.
        if (mMusicList.isEmpty()) {
            return;
        }
        updatePlayingPosition();
        // A song already set is kept; otherwise the one at the restored index becomes current.
        mPlayingMusic = mPlayingMusic == null ? mMusicList.get(mPlayingPosition) : mPlayingMusic;
    }

    /**
     * 添加歌曲到最近播放列表
     * @param music
     */
    private void addtoRecent(Music music) {
        DataBaseAccessor.getInstance().insertSongSyn(new RecentMusicDBEntity(music));
    }

    /**
     * play 歌曲
     * @param position
     * @return
     */
    public int play(int position) {
        if(mMusicList.isEmpty()) {
            return -1;
        }
        // Out-of-range indexes wrap: -1 becomes the last index, and size becomes 0.
        if (position < 0) {
            position = mMusicList.size() - 1;
        }else if (position >= mMusicList.size()) {
            position = 0;
        }
        mPlayingPosition = position;
        // A different song, or one with no url, is loaded anew and its id saved as current. The
        // same song with a live player keeps playing untouched.
        if (mPlayingMusic != mMusicList.get(mPlayingPosition) || mPlayingMusic.getUrl() == null) {
            playMusic(mMusicList.get(mPlayingPosition));
            Preferences.saveCurrentSongId(mPlayingMusic.getId());
        }else if (mPlayer == null){
            playMusic(mMusicList.get(mPlayingPosition));
        }
        return mPlayingPosition;
    }

    private void updatePlayingPosition() {
        // Falls back to index 0 when the saved id is absent, and needs a non-empty list, which
        // updateMusicList checks first.
        int position = 0;
        long id = Preferences.getCurrentSongId();
        for (int i = 0; i < mMusicList.size(); i ++) {
            if (mMusicList.get(i).getId() == id) {
                position = i;
                break;
            }
        }
        mPlayingPosition = position;
        Preferences.saveCurrentSongId(mMusicList.get(mPlayingPosition).getId());
    }

    private void switchMode() {
        int mode = Preferences.getPlayMode(); PlayModeEnum playModeEnum = PlayModeEnum.valueOf(mode);
        // Loop and repeat-one start from the first song and shuffle from a random one; any other
        // mode starts nothing.
        switch (playModeEnum) {
            case LOOP:
                play(0);
                break;
            case SHUFFLE:
                Random random = new Random();
                play(random.nextInt(mMusicList.size()));
                break;
            case ONE:
                play(0);
                break;
        }
    }

    private void showPlaying() {
        if (mMusicList == null || mPlayingMusic == null) {
            return;
        }
        Intent intent = new Intent(AppCache.getContext(), PlayingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mService.startActivity(intent);
    }

    private synchronized void initMediaPlayer() {
        // The old player is released with its listeners detached first, so it cannot call back
        // into this manager.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.setOnErrorListener(null);
            mPlayer.setOnPreparedListener(null);
            mPlayer.setOnCompletionListener(null);
            mPlayer.release();
            mPlayer = null;
        }
        mHandler.removeCallbacks(mBackgroundRunnable);
        isPause = false;
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);
    }

    private synchronized void start() {
        // Without a player this does nothing. Otherwise each start is followed by progress
        // updates, a notification refresh and a focus request.
        if (mPlayer == null) {
            return;
        }
        mPlayer.start();
        isPause = false;
        mHandler.post(mBackgroundRunnable);
        updateNotification(mPlayingMusic);
        mAudioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
    }

    private synchronized void stop() {
        if (mPlayer != null) {
            // Pauses first while the player still exists, so focus is abandoned and listeners are
            // told.
            pause();
            stopQuitTimer();
            mPlayer.setOnCompletionListener(null);
            mPlayer.setOnErrorListener(null);
            mPlayer.setOnPreparedListener(null);
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
            // Removes the notification and ends the service once the player is gone; with no
            // player the whole method does nothing.
            mNotificationManager.cancel(NOTIFICATION_ID);
            mService.stopSelf();
        }
    }

    private void stopQuitTimer() {
        mHandler.removeCallbacks(mQuitRunnable);
    }


    private void updateNotification(Music music) {
        // A null song shows nothing; otherwise the notification is posted both as the foreground
        // one and through the manager.
        if (music == null) {
            return;
        }
        Notification notification = SystemUtils.createNotification(isPlaying(), mService, music);
        mService.startForeground(NOTIFICATION_ID,notification);
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }
}
