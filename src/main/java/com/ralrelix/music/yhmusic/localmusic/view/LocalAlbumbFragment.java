/*
 * Shows the scanned songs grouped into albums, one row per album, and opens a song list for a
 * tapped album. The song list comes from CacheManager and getAlbum derives the album list from it;
 * the adapter holds both list objects, so every update edits them in place, rebuilds the albums
 * and then notifies the adapter. RxBus events for deleted songs and finished downloads trigger
 * these updates, which is why the fragment stays registered between onCreateView and
 * onDestroyView.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.ralrelix.music.common.utils.ScreenUtils;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.ViewPagerFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.downmusic.DownloadTask;
import com.ralrelix.music.yhmusic.localmusic.adapter.LocalAlbumAdapter;
import com.ralrelix.music.yhmusic.model.AlbumInfo;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.MusicUtils;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LocalAlbumbFragment extends ViewPagerFragment implements BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "LocalMusicFragment";

    private List<Music> musicList = new ArrayList<>();

    /**
     * Rebuilt in place by getAlbum; the adapter holds this same list, so replacing it with a new
     * object would leave the adapter showing stale rows.
     */
    private List<AlbumInfo> albumInfoList = new ArrayList<>();


    private LocalAlbumAdapter mAdapter;

    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerview;
    Unbinder unbinder;

    public static LocalAlbumbFragment newInstance() {
        Bundle bundle = new Bundle();
        LocalAlbumbFragment fragment = new LocalAlbumbFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.recycler_layout, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        RxBus.get().register(this);

        musicList = CacheManager.getInstance().getScanMusic();
        getAlbum();

        mAdapter = new LocalAlbumAdapter(albumInfoList, musicList);
        // The recycler's parent is passed only for layout parameters; the view is not attached
        // here, and the adapter shows it while the album list is empty.
        View emptyView = inflater.inflate(R.layout.include_empty_layout, (ViewGroup) mRecyclerview.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(this);

        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerview.setHasFixedSize(true);
        // orientation 1: vertical divider list
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), 1, ScreenUtils.dp2px(20), false);
        mRecyclerview.addItemDecoration(decoration);
        mRecyclerview.setAdapter(mAdapter);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getAlbum() {
        // rebuild the album list from the current songs
        albumInfoList.clear();
        // A null or empty song list leaves the album list empty, which brings up the empty view.
        if (musicList != null && !musicList.isEmpty()) {
            for (Music music : musicList) {
                AlbumInfo info = new AlbumInfo();
                info.setAlbumId((int) music.getAlbumId());
                info.setImage(music.getImage());
                info.setAlbumName(music.getAlbumName());
                // contains() relies on AlbumInfo.equals to drop repeats, so the first song seen
                // for an album supplies its cover and name, and albums keep first-seen order.
                if (!albumInfoList.contains(info)) {
                    albumInfoList.add(info);
                }
            }

        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AlbumInfo info = (AlbumInfo) adapter.getData().get(position);
        // The album's songs go into CacheManager before the activity starts, so
        // LocalSingerActivity can read them; the album name travels under the key singerName.
        List<Music> list = MusicUtils.getAlbumSong(musicList, info.getAlbumId());

        CacheManager.getInstance().setIntentList(list);
        Intent intent = new Intent(getActivity(), LocalSingerActivity.class);
        intent.putExtra("singerName", info.getAlbumName());
        startActivity(intent);

    }

    @Subscribe(tags = {@Tag("DELETE_LOCAL_MUSIC")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusLocalMusic(RxbusListObject rxbusObject) {
        List<Music> list = (List<Music>) rxbusObject.rxList;
        if (list != null) {
            // Removing from the shared song list also lowers the counts the adapter computes; an
            // album whose songs were all removed drops out when getAlbum rebuilds.
            musicList.removeAll(list);
            getAlbum();

            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(tags = {@Tag("DOWNLOAD_COMPLETE")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusDownloadComplete(DownloadTask task) {
        // Refill the same list object in place, so the adapter sees the new songs.
        List<Music> scanned = new ArrayList<>(CacheManager.getInstance().getScanMusic());
        musicList.clear();
        musicList.addAll(scanned);
        getAlbum();
        mAdapter.notifyDataSetChanged();
    }


}
