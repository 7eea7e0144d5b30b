/*
 * Lists the distinct singers found in CacheManager's scanned music. A tap filters that music by
 * singer id, stores the result as CacheManager's intent list and opens LocalSingerActivity, whose
 * LocalMusicFragment shows those songs. Deletion and download-complete events rebuild the singer
 * list in place and refresh the adapter. The fragment is registered on RxBus from onCreateView to
 * onDestroyView.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.ViewPagerFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.downmusic.DownloadTask;
import com.ralrelix.music.yhmusic.localmusic.adapter.LocalSingerAdapter;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.SingerList;
import com.ralrelix.music.yhmusic.utils.MusicUtils;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @title: 本地音乐
 */
public class LocalSingerFragment extends ViewPagerFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerview;

    private LocalSingerAdapter mAdapter;
    private List<Music> musicList = new ArrayList<>();
    /**
     * This list object is never replaced, only cleared and refilled, so the adapter that holds it
     * only needs notifyDataSetChanged.
     */
    private List<SingerList> singerList = new ArrayList<>();

    Unbinder unbinder;

    public static LocalSingerFragment newInstance() {
        Bundle args = new Bundle();
        LocalSingerFragment fragment = new LocalSingerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recycler_layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        RxBus.get().register(this);

        // The scanned list must be loaded before setSingerInfo derives singers from it.
        musicList = CacheManager.getInstance().getScanMusic();
        setSingerInfo();
        setmRecyclerview(inflater);

        return v;
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 设置歌手信息
     */
    private void setSingerInfo() {
        // 重新生成歌手列表，去掉已无歌曲的歌手
        singerList.clear();
        // After the clear, a null or empty song list leaves no singers, so the adapter shows its
        // empty view.
        if (musicList == null || musicList.isEmpty()) {
            return;
        }

        // One entry is kept per singer in order of first appearance, taking the image from that
        // singer's first song. For songs by X, Y, X the result is [X, Y].
        for (Music music : musicList) {
            SingerList singer = new SingerList();
            singer.setSingerId(music.getSingerId());
            singer.setSingerName(music.getSingerName());
            singer.setImage(music.getImage());
            // Duplicates are found with List.contains, so what counts as the same singer depends
            // on SingerList's equals.
            if (singerList.contains(singer)) {
                continue;
            } else {
                singerList.add(singer);
            }
        }
    }

    /**
     * 设置ryclerview
     */
    private void setmRecyclerview(LayoutInflater inflater) {
        // The adapter is given the same singerList object that setSingerInfo refills later.
        mAdapter = new LocalSingerAdapter(singerList);
        mAdapter.setNewData(singerList);
        mAdapter.setEmptyView(inflater.inflate(R.layout.include_empty_layout, (ViewGroup) mRecyclerview.getParent(), false));
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 点击歌手item
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SingerList singer = (SingerList) adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), LocalSingerActivity.class);
        // The songs are handed over through CacheManager before startActivity, because
        // LocalMusicFragment reads the intent list in its onCreateView.
        List<Music> singerMusics = MusicUtils.getSingerSong(musicList, singer.getSingerId());
        CacheManager.getInstance().setIntentList(singerMusics);
        intent.putExtra("singerName", singer.getSingerName());
        startActivity(intent);
    }

    /**
     * 本地音乐删除后刷新列表
     */
    @Subscribe(tags = {
            @Tag("DELETE_LOCAL_MUSIC")
    }, thread = EventThread.MAIN_THREAD)
    public void onRxbusLocalMusic(RxbusListObject rxList) {
        List list = rxList.rxList;
        // Songs are removed by Music equality, and the singers are then rebuilt so a singer with
        // no songs left disappears.
        if (list != null) {
            musicList.removeAll(list);
            setSingerInfo();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下载完成后刷新列表
     */
    @Subscribe(tags = {
            @Tag("DOWNLOAD_COMPLETE")
    }, thread = EventThread.MAIN_THREAD)
    public void onRxbusDownloadComplete(DownloadTask completeMusic) {
        // Only musicList is replaced. singerList is refilled in place, so the adapter's data stays
        // current.
        musicList = CacheManager.getInstance().getScanMusic();
        setSingerInfo();
        mAdapter.notifyDataSetChanged();
    }
}
