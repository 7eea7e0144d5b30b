/*
 * Shows the recent-play list from the database in a RecyclerView and reloads it on every onResume.
 * From it the user can play one entry, play or pause the whole list, open a per-song dialog, or
 * open the manage screen. Row playback, play-all and the count label all read mMusicList, which
 * setRecentSong replaces and the delete-event handler trims in place. RxBus events, registered in
 * onCreate and unregistered in onDestroy, either redraw the list or drop deleted songs. A banner
 * ad sits in the list footer, sized to screen width at a 6.4:1 ratio.
 */
package com.ralrelix.music.yhmusic.recent;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseActivity;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.RecentMusicDBEntity;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;
import com.ralrelix.music.yhmusic.dialog.more.MoreDialog;
import com.ralrelix.music.yhmusic.downmusic.DownloadTask;
import com.ralrelix.music.yhmusic.localmusic.view.LocalMusicDialog;
import com.ralrelix.music.yhmusic.manager.ManageActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.recent.adapter.RecentListAdapter;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecentPlayActivity extends BaseActivity implements UnifiedBannerADListener {
    private ImageView ivManager;
    private TextView mNumber;
    private ImageView playIcon;
    private RecyclerView mRecyclerView;
    private RecentListAdapter mAdapter;
    private LinearLayout playAll;
    /**
     * Starts empty so that play-all before any load shows the empty-list toast; after
     * setRecentSong it is the same reference handed to the adapter.
     */
    private List<RecentMusicDBEntity> mMusicList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        setToolbar("最近播放");
        showQuickControl(true);
        ivManager = findViewById(R.id.iv_manager);
        playAll = findViewById(R.id.play_layout);
        playIcon = findViewById(R.id.play_btn);
        mNumber = findViewById(R.id.text_num);
        mNumber.setVisibility(View.VISIBLE);
        mRecyclerView = findViewById(R.id.recyclerView);
        setListener();
        setRecyclerView();
        // Registration comes after the views and adapter exist, because every subscriber touches
        // mAdapter or mNumber.
        RxBus.get().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list each time the screen returns
        // to the foreground, for example after the manage screen closes.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops bus events from reaching views of an activity being
        // destroyed.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化列表
     */
    private void setRecyclerView() {
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        mAdapter = new RecentListAdapter();
        View footerView = getFooterView(getLayoutInflater());
        // The footer carrying the banner is attached before the adapter is set on the
        // RecyclerView, so it is present from the first layout.
        mAdapter.addFooterView(footerView);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1, 0, true));
        // Only the playlist_more child is handled; clicks on other child views fall through the
        // switch and do nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.playlist_more:
                    showMore(adapter, position);
                    break;
            }
        });
        // 点击某一项时，调用playMusic方法
        mAdapter.setOnItemClickListener((adapter, view, position) -> playMusic(adapter, position));
    }

    /**
     * 获取底部的View
     */
    private View getFooterView(final LayoutInflater inflater) {
        // The RecyclerView's parent is passed only for layout parameters; attach is false because
        // the adapter adds the view as its footer.
        ViewGroup parent = (ViewGroup) inflater.inflate(R.layout.footer_gdt_banner, (ViewGroup) mRecyclerView.getParent(), false);
        UnifiedBannerView banner = new UnifiedBannerView(this, "YOUR_APP_ID", "YOUR_BANNER_POS_ID", this);
        banner.setRefresh(30);
        FrameLayout.LayoutParams bannerLayoutParams = getUnifiedBannerLayoutParams();
        parent.addView(banner, bannerLayoutParams);
        /* 发起广告请求 */
        banner.loadAD();
        return parent;
    }

    /**
     * banner宽高比为6.4:1
     */
    private static final float BANNER_W = 640;
    private static final float BANNER_H = 100;

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Height is width divided by 640/100 = 6.4; on a 1080 px wide screen that is 1080 / 6.4 =
        // 168.75, rounded to 169 px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / (BANNER_W / BANNER_H)));
    }

    /**
     * 播放音乐
     */
    private void playMusic(BaseQuickAdapter adapter, int position) {
        // Does nothing without a service or when the list has no rows.
        if (mService == null || adapter.getData().isEmpty()) return;
        List<Music> list = new ArrayList<>();
        // Every row is converted, so the service receives the whole list and starts at the clicked
        // position instead of playing a single song.
        for (int i = 0; i < adapter.getData().size(); i++) {
            RecentMusicDBEntity entity = (RecentMusicDBEntity) adapter.getData().get(i);
            Music music = new Music(entity);
            list.add(music);
        }
        mService.playPosition(list, position);
    }

    private void showMore(BaseQuickAdapter adapter, int position) {
        RecentMusicDBEntity info = (RecentMusicDBEntity) adapter.getData().get(position);
        Music music = new Music(info);
        // The song table is looked up by song id: a found song with isSyn true gets
        // LocalMusicDialog, and any other song gets MoreDialog. Both dialogs receive the same 9
        // that startManager passes.
        SongDBEntity localInfo = DataBaseAccessor.getInstance().getSongById(music.songId);
        if (localInfo != null && localInfo.isSyn()) {//本地音乐
            LocalMusicDialog dialog = LocalMusicDialog.newInstance(music, 9, null);
            dialog.show(getSupportFragmentManager(), "LocalMusicDialog");
        } else {
            MoreDialog dialog = MoreDialog.newInstance(music, 0, 9);
            dialog.show(getSupportFragmentManager(), "MoreDialog");
        }
    }
    /**
     * 启动管理界面
     */
    private void startManager() {
        Intent intent = new Intent(this, ManageActivity.class);
        // Same value 9 as the dialogs opened from showMore.
        intent.putExtra("manager_type", 9);
        startActivity(intent);
    }

    /**
     * 播放全部
     */
    private void setPlayAll() {
        // The empty check runs before the service check, so the toast appears even when there is
        // no service.
        if(mMusicList.size()==0){
            ToastUtils.show(this,"播放列表为空");
            return;
        }
        List<Music> musicList=new ArrayList<>();
        for (RecentMusicDBEntity entity:mMusicList) {
            Music music=new Music(entity);
            musicList.add(music);
        }
        if(mService==null){
            return;
        }
        // True when the service's current queue has the recent list's size and every entry of it,
        // compared with equals, is in the recent list.
        boolean allplay = musicList.size()==mService.getPlayList().size()&&musicList.containsAll(mService.getPlayList());
        // The icon is chosen from the state before the toggle below: if the queue already is this
        // list and is playing, ic_play_all is shown and playPause then pauses it; in every other
        // case ic_stop_all is shown.
        playIcon.setImageResource(mService.isPlaying() && allplay ? R.mipmap.ic_play_all : R.mipmap.ic_stop_all);
        // A queue that already matches is only toggled, keeping its position; otherwise the queue
        // is replaced with the recent list.
        if(allplay){
            mService.playPause();
        }else{
            mService.playAll(musicList);
        }
    }

    /**
     * 设置按钮的监听
     */
    private void setListener() {
        ivManager.setOnClickListener(v -> startManager());
        playAll.setOnClickListener(v -> setPlayAll());
    }
    private void initData() {
        List<RecentMusicDBEntity> mAllRecent = DataBaseAccessor.getInstance().getAllRecent();
        setRecentSong(mAllRecent);
    }
    public void setRecentSong(List<RecentMusicDBEntity> recentMusicDBList) {
        // A null result leaves the previous list and count on screen unchanged.
        if (recentMusicDBList!=null) {
            mMusicList  = recentMusicDBList;
            mAdapter.setNewData(mMusicList);
            mNumber.setText("(" + recentMusicDBList.size() + ")");
            mAdapter.notifyDataSetChanged();
        }
    }
    @Subscribe(
            tags = {
                    @Tag("DOWNLOAD_PAUSE"),
                    @Tag("DOWNLOAD_START"),
                    @Tag("DWONLOAD_PROCESS"),
                    @Tag("DOWNLOAD_CANCEL"),
                    @Tag("DOWNLOAD_COMPLETE"),
                    @Tag("DOWNLOAD_ERROR")
            },
            thread = EventThread.MAIN_THREAD)
    public void onRxbusDownloadEvent(DownloadTask task) {
        // Any of the six download tags only redraws all rows; the list contents are not reloaded.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     *删除最近播放列表中歌曲
     */
    @Subscribe(tags = {@Tag("DELETE_RECENT_MUSIC")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusDeleteRecentMusic(RxbusListObject object) {
        // Removal goes through the iterator so the list can shrink while it is walked. Each
        // element of rxList is cast to int and compared with the row's song id. For example, rows
        // with ids 3, 5, 7 and rxList [5] leave 3 and 7, and the label shows "(2)".
        Iterator<RecentMusicDBEntity> iterator = mMusicList.iterator();
        while (iterator.hasNext()) {
            RecentMusicDBEntity entity = iterator.next();
            for (Object rxSongId: object.rxList) {
                if(entity.getSongid()==(int)rxSongId){
                    iterator.remove();
                }
            }
        }
        // The count is recomputed from the trimmed list, not taken from the event.
        mNumber.setText("(" + mMusicList.size() + ")");
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 删除下载音乐更新
     */
    @Subscribe(tags = {@Tag("DELETE_DOWN_MUSIC")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusDeleteDownMusic(RxbusListObject object) {
        // The list itself is unchanged here; the rows are only redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADReceive() {
        // This callback and the remaining ad callbacks only log their event name under TAG.
        Log.i(TAG, "onADReceive");
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
    }
}
