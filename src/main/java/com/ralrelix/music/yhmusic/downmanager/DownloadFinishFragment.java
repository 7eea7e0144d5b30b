/*
 * Shows songs whose download status is 5 and lets the user play them, open a management screen or
 * open a per-song menu. `initData` fills two lists from one query: `mDownMusic` entities, which
 * back the adapter, and `musicList` songs, which go to the playback service. Both lists are kept
 * in the same order, since a row's position is used as an index into `musicList`.
 * "DOWNLOAD_COMPLETE" and "DELETE_DOWN_MUSIC" bus events add to or remove from both lists. A
 * banner ad sits in the list footer, and its callbacks only log.
 */
package com.ralrelix.music.yhmusic.downmanager;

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

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseFragment;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.dialog.more.MoreDialog;
import com.ralrelix.music.yhmusic.downmusic.DownloadTask;
import com.ralrelix.music.yhmusic.log.BlankUtil;
import com.ralrelix.music.yhmusic.manager.ManageActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.DataHolder;
import com.ralrelix.music.yhmusic.utils.MusicUtils;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 已下载音乐
 */

public class DownloadFinishFragment extends BaseFragment implements UnifiedBannerADListener {
  /**
   * Entities shown as rows; reassigned by `initData` and pruned by the delete handler.
   */
  private List<DownloadMusicEntity> mDownMusic = new ArrayList<>();
  /**
   * Playback copies of `mDownMusic` in the same order; row position N plays `musicList.get(N)`.
   */
  private List<Music> musicList = new ArrayList<>();

  private RecyclerView mRecyclerView;
  private LinearLayout mPlay;         //播放
  private ImageView mPlayIcon;        //播放、全部暂停
  private ImageView ivManager;

  private DownListAdapter mAdapter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.new_music_item, container, false);
    RxBus.get().register(this);
    mPlay = (LinearLayout) view.findViewById(R.id.play_layout);
    mPlayIcon = (ImageView) view.findViewById(R.id.play_btn);
    ivManager = (ImageView) view.findViewById(R.id.iv_manager);
    mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    // Data loads first so the adapter built next gets the queried list, not the empty default.
    // Listeners come last because they need `mAdapter`.
    initData();
    setRecyclerView();
    setListener();
    return view;
  }

  @Override
  public void onDestroy() {
    RxBus.get().unregister(this);
    super.onDestroy();
  }

  private void setRecyclerView() {
    WrapContentLinearLayoutManager linearLayoutManager =
        new WrapContentLinearLayoutManager(getActivity());
    mAdapter = new DownListAdapter(mDownMusic);
    // Shown by the adapter while there are no finished downloads.
    mAdapter.setEmptyView(getEmptyView(mRecyclerView));
    // The banner sits below the last song as a footer.
    mAdapter.addFooterView(getFooterView(getLayoutInflater()));
    mRecyclerView.setLayoutManager(linearLayoutManager);
    mRecyclerView.setAdapter(mAdapter);
      mRecyclerView.addItemDecoration(new DividerItemDecoration(
            getActivity(), 1, 0, true));
  }

  @Override public void onADReceive() { Log.i(TAG, "onADReceive"); }

  @Override public void onADExposure() { Log.i(TAG, "onADExposure"); }

  @Override public void onADClosed() { Log.i(TAG, "onADClosed"); }

  @Override public void onADClicked() { Log.i(TAG, "onADClicked"); }

  @Override public void onADLeftApplication() { Log.i(TAG, "onADLeftApplication"); }

  @Override public void onADOpenOverlay() { Log.i(TAG, "onADOpenOverlay"); }

  @Override public void onADCloseOverlay() { Log.i(TAG, "onADCloseOverlay"); }

  /**
   * A failed ad load is ignored and the footer stays empty.
   */
  @Override public void onNoAD(AdError adError) {}

  // 加载Banner广告
  private View getFooterView(LayoutInflater inflater) {
    // Inflated against the list's parent only to get matching layout params, not attached to it.
    ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.footer_gdt_banner,
          (ViewGroup) mRecyclerView.getParent(), false);
    // This fragment receives the banner callbacks defined above.
    UnifiedBannerView bv = new UnifiedBannerView(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID", this);
    bv.setRefresh(30);
    footer.addView(bv, getUnifiedBannerLayoutParams());
    bv.loadAD();
    return footer;
  }

  private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
    Point screenSize = new Point();
    getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
    // Full screen width with a height of width / 6.4, rounded; for example 1080 px wide gives
    // round(168.75) = 169 px tall.
    return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
  }

  private void setListener() {
    // Converts every entity to a `Music` and passes the list through `DataHolder`, because it is
    // not put in the intent; manager type 8 is sent with it.
    ivManager.setOnClickListener(v -> {
      Intent intent = new Intent(getActivity(), ManageActivity.class);
      List<Music> data = new ArrayList<>();
      for (DownloadMusicEntity entity : mDownMusic) {
        data.add(new Music(entity));
      }
      DataHolder.getInstance().setData(data);
      intent.putExtra("manager_type", 8);
      startActivity(intent);
    });
    //播放点击的歌曲
    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (mService != null) {
        mService.playPosition(musicList, position);
      }
    });
    //更多
    mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      // Builds the menu's song from the adapter's own data and marks it as a local file.
      List<DownloadMusicEntity> list = adapter.getData();
      DownloadMusicEntity info = list.get(position);
      Music music = new Music(info);
      music.setFileType(Music.Type.LOCAL);
      MoreDialog dialog = MoreDialog.newInstance(music,
            0, 8);
      dialog.show(getFragmentManager(), "MoreDialog");
    });
    // With songs present and a service, this either toggles play/pause on the current queue or
    // replaces the queue with this list.
    mPlay.setOnClickListener(v -> {
      if (musicList.size() == 0) {
        ToastUtils.show(getContext(), "播放列表为空");
      } else if (mService == null) {
        return;
      } else {
        // True when the service's current queue has this list's size and every song in it is one
        // of these songs.
        boolean isContainsAll = musicList.size() == mService.getPlayList().size()
              && musicList.containsAll(mService.getPlayList());
        // The icon is chosen from the state before the toggle: if this list is already playing, it
        // shows ic_play_all because the next call pauses.
        mPlayIcon.setImageResource(mService.isPlaying()
              && isContainsAll ? R.mipmap.ic_play_all : R.mipmap.ic_stop_all);
        if (isContainsAll) {
          mService.playPause();
        } else {
          mService.playAll(musicList);
        }
      }
    });
  }

  /**
   * The song list is built from the same entities so both lists start with equal size and order.
   */
  private void initData() {
    List<DownloadMusicEntity> downMusic = DataBaseAccessor.getInstance()
        .getDownMusicByDownloadStatus(5);
    if (downMusic != null) {
      mDownMusic = downMusic;
      musicList = MusicUtils.getMusicListFromDownDb(mDownMusic);
    }
    // Announces on the bus that the finished list has been loaded.
    RxBus.get().post("GET_DOWN_FINISH", RxbusNullObject.INSTANCE);
  }

  /**
   * Looks up the finished task's entity by download id and appends it to both lists, keeping them
   * aligned.
   */
  @Subscribe(tags = {@Tag("DOWNLOAD_COMPLETE")},
        thread = EventThread.MAIN_THREAD)
  public void onRxbusDownloadComplete(DownloadTask task) {
    DownloadMusicEntity entity = DataBaseAccessor.getInstance()
          .getDownMusicByDownloadIdSyn(task.getId());
    if (entity != null) {
      mAdapter.addData(entity);
      musicList.add(new Music(entity));
    }
  }

  /**
   * Removes every entity and song whose id is in the event's list from both collections, then
   * redraws once.
   */
  @Subscribe(tags = {@Tag("DELETE_DOWN_MUSIC")}, thread = EventThread.MAIN_THREAD)
  public void onRxbusDeleteDownMusic(RxbusListObject object) {
    if (object != null) {
      // With no finished downloads there is nothing to remove, and `musicList` is left as it is.
      if (BlankUtil.isBlank(mDownMusic)) {
        return;
      }
      Iterator<DownloadMusicEntity> downIt = mDownMusic.iterator();
      while (downIt.hasNext()) {
        DownloadMusicEntity temp = downIt.next();
        for (Object songId : object.rxList) {
          if (temp.getSongid() == (int) songId) {
            downIt.remove();
          }
        }
      }

      // The same pruning applied to the playback list so row positions still match `musicList`
      // indexes.
      Iterator<Music> it = musicList.iterator();
      while (it.hasNext()) {
        Music temp = it.next();
        for (Object songId : object.rxList) {
          if (temp.getSongId() == (int) songId) {
            it.remove();
          }
        }
      }
      mAdapter.notifyDataSetChanged();
    }
  }
}
