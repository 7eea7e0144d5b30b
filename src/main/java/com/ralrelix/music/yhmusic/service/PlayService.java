/*
 * Runs music playback and downloads inside an Android service, and implements the playback,
 * play-list and download interfaces by forwarding each call to a PlayManager, PlayListManager or
 * DownloadManager created in onCreate. Components either bind and get the service instance through
 * PlayBinder, or send one of three media actions through startCommand. The same actions can also
 * arrive as app broadcasts, which an inner receiver handles. onStartCommand moves the service to
 * the foreground with a playback notification before it dispatches an action, and leaves the
 * foreground again when nothing is playing. An RxBus subscription watches network changes and
 * opens a dialog when playback continues on mobile data, and onDestroy undoes every registration
 * made in onCreate.
 */
package com.ralrelix.music.yhmusic.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.downmusic.DownloadManager;
import com.ralrelix.music.yhmusic.downmusic.IDownloadManager;
import com.ralrelix.music.yhmusic.listener.OnPlayerEventListener;
import com.ralrelix.music.yhmusic.manager.DialogActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.network.NetworkUtils;
import com.ralrelix.music.yhmusic.play.IPlayListManager;
import com.ralrelix.music.yhmusic.play.IPlayManager;
import com.ralrelix.music.yhmusic.play.PlayListManager;
import com.ralrelix.music.yhmusic.play.PlayManager;
import com.ralrelix.music.yhmusic.receiver.NoisyAudioStreamReceiver;
import com.ralrelix.music.yhmusic.receiver.RemoteControlReceiver;
import com.ralrelix.music.yhmusic.utils.SystemUtils;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayService extends Service implements IDownloadManager, IPlayListManager, IPlayManager {
    private PlayListManager mPlayListManager;
    private DownloadManager mDownloadManager;
    /**
     * Held by its interface type, so every playback method of this service forwards here through
     * the IPlayManager contract alone.
     */
    private IPlayManager mPlayManager;
    private NoisyAudioStreamReceiver mNoisyReceiver;

    private NetworkUtils mNetworkUtils;

    /**
     * Handles the three app-defined media actions sent as broadcasts. Unlike onStartCommand, it
     * skips an action and shows a toast when showEmptyToast reports that the queue has songs but
     * none is loaded.
     */
    private BroadcastReceiver mServiceBrocdcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are dropped here, which also keeps the switch on a String
            // from throwing on null.
            if (action == null) {
                return;
            }

            switch (action) {
                case "com.ralrelix.music.yhmusic.ACTION_MEDIA_PLAY_PAUSE":
                    if (showEmptyToast()) {
                        break;
                    }
                    playPause();
                    break;

                case "com.ralrelix.music.yhmusic.ACTION_MEDIA_NEXT":
                    if (showEmptyToast()) {
                        break;
                    }
                    next();
                    break;

                case "com.ralrelix.music.yhmusic.ACTION_MEDIA_PREVIOUS":
                    if (showEmptyToast()) {
                        break;
                    }
                    prev();
                    break;


            }
        }

        // Returns true only when the play list is non-empty and getPlayingMusic is null. An empty
        // list, or any loaded song, returns false and lets the action run.
        private boolean showEmptyToast() {
            /**
             * 播放队列为非空，但是当前没有正在播放的音乐时，弹出 toast 提示。
             */
            if (!(getPlayList().isEmpty() || getPlayingMusic() != null)) {
                ToastUtils.show(getResources().getString(R.string.queue_is_empty));
                return true;
            }
            return false;
        }
    };

    /**
     * Android creates services through this no-argument constructor; all setup happens in
     * onCreate.
     */
    public PlayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering with RxBus turns on the NETWORK_CONNECT subscriber below; onDestroy
        // unregisters it.
        RxBus.get().register(this);
        // The managers are created before any receiver is registered, because receiver callbacks
        // call straight into getPlayList, getPlayingMusic and the playback methods.
        mDownloadManager = new DownloadManager(this);
        mPlayListManager = new PlayListManager(this);
        mPlayManager = new PlayManager(this);
        mNetworkUtils = new NetworkUtils(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralrelix.music.yhmusic.ACTION_MEDIA_PLAY_PAUSE");
        filter.addAction("com.ralrelix.music.yhmusic.ACTION_MEDIA_NEXT");
        filter.addAction("com.ralrelix.music.yhmusic.ACTION_MEDIA_PREVIOUS");
        // The filter lists the same three action strings that the receiver's switch handles, so an
        // action added to one must be added to the other.
        registerReceiver(mServiceBrocdcastReceiver, filter);
        // Unplugged headphones and the headset's media buttons reach the player through these.
        mNoisyReceiver = new NoisyAudioStreamReceiver();
        registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        ((AudioManager) getSystemService(AUDIO_SERVICE)).registerMediaButtonEventReceiver(new ComponentName(this, RemoteControlReceiver.class));

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new PlayBinder, but every one of them hands back this same service
        // instance, so bound clients call its methods directly.
        return new PlayBinder();
    }

    public static void startCommand(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        // From API 26 a start from the background must use startForegroundService, which obliges
        // the service to call startForeground soon afterwards; onStartCommand does so as its first
        // step.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startCommand starts this service in the foreground, so it goes there at once, with the
        // song's notification, and leaves it again below when there is nothing to play.
        Music music = getPlayingMusic();
        // With no playing song, a bare notification carrying only the small icon is posted,
        // because startForeground needs a notification; every call here uses the id 0x111.
        startForeground(0x111, music != null ? SystemUtils.createNotification(isPlaying(), this, music)
                : new NotificationCompat.Builder(this, "notification_id").setSmallIcon(R.drawable.ic_notification).build());

        // A null intent or action only posts the notification, and no playback call is made.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.ralrelix.music.yhmusic.ACTION_MEDIA_PLAY_PAUSE":
                    playPause();
                    break;

                case "com.ralrelix.music.yhmusic.ACTION_MEDIA_NEXT":
                    next();
                    break;

                case "com.ralrelix.music.yhmusic.ACTION_MEDIA_PREVIOUS":
                    prev();
                    break;
            }
        }
        // This check comes after the action, so a next or prev that loaded a song keeps the
        // service in the foreground; passing true also removes the notification.
        if (getPlayingMusic() == null) {
            stopForeground(true);
        }

        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // the next explicit start.
        return START_NOT_STICKY;
    }


    /**
     * 启动提示dialog
     */
    public void startDialog(Music currentPlayingMusic, int flag) {
        Intent intent = new Intent(this, DialogActivity.class);
        // Needed because the activity is started from a service, which has no task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("music", currentPlayingMusic);
        //1.网络状态
        intent.putExtra("type", flag);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        // Each registration from onCreate is undone here. Nulling mNoisyReceiver after removal
        // stops it from being unregistered a second time.
        unregisterReceiver(mServiceBrocdcastReceiver);
        if (mNetworkUtils != null) {
            mNetworkUtils.onDestory();
            mNetworkUtils = null;
        }
        if (mNoisyReceiver != null) {
            unregisterReceiver(mNoisyReceiver);
            mNoisyReceiver = null;
        }
        ((AudioManager) getSystemService(AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(new ComponentName(this, RemoteControlReceiver.class));

        // Set in onCreate before any receiver is registered, so it is non-null here.
        mDownloadManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public long getDuration() {
        return mPlayManager.getDuration();
    }

    @Override
    public Music getPlayingMusic() {
        return mPlayManager.getPlayingMusic();
    }

    @Override
    public void updateMusicList() {
        mPlayManager.updateMusicList();
    }

    @Override
    public int getPlayingProgress() {
        return mPlayManager.getPlayingProgress();
    }

    @Override
    public int getPlayingPosition() {
        return mPlayManager.getPlayingPosition();
    }

    @Override
    public boolean isPlaying() {
        return mPlayManager.isPlaying();
    }

    @Override
    public boolean isPause() {
        return mPlayManager.isPause();
    }

    @Override
    public void playPause() {
        mPlayManager.playPause();
    }

    @Override
    public void playAll(List<Music> musicList) {
        mPlayManager.playAll(musicList);
    }

    @Override
    public void playPosition(List<Music> musicList, int position) {
        // Records a play event through UmengEventUtils before delegating; none of the other play
        // methods do this.
        UmengEventUtils.playMusic(this);
        mPlayManager.playPosition(musicList, position);
    }

    @Override
    public void playMusic(Music music) {
        mPlayManager.playMusic(music);
    }

    @Override
    public int pause() {
        return mPlayManager.pause();
    }

    @Override
    public int resume() {
        return mPlayManager.resume();
    }

    @Override
    public int next() {
        return mPlayManager.next();
    }

    @Override
    public int prev() {
        return mPlayManager.prev();
    }

    @Override
    public void stopPlaying() {
        mPlayManager.stopPlaying();
    }

    @Override
    public void seekTo(int progress) {
        mPlayManager.seekTo(progress);
    }

    @Override
    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        mPlayManager.addOnPlayEventListener(listener);
    }

    @Override
    public void removePlayEventListner(OnPlayerEventListener listener) {
        mPlayManager.removePlayEventListner(listener);
    }

    @Override
    public void addMusicToPlayList(Music music, int position) {
        // With no list manager the call does nothing; the other play-list methods use the same
        // guard.
        if (mPlayListManager != null) {
            mPlayListManager.addMusicToPlayList(music, position);
        }
    }

    @Override
    public void addMusicListToPlayList(List<Music> musics, int position) {
        if (mPlayListManager == null) {
            return;
        }
        // An empty list shows add_music_null and leaves the list and the player untouched.
        // Otherwise the insert is followed by updateMusicList, so the play manager is told about
        // the new entries, and then a confirmation toast is shown.
        if (musics.isEmpty()) {
            ToastUtils.show(R.string.add_music_null);
            return;
        }
        mPlayListManager.addMusicListToPlayList(musics, position);
        updateMusicList();
        ToastUtils.show(R.string.add_playlist_next_play);
    }

    @Override
    public void removeMusicFromPlayList(Music music) {
        if (mPlayListManager != null) {
            mPlayListManager.removeMusicFromPlayList(music);
        }
    }

    @Override
    public void clearPlayList() {
        if (mPlayListManager != null) {
            mPlayListManager.clearPlayList();
            // Clearing also stops playback, so nothing keeps playing from a list that no longer
            // holds it.
            stopPlaying();
        }
    }

    @Override
    public boolean replacePlayList(List<Music> playList) {
        // Returns false when there is no list manager, and otherwise the manager's own result.
        return mPlayListManager != null && mPlayListManager.replacePlayList(playList);
    }

    @Override
    public List<Music> getPlayList() {
        if (mPlayListManager != null) {
            return mPlayListManager.getPlayList();
        }
        // Returns a new empty list rather than null, so callers such as showEmptyToast can call
        // isEmpty directly.
        return new ArrayList<>();
    }

    public class PlayBinder extends Binder {
        /**
         * Works only for clients in the same process, because it returns the service object itself
         * rather than a remote proxy.
         */
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public void addDownloadTask(Music music) {
        if (mDownloadManager != null) {
            mDownloadManager.addDownloadTask(music);
        }
    }

    @Override
    public void resumeStartDownloadTask(long id) {
        if (mDownloadManager != null) {
            mDownloadManager.resumeStartDownloadTask(id);
        }
    }

    @Override
    public void pauseDownloadTask(long id) {
        if (mDownloadManager != null) {
            mDownloadManager.pauseDownloadTask(id);
        }
    }


    @Override
    public void cancelDownloadTask(long id) {
        if (mDownloadManager != null) {
            mDownloadManager.cancelDownloadTask(id);
        }
    }

    @Override
    public void startAllDownloadTask() {
        if (mDownloadManager != null) {
            mDownloadManager.startAllDownloadTask();
        }
    }

    @Override
    public void pauseAllDownloadTask() {
        if (mDownloadManager != null) {
            mDownloadManager.pauseAllDownloadTask();
        }
    }

    public List<Long> getPrepareTaskList() {
        if (mDownloadManager != null) {
            return mDownloadManager.getPrepareTaskList();
        }
        // These three getters return null when no download manager exists, so callers must check
        // the result before using it.
        return null;
    }

    public List<DownloadMusicEntity> getDownloadingMusicTaskList() {
        if (mDownloadManager != null) {
            return mDownloadManager.getDownloadingMusicTaskList();
        }
        return null;
    }

    public DownloadMusicEntity getCurrentTask() {
        if (mDownloadManager != null) {
            return mDownloadManager.getCurrentTask();
        }
        return null;
    }


    /**
     * 网络状态变化
     */
    @Subscribe(
            tags = {
                    @Tag("NETWORK_CONNECT")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusNetworkStatusDidChanged(Boolean callBack) {
        // Runs on the main thread for each NETWORK_CONNECT event. The Boolean payload is ignored
        // and the current network is read instead; on mobile data while a song plays, startDialog
        // opens the dialog with type 1 and no music.
        NetworkInfo netWorkInfo = mNetworkUtils.getNetWorkInfo();
        if (netWorkInfo != null && netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                && isPlaying()) {
            startDialog(null, 1);
        }
    }
}
