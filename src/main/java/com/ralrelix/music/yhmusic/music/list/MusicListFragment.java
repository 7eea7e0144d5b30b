/*
 * Shows one list of songs (a singer's, an album's, a song menu's, search results, new songs or
 * bought songs) in a RecyclerView, with the integer song type from the arguments choosing the
 * request and the layout. initView reads the arguments and builds the adapter for that type, and
 * onFragmentFirstVisible asks for page 1 through reqMusicList. The presenter answers through
 * setMusicListUI or setSongMenuMusicListUI, which share the paging state (mPage, mPageNum,
 * mTotalSize) with onLoadMoreRequested. RxBus events reload the list, start a batch download or
 * redraw rows while the view exists. The play-all icon reflects the bound music service only when
 * this list matches its queue.
 */
package com.ralrelix.music.yhmusic.music.list;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.ralrelix.music.yhmusic.adapter.MusicListAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;
import com.ralrelix.music.yhmusic.dialog.DownloadDialog;
import com.ralrelix.music.yhmusic.dialog.NetProtectDialog;
import com.ralrelix.music.yhmusic.dialog.more.MoreDialog;
import com.ralrelix.music.yhmusic.downmusic.DownloadTask;
import com.ralrelix.music.yhmusic.localmusic.view.LocalMusicDialog;
import com.ralrelix.music.yhmusic.manager.IMusicManagerContract;
import com.ralrelix.music.yhmusic.manager.ManageActivity;
import com.ralrelix.music.yhmusic.manager.MusicManagerPresenter;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.music.PlayUtils;
import com.ralrelix.music.yhmusic.search.ISearchFragment;
import com.ralrelix.music.yhmusic.songmenu.AddSongMenuActivity;
import com.ralrelix.music.yhmusic.utils.DataHolder;
import com.ralrelix.music.yhmusic.utils.NetworkUtils;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 歌单专辑列表
 */

public class MusicListFragment extends BaseServiceViewPagerFragment implements View.OnClickListener,
        ISearchFragment, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        IMusicListContract.IMusicListView, IMusicManagerContract.IMusicManagerView, UnifiedBannerADListener {

    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_add_song)
    TextView tvAddSong;

    /**
     * Loads the song lists; its callbacks land in the IMusicListView methods below.
     */
    MusicListPresenter mPresenter;
    /**
     * Second presenter, used only for batch downloads; it is detached and disposed in onDestroy.
     */
    MusicManagerPresenter downPresenter;

    private MusicListAdapter mAdapter;
    private DividerItemDecoration itemDecoration;
    private TextView mPlayNum;
    private ImageView mPlayIcon;
    /**
     * Total page count reported by the server; onLoadMoreRequested stops once mPage passes it.
     */
    private int mPageNum;//总页数
    private int mPageSize = 20;
    /**
     * Next page to request, not the last one shown: setMusicListUI advances it after each response
     * that leaves items still to fetch.
     */
    private int mPage = 1;//默认初始页
    /**
     * Total item count reported by the server, compared with the adapter's size to decide whether
     * more pages exist.
     */
    private int mTotalSize;

    /**
     * Selects the request in reqMusicList: 0 singer, 1 new, 3 search, 4 bought, 5 album, 6 song
     * menu, 7 instrument; any other value requests nothing.
     */
    private int songType;
    private int id;//专辑或歌单ID
    private Music.Type netType;//类型
    /**
     * Search text, used only by type 3; set by updateDataForKey or the SEARCH_CONTENT event.
     */
    private String key;
    private boolean editable;//是否可编辑
    private String songmnuName;//歌单名字
    private int songNum;//曲目数量
    /**
     * Ids of the songs in a song menu, filled by setSongMenuMusicListUI and handed to the add-song
     * screen.
     */
    private List<Integer> songIds;
    private UnifiedBannerView mBannerView;

    /**
     * Full form for song menus and albums; editable and the menu name are stored but only read
     * back into fields by getArg.
     */
    public static MusicListFragment newInstance(int songType, int id, Music.Type netType,
                                                boolean editable, String songmnuName, int songNum) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("SONG_TYPE", songType);
        args.putSerializable("netType", netType);
        args.putBoolean("editable", editable);
        args.putString("songmnuName", songmnuName);
        args.putInt("songNum", songNum);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Form without the editable flag or name, so getArg reads false and null for them.
     */
    public static MusicListFragment newInstance(int songType, int id, Music.Type netType,
                                                int songNum) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("SONG_TYPE", songType);
        args.putSerializable("netType", netType);
        args.putInt("songNum", songNum);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Form carrying only the type, used where the list needs no id or source type, such as search.
     */
    public static MusicListFragment newInstance(int type) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putInt("SONG_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_hall_recycler_layout;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the download presenter is released here; mPresenter is exposed to the base class
        // through getPresenter.
        if (downPresenter != null) {
            downPresenter.onDetach();
            downPresenter.dispose();
        }
        // The same unregister already runs in onDestroyView, so a repeated call may throw; any
        // failure is logged instead of crashing teardown.
        try {
            RxBus.get().unregister(this);
        } catch (Throwable ignored) {
            Log.e("RxBus解绑=============", ignored.toString());
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new MusicListPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
        downPresenter = new MusicManagerPresenter();
        downPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        RxBus.get().register(this);

        // set up the RecyclerView
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL,
                0, true);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Must run before the type checks below and before initAdapter, because songType and
        // netType are read from the arguments here.
        getArg();
        // Only the search list hides the keyboard on drag, by posting an event for the host to
        // handle.
        if (songType == 3) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // 隐藏软键盘
                        RxBus.get().post("HIDE_SOFT_KEYBOARD", RxbusNullObject.INSTANCE);
                    }
                }
            });
        }
        // Opens the add-song screen for this menu id, passing the current song ids so that screen
        // knows what is already in the menu.
        tvAddSong.setOnClickListener(v -> {
            Intent intent = new Intent(MusicListFragment.this.getActivity(), AddSongMenuActivity.class);
            intent.putExtra("MODIFY_ID", String.valueOf(id));
            intent.putExtra("songIds", (Serializable) songIds);
            startActivity(intent);
        });
        initAdapter();
    }

    /**
     * A missing type defaults to -1, which reqMusicList ignores, so a fragment without arguments
     * never loads.
     */
    private void getArg() {
        Bundle args = getArguments();
        if (args != null) {
            songType = args.getInt("SONG_TYPE", -1);
            id = args.getInt("id");
            netType = (Music.Type) args.getSerializable("netType");
            editable = args.getBoolean("editable");
            songmnuName = args.getString("songmnuName");
            songNum = args.getInt("songNum");

        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        mPage = 1;
        reqMusicList();
    }

    private void initAdapter() {
        // Search rows get the key (the adapter is given it for its own use); all other rows get
        // the source type.
        if (songType == 3) {
            mAdapter = new MusicListAdapter(songType, key);
        } else {
            mAdapter = new MusicListAdapter(songType, netType);

        }
        mAdapter.setEmptyView(getEmptyView(mRecyclerView));
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.addFooterView(getFooterView(getLayoutInflater()));
        // Search results have no header, so mPlayIcon and mPlayNum stay null for type 3.
        if (songType != 3)
            mAdapter.addHeaderView(getHeadView(getLayoutInflater()));

        // Song menus, bought songs and new songs arrive in one response, so only the other types
        // get paging.
        if (songType != 6 && songType != 4 && songType != 1) {
            //设置加载更多界面
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            //当前RecyclerView添加滑动事件
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            //添加动画
            mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            //剩余5项时预加载更多
            mAdapter.setPreLoadNumber(5);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Header with the play-all button, the song count and the manager button; both clicks go to
     * onClick.
     */
    private View getHeadView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.header_musiclist,
                (ViewGroup) mRecyclerView.getParent(), false);

        LinearLayout mLayout = view.findViewById(R.id.play_layout);
        mPlayIcon = view.findViewById(R.id.play_icon);
        mPlayNum = view.findViewById(R.id.play_num);
        mLayout.setOnClickListener(this);
        view.findViewById(R.id.iv_manager).setOnClickListener(this);
        return view;
    }

    /**
     * Footer holding a banner ad view that refreshes every 30 seconds; the view is kept in
     * mBannerView so onDestroyView can destroy it.
     */
    private View getFooterView(LayoutInflater inflater) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.footer_gdt_banner,
                (ViewGroup) mRecyclerView.getParent(), false);
        UnifiedBannerView bv = new UnifiedBannerView(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID",
                this);
        mBannerView = bv;
        bv.setRefresh(30);
        viewGroup.addView(bv, getUnifiedBannerLayoutParams());

        /* 发起广告请求，收到广告数据后会展示数据   */
        bv.loadAD();
        return viewGroup;

    }

    /**
     * The banner spans the screen width with a 6.4:1 ratio; a 1080-pixel-wide screen gives 1080 /
     * 6.4 = 168.75, rounded to 169 pixels high.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }

    private View getEmptyView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.include_empty_layout,
                (ViewGroup) mRecyclerView.getParent(), false);
    }

    /**
     * Every paged call sends mPage and mPageSize, so callers set mPage first (1 for a reload).
     */
    private void reqMusicList() {
        switch (songType) {
            case 0:
                mPresenter.getMusicList(mPage, mPageSize, id, "singer");
                break;
            case 1:
                mPresenter.getNewList();
                break;
            case 3:
                mPresenter.getSearchList(mPage, mPageSize, key, "song");
                break;
            case 4:
                mPresenter.getBoughtList();
                break;
            case 5:
                mPresenter.getMusicList(mPage, mPageSize, id, "album");
                break;
            case 6:
                mPresenter.getMusicList(mPage, mPageSize, id, "songMenu");
                break;
            case 7:
                mPresenter.getMusicList(mPage, mPageSize, id, "instrument");
                break;
        }
    }

    @Override
    public void setMusicListUI(Music entity) {
        // Stops any fling before the data changes underneath it.
        mRecyclerView.stopScroll();
        List<Music> list = entity.getSongList();
        // A response without a song list leaves the adapter and the paging state untouched.
        if (list == null) {
            return;
        }
        // The play-all icon is refreshed only when this list holds exactly the songs now queued; the
        // search list (3) has no header, so no icon, and the service may not be bound yet.
        if (mPlayIcon != null && mService != null && list.size() == mService.getPlayList().size() && list.containsAll(mService.getPlayList()))
            updateState();
        // Bought songs are not paged, so neither the totals nor mPage are touched.
        if (songType == 4) {//已购买歌曲没有分页
            setFirstPage(list);
        } else {
            int size = list.size();
            mTotalSize = entity.getDataNum();
            mPageNum = entity.getPageNum();
            // Page 1 replaces the data and later pages append. With a total of 45 and 20 per page:
            // after page 1 the adapter holds 20, below 45, so mPage becomes 2; after page 2 it
            // holds 40, so mPage becomes 3; after page 3 it holds 45 and loadMoreEnd stops paging.
            if (mPage == 1) {
                setFirstPage(list);
            }
            if (mPage > 1 && size > 0) {
                mAdapter.addData(list);
            }
            // Going by the item count rather than the page count also ends paging when a later
            // page comes back empty, since the size stays below the total only while items keep
            // arriving.
            if (mAdapter.getData().size() < mTotalSize) {
                mPage += 1;
                mAdapter.loadMoreComplete();
            } else
                mAdapter.loadMoreEnd();
        }
    }

    /**
     * Song-menu callback: holds the whole menu in one response.
     */
    @Override
    public void setSongMenuMusicListUI(List<Music> list) {
        // Rebuilt on each load so the add-song screen sees the current menu contents.
        songIds = new ArrayList<>();
        for (Music music : list) {
            songIds.add((int)music.getSongId());
        }
        // An empty menu swaps the list for the layout with the add-song button.
        if (list.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }
        setFirstPage(list);
        if (mService != null && list.size() == mService.getPlayList().size() && list.containsAll(mService.getPlayList()))
            updateState();

    }


    /**
     * Shows the stop icon while the service is playing and the play icon otherwise; it returns
     * early if the fragment is detached or no service is bound.
     */
    public void updateState() {
        if (getActivity() == null || mService == null) return;
        mPlayIcon.setImageResource(mService.isPlaying() ? R.mipmap.ic_stop_all : R.mipmap.ic_play_all);
    }

    private void setFirstPage(List<Music> list) {
        // A fresh empty view is set on every first page because this replaces the whole data set.
        mAdapter.setEmptyView(getEmptyView(getLayoutInflater()));
        mAdapter.setNewData(list);
        // Lists of the local type also append the songs the presenter returns for this id, so the
        // count shown is the combined adapter size.
        if (netType == Music.Type.LOCAL) {
            mAdapter.addData(mPresenter.initLocalSongList(id));
            int size = mAdapter.getData().size();
            mPlayNum.setText(String.format(Locale.CHINESE, "(%d)", size));
            // For a local song menu the combined count is written back to the stored menu record;
            // a menu missing from the database is skipped.
            if (songType == 6) {
                MenuDBEntity menuById = DataBaseAccessor.getInstance().getMenuByIdSyn(id);
                if (menuById == null) return;
                menuById.setSongnum(size);
                DataBaseAccessor.getInstance().updateMenu(menuById);
            }
        } else {
            // The header is absent for search, hence the null check; types 4 and 1 show what was
            // loaded, the others show the count passed in the arguments.
            if (mPlayNum != null)
                mPlayNum.setText(String.format(Locale.CHINESE, "(%d)",
                        songType == 4 ||
                                songType == 1 ?
                                mAdapter.getData().size() : songNum));
        }
    }

    @Override
    public void setLoadMoreFailUI() {
        mAdapter.loadMoreFail();
    }

    /**
     * 如果这个新的RxBus创建的实例不回反注册，会导致内存泄露
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner belongs to the footer view, so it is destroyed with the view, and nulling it
        // keeps a second call from destroying it again.
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
        try {
            RxBus.get().unregister(this);
        } catch (Throwable ignored) {
            Log.e("RxBus解绑=============", ignored.toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_manager:
                Intent intent = new Intent(getActivity(), ManageActivity.class);
                // The list is handed over through the shared holder rather than the intent.
                DataHolder.getInstance().setData(mAdapter.getData());
                // Song menus send their source type and menu id, singer lists send a manager type
                // of 3, and all other types are sent as online songs.
                if (songType != 0 && songType != 6) {
                    intent.putExtra("type", Music.Type.ONLINE);
                } else if (songType == 6) {
                    intent.putExtra("type", netType);
                    intent.putExtra("menuid", id);
                } else {
                    intent.putExtra("manager_type", 3);
                }
                startActivity(intent);
                break;
            case R.id.play_layout:
                List<Music> songList = mAdapter.getData();
                // An empty list shows a toast and starts no playback.
                if (songList.size() == 0) {
                    ToastUtils.show(getContext(), "播放列表为空");
                    return;
                }
                if (mService == null) return;
                // True when this list is the queue: equal size, and every queued song in this list.
                boolean aLlSame = songList.size() == mService.getPlayList().size() && songList.containsAll(mService.getPlayList());
                // The icon is set to the state after the toggle: if this queue is playing it will
                // pause, so the play icon is shown; otherwise playback starts and the stop icon is
                // shown.
                mPlayIcon.setImageResource(mService.isPlaying() && aLlSame ? R.mipmap.ic_play_all : R.mipmap.ic_stop_all);
                // A list that already is the queue only toggles play and pause; any other list
                // replaces the queue and starts from its start.
                if (aLlSame)
                    mService.playPause();
                else
                    mService.playAll(songList);
                break;
        }
    }

    @Override
    public void updateDataForKey(String s) {
        // A repeated key is ignored so the same search is not requested twice.
        if (s.equals(key))
            return;
        key = s;
        // The type is read again from the arguments, since this may run before initView has called
        // getArg.
        songType = getArguments().getInt("SONG_TYPE", -1);
        // Before initView there is no adapter; the key is kept and used when the first page is
        // requested.
        if (mAdapter != null) {
            mAdapter.setSearchKey(s);
            mPage = 1;
            reqMusicList();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks do nothing until the service is bound; the whole adapter list is passed so the
        // tapped song plays within it.
        if (mService != null) {
            if (songType == 3)
                UmengEventUtils.clickSearch(getActivity(), "歌曲");

            List data = adapter.getData();
            mService.playPosition(data, position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Music music = (Music) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.playlist_more:
                // Song menus mix sources, so the row's song takes the menu's source type before it
                // goes to a dialog.
                if (songType == 6)
                    music.setFileType(netType);
                SongDBEntity entity = DataBaseAccessor.getInstance().getSongById(music.getSongId());

                // Songs stored locally and marked as synced get the local dialog; all others get
                // the general more dialog.
                if (entity != null && entity.isSyn()) {
                    LocalMusicDialog dialog = LocalMusicDialog.newInstance(music,
                            13, String.valueOf(id));
                    dialog.show(getFragmentManager(), "LocalMusicDialog");
                } else {
                    MoreDialog dialog = MoreDialog.newInstance(music, id, songType);
                    dialog.show(getFragmentManager(), "MoreDialog");
                }
                break;
            case R.id.playlist_chat_movie:
                if (music.getMovieId() > 0) {
                    // The request is added to the presenter's disposables so it ends when the
                    // presenter is disposed.
                    mPresenter.mDisposable.add(PlayUtils.getMvInfo(music.getMovieId(), getContext()));
                } else {
                    Toast.makeText(getContext(), "该歌曲没有相关MV ", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Before the first response mPage is still 1, so load-more ends at once rather than
        // fetching page 1 twice.
        if (mPage <= mPageNum && mPage > 1)
            reqMusicList();
        else
            mAdapter.loadMoreEnd();
    }


    /**
     * Marks every loaded song as checked and asks for download ids for all of them; the
     * presenter's answer arrives in showDownTips.
     */
    public void downAllSong() {
        List<Music> songs = mAdapter.getData();
        // Nothing is marked or requested unless the user is logged in.
        if (!isLogin())
            return;

        if (songs.isEmpty()) {
            showToast("没有歌曲可以下载");
            return;
        }
        for (Music music : songs)
            music.setChecked(true);

        NetProtectDialog dialog = new NetProtectDialog(getActivity(), () -> downPresenter.getBatchDownId(songs));

        // Off Wi-Fi with data protection on, the request waits for the user to confirm in the
        // dialog; otherwise it goes straight out.
        if (!NetworkUtils.isConnectWifi(getActivity()) && Preferences.getIsProtect())
            dialog.show();
        else
            downPresenter.getBatchDownId(songs);
    }

    @Subscribe(tags = {@Tag("DOWNLOAD_ALBUM")
            , @Tag("DOWNLOAD_MENU")
    }, thread = EventThread.MAIN_THREAD)
    public void onRxbusDownloadSong(RxbusNullObject object) {
        downAllSong();
    }

    @Subscribe(tags = {@Tag("DOWNLOAD_PAUSE"),
            @Tag("DOWNLOAD_START"),
            @Tag("DWONLOAD_PROCESS"),
            @Tag("DOWNLOAD_CANCEL"),
            @Tag("DOWNLOAD_COMPLETE"),
            @Tag("DOWNLOAD_ERROR")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusDownloadEvent(DownloadTask task) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(tags = {@Tag("DELETE_DOWN_MUSIC")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusDownloadEvent(RxbusListObject object) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(tags = {@Tag("SEARCH_CONTENT")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusSearchKey(String key) {
        this.key = key;
        if (mAdapter != null) {
            mPage = 1;
            mAdapter.setSearchKey(key);
            reqMusicList();
        }
    }

    /**
     * DELETE_MENU_MUSIC is also handled by onRxbusDeleteMenuMusic; RxBus picks the handler by the
     * event's object type as well as its tag.
     */
    @Subscribe(tags = {@Tag("RELOAD_ALBUM_MUSIC"), @Tag("DELETE_MENU_MUSIC")
            , @Tag("CUSTOM_SUBMIT_MENU_SUCCESS")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusReloadAlbumMusic(RxbusNullObject object) {
        // Reload from page 1, which replaces the data in setFirstPage.
        mPage = 1;
        reqMusicList();
    }

    @Subscribe(tags = {@Tag("DELETE_MENU_MUSIC")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusDeleteMenuMusic(RxbusListObject object) {
        mPage = 1;
        reqMusicList();
    }

    @Subscribe(tags = {@Tag("DELETE_MENU_LOCAL_MUSIC")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusDeleteMenuLocalMusic(Integer songId) {
        Iterator<Music> iterator = mAdapter.getData().iterator();
        while (iterator.hasNext()) {
            Music music = iterator.next();
            if (music.getSongId() == songId)
                iterator.remove();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteDialog(List<Integer> ids) {
    }

    @Override
    public void showDownTips(List<Music> list) {
        DownloadDialog downloadDialog = new DownloadDialog(getActivity(), list.size(),
                () -> downPresenter.reqDownMusic(list, null,mService));
        downloadDialog.show();
    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADReceive() {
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
