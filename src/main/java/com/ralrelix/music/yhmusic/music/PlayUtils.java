/*
 * Static helpers that request play URLs from the web service and pass the results on. Song and
 * radio URLs are written into the given Music and handed to a CallBack. A video request first
 * fetches its info, then its URL, then opens VideoPlayingActivity, and asks for confirmation off
 * Wi-Fi when the protection preference is set. Every request goes through
 * ResponseTransformer.handleResult and the shared schedulers, and failures show the error message
 * as a toast. recordMusic is the exception and ignores both outcomes.
 */
package com.ralrelix.music.yhmusic.music;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.network.schedulers.SchedulerProvider;
import com.ralrelix.music.yhmusic.utils.NetworkUtils;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.video.VideoPlayingActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PlayUtils {
    /**
     * Called only on success; on failure the caller gets a toast and no callback.
     */
    public interface CallBack {
        public void getMusicUrlSuccess(Music music);
    }

    /**
     * The song id is cast to int for the request, and the subscription lives in a local container
     * that is not returned to the caller.
     */
    public static void getMusicPlayUrl(Music music, CallBack callBack) {
        CompositeDisposable mDisposable = new CompositeDisposable();
        mDisposable.add(NetworkManager.getWebService().getMusicUrl((int) music.getSongId(), music.getQuality())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseInfo -> {
                    // The same Music instance is updated in place, so the callback receives the
                    // caller's object with its URL set.
                    music.setUrl(baseInfo.getPlayUrl());
                    callBack.getMusicUrlSuccess(music);
                }, throwable -> {
                    ToastUtils.show(throwable.getMessage());
                }));

    }

    /**
     * Same flow as getMusicPlayUrl, but for radio songs and without a quality parameter.
     */
    public static void getRadioPlayUrl(Music music, CallBack callBack) {
        CompositeDisposable mDisposable = new CompositeDisposable();
        mDisposable.add(NetworkManager.getWebService().getRadioSongUrl((int) music.getSongId())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseInfo -> {
                    music.setUrl(baseInfo.getPlayUrl());
                    callBack.getMusicUrlSuccess(music);
                }, throwable -> {
                    ToastUtils.show(throwable.getMessage());
                }));

    }


    /**
     * Returns the container so the caller can dispose it; the later URL request is added to the
     * same container, so disposing it also covers the second stage.
     */
    public static Disposable getMvInfo(int id, final Context context) {
        final CompositeDisposable mDisposable = new CompositeDisposable();
        mDisposable.add(NetworkManager.getWebService().getMvInfo(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(mvsInfo -> {
                    getMvPlayUrl(mvsInfo, context, mDisposable);
                }, throwable -> {
                    ToastUtils.show(throwable.getMessage());
                }));
        return mDisposable;
    }

    /**
     * Entry point for callers that already hold the video info; it uses a fresh container that
     * nothing else references.
     */
    public static void getMvPlayUrl(final MvsInfo mv, final Context context) {
        getMvPlayUrl(mv, context, new CompositeDisposable());
    }

    /**
     * The dialog is always built but shown only off Wi-Fi with protection enabled; confirming
     * starts playback and cancelling only shows a toast.
     */
    private static void getMvPlayUrl(final MvsInfo mv, final Context context, final CompositeDisposable mDisposable) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("检测到没有连接wifi，是否继续");
        builder.setPositiveButton("确定", (dialogInterface, i) -> playMvIsConnectWiFi(mv, context, mDisposable));
        builder.setNegativeButton("取消", (dialogInterface, i) -> ToastUtils.show("请连接wifi后重试"));

        // Plays at once when on Wi-Fi or when the protection preference is off.
        if (NetworkUtils.isConnectWifi(context) || !Preferences.getIsProtect()) {
            playMvIsConnectWiFi(mv, context, mDisposable);
        } else {
            builder.show();
        }
    }


    /**
     * Fetches the video URL by movie id and, on success, opens the player.
     */
    private static void playMvIsConnectWiFi(final MvsInfo mv, Context context, CompositeDisposable mDisposable) {
        mDisposable.add(NetworkManager.getWebService().getMvUrl(mv.getMovieId())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(baseInfo -> {
                    playMv(baseInfo, mv, context);
                }, throwable -> {
                    ToastUtils.show(throwable.getMessage());
                }));

    }

    /**
     * Passes the URL under "VIDEO_URL" and the info object under "mv" for the video activity to
     * read.
     */
    private static void playMv(BaseInfo mv, MvsInfo mvsInfo, final Context context) {
        Intent intent = new Intent(context, VideoPlayingActivity.class);
        intent.putExtra("VIDEO_URL", mv.getPlayUrl());
        intent.putExtra("mv", mvsInfo);
        context.startActivity(intent);
    }

    /**
     * Reports a played song to the server; both success and failure are silently ignored.
     */
    public static void recordMusic(Music music){
        CompositeDisposable mDisposable = new CompositeDisposable();
        mDisposable.add(NetworkManager.getWebService().recordUserSong((int) music.getSongId())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(music1 -> {
                }, throwable -> {
                }));
    }
}
