/*
 * Shows a list of local songs and lets the user play or manage them. With hasHead set, it shows
 * the song list that CacheManager holds as its intent list, under a header with play-all and
 * manage buttons. Otherwise it shows CacheManager's scanned music. Before the adapter is built,
 * each song that has a download record is swapped for an entry built from that record. Taps go to
 * the inherited mService for playback or open a dialog chosen by file type, and while the view
 * exists three RxBus subscribers update the list after deletions and finished downloads.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.common.utils.ScreenUtils;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.ViewPagerFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.dialog.more.MoreDialog;
import com.ralrelix.music.yhmusic.downmusic.DownloadTask;
import com.ralrelix.music.yhmusic.localmusic.adapter.LocalMusicAdapter;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.DataHolder;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @title: 本地音乐
 */
public class LocalMusicFragment extends ViewPagerFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    public static final String TAG = LocalMusicFragment.class.getSimpleName();
    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerview;

    private LocalMusicAdapter mAdapter;
    private List<Music> musicList = new ArrayList<>();

    /**
     * Read from the arguments in onCreateView. When true, the fragment uses the intent list, adds
     * the header and ignores download-complete events.
     */
    private boolean hasHead;
    /**
     * These header views are set only when the header is built, so they stay null when hasHead is
     * false.
     */
    private TextView mPlayNum;
    private ImageView mPlayIcon;

    Unbinder unbinder;

    /**
     * The flag goes into the arguments Bundle rather than a field, so a fragment re-created by the
     * framework gets the same value back.
     */
    public static LocalMusicFragment newInstance(boolean hasHead) {
        Bundle args = new Bundle();
        args.putBoolean("hasHead", hasHead);
        LocalMusicFragment fragment = new LocalMusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recycler_layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        // This registration is paired with the unregister in onDestroyView, so events reach this
        // fragment only while its view exists.
        RxBus.get().register(this);
        // Without arguments, hasHead keeps its default of false and the scanned list is used.
        if (getArguments() != null) {
            hasHead = getArguments().getBoolean("hasHead");
        }

        if (hasHead) {
            musicList = CacheManager.getInstance().getIntentList();
        } else {
            musicList = CacheManager.getInstance().getScanMusic();
        }

        // Runs before initView so the adapter's first render already shows the download-record
        // entries.
        initDownList();

        initView(inflater);
        return v;
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
        // Unbinding clears mRecyclerview through the binding class, so nothing may touch the
        // RecyclerView after this.
        unbinder.unbind();
    }

    /**
     * 将已经下载的音乐替换为下载记录中的条目
     */
    private void initDownList() {
        List<Music> rxDownList = new ArrayList<>();
        List<Music> addList = new ArrayList<>();

        if (musicList == null || musicList.isEmpty()) {
            return;
        }

        // Matches are collected into two side lists instead of being changed in the loop, because
        // changing the list inside a for-each would throw ConcurrentModificationException.
        for (Music localMusic : musicList) {
            String filePath = localMusic.filePath;
            DownloadMusicEntity downloadMusicEntity = DataBaseAccessor.getInstance().getDownMusicByPath(filePath);
            if (downloadMusicEntity != null) {
                rxDownList.add(localMusic);
                Music music = new Music(downloadMusicEntity);
                music.setLocalMusic(true);
                music.setFileType(Music.Type.LOCAL);
                addList.add(music);
            }
        }

        // Replacements are appended, so they move to the end: A, B, C where only B has a record
        // becomes A, C, B' with B' built from the record. removeAll relies on Music equality.
        musicList.removeAll(rxDownList);
        musicList.addAll(addList);
    }

    private void initView(LayoutInflater inflater) {
        mAdapter = new LocalMusicAdapter(musicList, hasHead);
        // The empty view is inflated with the RecyclerView's parent only for layout params and is
        // not attached; the adapter shows it while the list has no items.
        mAdapter.setEmptyView(inflater.inflate(R.layout.include_empty_layout, (ViewGroup) mRecyclerview.getParent(), false));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerview.setHasFixedSize(true);

        // dp2px(20) converts 20dp to pixels for the divider; the other arguments are passed as
        // given.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1, ScreenUtils.dp2px(20), false);
        mRecyclerview.addItemDecoration(itemDecoration);
        mRecyclerview.setAdapter(mAdapter);

        // The header is added after setAdapter, and only for the singer-style page.
        if (hasHead) {
            mAdapter.addHeaderView(getHeadView(inflater));
        }
    }

    /**
     * Keeps references to the count and icon views so onClick can change the icon later. Both the
     * play layout and the manage button route to this fragment's onClick.
     */
    private View getHeadView(LayoutInflater inflater) {
        View headView = inflater.inflate(R.layout.header_musiclist, (ViewGroup) mRecyclerview.getParent(), false);
        LinearLayout linearLayout = (LinearLayout) headView.findViewById(R.id.play_layout);
        mPlayNum = headView.findViewById(R.id.play_num);
        mPlayIcon = headView.findViewById(R.id.play_icon);
        linearLayout.setOnClickListener(this);
        headView.findViewById(R.id.iv_manager).setOnClickListener(this);
        return headView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks do nothing until the service is available. The adapter's current data is handed
        // over as the queue, along with the tapped position.
        if (mService != null) {
            List<Music> musicList = adapter.getData();
            mService.playPosition(musicList, position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Local files open LocalMusicDialog and any other type opens MoreDialog. The numeric
        // arguments are passed through as given.
        Music music = (Music) adapter.getData().get(position);
        if (music.fileType == Music.Type.LOCAL) {
            LocalMusicDialog.newInstance(music, 14, null).show(getFragmentManager(), "LocalMusicDialog");
        } else {
            MoreDialog.newInstance(music, 0, 11).show(getFragmentManager(), "MoreDialog");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_layout:
                List<Music> musicList = mAdapter.getData();
                // Works on the adapter's data, which may differ from the field after setNewData.
                if (musicList.size() == 0) {
                    ToastUtils.show(getContext(), "播放列表为空");
                    return;
                }

                if (mService == null) {
                    return;
                }

                // have is true when the service's queue is this list: equal sizes, and every queued
                // song also in this list. A list of 5 with the same 5 queued toggles play and pause.
                // With only 3 of them queued, the whole list restarts.
                boolean have = musicList.size() == mService.getPlayList().size() && musicList.containsAll(mService.getPlayList());
                // The icon is picked from the state before the call below, so pausing this playing
                // list shows ic_play_all and any other case shows ic_stop_all.
                mPlayIcon.setImageResource((mService.isPlaying() && have) ? R.mipmap.ic_play_all : R.mipmap.ic_stop_all);
                if (have) {
                    mService.playPause();
                } else {
                    mService.playAll(musicList);
                }
                break;

            case R.id.iv_manager:
                // 本地音乐管理
                DataHolder.getInstance().setData(this.musicList);
                startActivity(new Intent(getActivity(), LocalManageActivity.class));
                break;
        }
    }

    /**
     * 本地音乐删除后刷新列表
     */
    @Subscribe(tags = {
            @Tag("DELETE_LOCAL_MUSIC")
    }, thread = EventThread.MAIN_THREAD)
    public void onRxbusLocalMusic(RxbusListObject rxList) {
        // A null event is ignored. Songs are removed by Music equality.
        if (rxList == null) return;
        List list = rxList.rxList;
        musicList.removeAll(list);
        // The adapter holds this same list object, given to it in initView or setNewData, so a
        // plain notify shows the removal.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 下载完成后刷新列表
     */
    @Subscribe(tags = {
            @Tag("DOWNLOAD_COMPLETE")
    }, thread = EventThread.MAIN_THREAD)
    public void onRxbusDownloadComplete(DownloadTask completeMusic) {
        // A singer's or album's page keeps its own list.
        if (hasHead) {
            return;
        }
        // Both the field and the adapter are pointed at the newly fetched scan list, so later
        // in-place removals still reach the adapter.
        musicList = CacheManager.getInstance().getScanMusic();
        mAdapter.setNewData(musicList);
    }

    /**
     * 删除下载音乐
     */
    @Subscribe(tags = {
            @Tag("DELETE_DOWN_MUSIC")
    }, thread = EventThread.MAIN_THREAD)
    public void onRxbusDeleteDownMusic(RxbusListObject rxList) {

        // An explicit Iterator is used so songs can be removed while walking the list.
        Iterator iterator = musicList.iterator();
        while (iterator.hasNext()) {
            Music music = (Music) iterator.next();
            for (Object object : rxList.rxList) {
                // Each element of the event list is cast to int and compared with the song id, and
                // a match removes the current song.
                if (music.getSongId() == (int) object) {
                    iterator.remove();
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }
}
