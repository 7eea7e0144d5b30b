/*
 * Drives the mini player bar: it shows the current song's title, singer and cover, a play/pause
 * icon and a circular progress ring, and sends taps to the play service. Views are bound and the
 * bus is registered in onCreateView. Data comes from the service reference inherited from
 * BaseFragment, which may still be null at that point, so initPlayingCard sets mNeedUpdate and
 * onServiceConnected repeats the refresh once the service arrives. Other code pushes state in
 * through updateState, updateTrackInfo, updateTime and onPublish, while bus events for a cleared
 * playlist or a language change refresh the card or the ring colour.
 */
package com.ralrelix.music.yhmusic.music;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.common.GlideHelper.BitmapTarget;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.view.RoundedImageView;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.application.AppCache;
import com.ralrelix.music.yhmusic.base.BaseFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.utils.HandlerUtil;
import com.ralrelix.music.yhmusic.widget.CircleProgressBar;

public class QuickControlsFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivPlayPause, list;
    private TextView tvEmpty;
    private LinearLayout llSongInfo;
    private FrameLayout control;

    private RoundedImageView mAlbumArt;
    private CircleProgressBar circleProgressBar;//圆形进度条
    private TextView mTitle, mArtist;
    /**
     * Set true at the end of initPlayingCard and read through isInitialized(), so callers can tell
     * whether the views and the first card update are done.
     */
    private boolean isInitialized;
    private int mode = 0;
    /**
     * True when the card could not be filled at creation time; onServiceConnected clears it and
     * fills the card with the service's playing song.
     */
    private boolean mNeedUpdate = false;

    public static QuickControlsFragment newInstance() {
        return new QuickControlsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_nav, container, false);
        RxBus.get().register(this);
        llSongInfo = view.findViewById(R.id.ll_song_info);
        tvEmpty = view.findViewById(R.id.tv_empty);
        control = view.findViewById(R.id.control);
        circleProgressBar = view.findViewById(R.id.cpb);
        ivPlayPause = view.findViewById(R.id.iv_playpause);
        mTitle = view.findViewById(R.id.playbar_info);
        mArtist = view.findViewById(R.id.playbar_singer);
        mAlbumArt = view.findViewById(R.id.playbar_img);
        list = view.findViewById(R.id.play_list);
        control.setOnClickListener(this);
        list.setOnClickListener(this);
        view.setOnClickListener(this);
        setProgress();
        initPlayingCard();
        return view;
    }

    /**
     * Ring colour follows the cached language type: id 0 uses the app bar title colour, and any
     * other id uses the night toolbar colour. The maximum is the service's duration cast to int,
     * or 100 when no service is connected yet.
     */
    private void setProgress() {
        //设置圆形进度条的颜色
        circleProgressBar.setProgressColor(CacheManager.getInstance().getTypeLangId() == 0
                ? getActivity().getResources().getColor(R.color.appbar_title_color)
                : getActivity().getResources().getColor(R.color.toolbar_music_hall_night));
        //设置圆形进度条的进度最大值
        circleProgressBar.setMaxProgress(null != mService ? (int) mService.getDuration() : 100);
        //设置圆形进度条的进度
        circleProgressBar.setProgress(0);
    }

    private void initPlayingCard() {
        // Both the service and a playing song are needed; if either is missing the card is left as
        // laid out and the refresh is deferred to onServiceConnected.
        if (mService != null && mService.getPlayingMusic() != null) {
            updateNowPlayingCard(mService.getPlayingMusic());
            mNeedUpdate = false;
        } else {
            mNeedUpdate = true;
        }
        isInitialized = true;
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(PlayService service) {
        super.onServiceConnected(service);
        if (mNeedUpdate) {
            mNeedUpdate = false;
            updateTrackInfo(service.getPlayingMusic());
        }
    }

    /**
     * One-entry cache of the last cover loaded, keyed by its image URL; being static, it outlives
     * this fragment and is shared by every instance.
     */
    private static Bitmap g_bitmap;
    private static String g_url;
    private Music mCurrentMusic;

    public void updateNowPlayingCard(final Music music) {
        mCurrentMusic = music;
        if (music != null) {
            updatePlayingCardUi(true);
            mTitle.setText(music.getSongName());
            mArtist.setText(music.getSingerName());
            if (TextUtils.isEmpty(music.getImage())) {
                mAlbumArt.setImageResource(R.drawable.default_cover);
            } else {
                // The cached bitmap is reused only when its URL equals this song's image string;
                // otherwise the default cover shows while Glide loads.
                if ((g_bitmap != null) && (g_url != null) && (g_url.equals(music.getImage()))) {
                    mAlbumArt.setImageBitmap(g_bitmap);
                } else {
                    mAlbumArt.setImageResource(R.drawable.default_cover);
                    GlideHelper.setCircleImageResource(getActivity(), music.getImage(), new BitmapTarget() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Reference comparison: if another song was set while loading, this
                            // result is stale and is dropped without touching the view or the
                            // cache.
                            if (music != mCurrentMusic) {
                                return;
                            }
                            mAlbumArt.setImageBitmap(resource);
                            g_url = music.getImage();
                            g_bitmap = resource;
                        }
                    });
                }
            }
        } else {
            updatePlayingCardUi(false);
        }
    }

    /**
     * With false, the song info and cover are gone and the empty text shows, play/pause and list
     * dim to half alpha, and the control and list stop taking clicks.
     */
    private void updatePlayingCardUi(Boolean isShow) {
        llSongInfo.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mAlbumArt.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tvEmpty.setVisibility(isShow ? View.GONE : View.VISIBLE);
        ivPlayPause.setAlpha(isShow ? 1f : 0.5f);
        list.setAlpha(isShow ? 1f : 0.5f);
        control.setEnabled(isShow);
        list.setEnabled(isShow);
        // Progress is reset only when hiding; showing keeps the ring's current value.
        if (!isShow) {
            circleProgressBar.setProgress(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTrackInfo();
    }

    //按钮播放状态的切换
    public void updateState() {
        // Both checks are needed because the service can be unset before it connects, and the
        // activity is used implicitly by the view updates.
        if (getActivity() == null || mService == null) {
            return;
        }

        circleProgressBar.setMaxProgress((int) mService.getDuration());
        ivPlayPause.setImageResource(mService.isPlaying() ? R.mipmap.ic_stop_bottom : R.mipmap.ic_play_bottom);
    }

    /**
     * Updates button state first, then fills the card from the service's current song; this runs
     * on resume and after the playlist is cleared.
     */
    public void updateTrackInfo() {
        updateState();
        if (getActivity() != null && mService != null) {
            updateNowPlayingCard(mService.getPlayingMusic());
        }
    }

    /**
     * Takes the song from the caller instead of the service, then sets the ring maximum again,
     * which also covers the case where updateState returned early for a missing activity.
     */
    public void updateTrackInfo(Music track) {
        updateNowPlayingCard(track);
        updateState();
        if (mService != null) {
            circleProgressBar.setMaxProgress((int) mService.getDuration());
        }
    }

    public void updateTime() {
        if (mService != null) {
            circleProgressBar.setMaxProgress((int) mService.getDuration());
        }
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * 更新圆形进度条的进度
     */
    public void onPublish(int progress) {
        // No null check on the ring, so this must only be called after onCreateView has bound the
        // views.
        circleProgressBar.setProgress(progress);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.control:
                // The toast shows only when there is a service, an empty play list and no playing
                // song. With no service the tap falls through, and the delayed call acts only if a
                // service is connected by then.
                if (mService != null && mService.getPlayList().isEmpty() && mService.getPlayingMusic() == null) {
                    Toast.makeText(AppCache.getContext(), getResources().getString(R.string.queue_is_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                // mService is read again inside the runnable 60 ms later, so it uses whatever
                // service is attached when the call runs.
                HandlerUtil.getInstance(AppCache.getContext()).postDelayed(() -> {
                    if (mService != null) {
                        mService.playPause();
                    }

                }, 60);
                break;
            case R.id.nav_play:
                if (mService != null && mService.getPlayList() != null && mService.getPlayingMusic() != null) {
                    // Built from the application context with the new-task flag, and the
                    // activity's transition is then overridden to slide the player in from the
                    // bottom.
                    final Intent musicPlay = new Intent(AppCache.getContext(), PlayingActivity.class);
                    musicPlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    musicPlay.putExtra("mode", mode);
                    startActivity(musicPlay);
                    getActivity().overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_bottom_default);
                }
                break;
            case R.id.play_list:
                if (mService != null) {
                    showPlayingList();
                }
                break;
        }
    }

    /**
     * 监听清空播放列表
     */
    @Subscribe(tags = {@Tag("CLEAR_PLAYLIST")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusPlayingMode(RxbusNullObject event) {
        // Clearing the playlist reuses the full refresh, which hides the card when the service no
        // longer reports a playing song.
        updateTrackInfo();
    }

    /**
     * Same colour rule as setProgress, re-applied when the language type changes; maximum and
     * progress are left unchanged.
     */
    @Subscribe(tags = {@Tag("CHANGE_LANG_TYPE")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusChangeLang(RxbusNullObject event) {
        //设置圆形进度条的颜色
        circleProgressBar.setProgressColor(CacheManager.getInstance().getTypeLangId() == 0
                ? getActivity().getResources().getColor(R.color.appbar_title_color)
                : getActivity().getResources().getColor(R.color.toolbar_music_hall_night));
    }

}
