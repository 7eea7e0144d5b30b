/*
 * Shows a paged list of new songs in a home tab, fetched through HomePresenter and displayed by
 * RecommendAlbumAdapter. The first time the tab becomes visible it tries cached data under the
 * "newsongs" key, and requests page 1 when nothing is cached or the cache is past its update time.
 * Each page arrives in setRecommend, which either replaces or appends the list and advances
 * currPage. The adapter's load-more callback then requests currPage while it does not exceed
 * totalPage. RxBus events reload from page 1 for a new song category or redraw rows after a
 * language change; registration in initView is undone in onDestroy.
 */
package com.ralrelix.music.yhmusic.main.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.RecommendAlbumAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.dialog.more.MoreDialog;
import com.ralrelix.music.yhmusic.model.HomeInfo;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.SpaceDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

/**
 * 首页-新歌
 */

public class NewSongFragment extends BaseServiceViewPagerFragment implements HomeContract.IHomeView,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initPresenter with a fresh BaseModel and this view attached, and handed to the
     * base class through getPresenter.
     */
    HomePresenter mPresenter;

    private RecommendAlbumAdapter albumAdapter;

    /**
     * Next page to request, counted from 1. It is reset to 1 on first visibility and on a category
     * change, and advanced in setRecommend only after a page is added while items remain.
     */
    private int currPage = 1;//分页查询第一页
    private int pageSize = 10;
    /**
     * Category id sent with every request; it stays at the int default 0 until a
     * CHANGE_SONG_CLASSIFY event sets it.
     */
    private int SongLabelId; //分类模块歌曲标识
    /**
     * Both totals are overwritten by every response. totalPage gates load-more requests, and
     * totalSize decides when the list is complete.
     */
    private int totalPage;  //总页数
    private int totalSize;  //总数

    public static NewSongFragment newInstance() {
        Bundle args = new Bundle();
        NewSongFragment fragment = new NewSongFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_list_new;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HomePresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void initView() {
        // Registering here lets the Subscribe methods below receive events; it must stay paired
        // with the unregister in onDestroy.
        RxBus.get().register(this);

        albumAdapter = new RecommendAlbumAdapter();
        // The empty view is inflated against the RecyclerView's parent with attachToRoot false, so
        // it gets that parent's layout params without being added to it.
        albumAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.include_empty_layout,
                (ViewGroup) mRecyclerView.getParent(), false));
        albumAdapter.setOnItemClickListener(this);
        albumAdapter.setOnItemChildClickListener(this);
        albumAdapter.setOnLoadMoreListener(() -> {
            // Example with totalPage 3, pageSize 10 and totalSize 25: currPage becomes 2 and then
            // 3, and then page 3 fills the list, so setRecommend ends loading. The else branch
            // covers any later call where currPage has passed totalPage.
            if (currPage <= totalPage) {
                mPresenter.getRecommendNewSongs(currPage, pageSize, SongLabelId);
            } else {
                albumAdapter.loadMoreEnd();
            }
        }, mRecyclerView);
        albumAdapter.openLoadAnimation(1);

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpaceDecoration(getActivity(), 0, 0, 0,
                20));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(albumAdapter);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        //数据存在不更新
        if (!mPresenter.loadCacheDataForHome("newsongs") ||
                CacheManager.getInstance().isOutUpdataTime("newsongs")) {
            // Resetting to 1 makes setRecommend replace the list instead of appending to it.
            currPage = 1;
            mPresenter.getRecommendNewSongs(currPage, pageSize, SongLabelId);
        }
    }

    /**
     * A failed page is marked failed, so load-more can ask for it again.
     */
    @Override
    public void showMessage(Throwable error) {
        super.showMessage(error);
        albumAdapter.loadMoreFail();
    }

    @Override
    public void setRecommend(HomeInfo homeInfo) {
        // The totals are read before the null check, so a response without songs still updates
        // them.
        totalPage = homeInfo.getPageNum();
        totalSize = homeInfo.getDataNum();
        List<Music> newList = homeInfo.getSongList();
        // With no song list, totalPage and totalSize are already updated and the list stays as it
        // was; the pending load-more is marked failed so it can be retried.
        if (newList == null) {
            albumAdapter.loadMoreFail();
            return;
        }

        // Page 1, which covers the first load and any category change, replaces the whole list;
        // later pages are appended.
        if (currPage == 1) {
            albumAdapter.setNewData(newList);

        } else {
            albumAdapter.addData(newList);

        }

        // With totalSize 25, a list of 20 items moves to the next page and completes this load. A
        // list of 25 ends loading, so no further requests are made.
        if (albumAdapter.getData().size() < totalSize) {
            currPage++;
            albumAdapter.loadMoreComplete();
        } else {
            albumAdapter.loadMoreEnd();
        }


    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UmengEventUtils.clickRecommend(getActivity(), "歌曲");

        // The click is recorded before this check, so it is counted even when nothing is played.
        if (mService == null) {
            return;
        }
        // The whole displayed list is passed with the position, so playback starts from the tapped
        // song within that list.
        mService.playPosition(albumAdapter.getData(), position);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.playlist_more:
                // Only the more button reacts; the row's data item is cast to Music.
                Music music = (Music) albumAdapter.getData().get(position);
                MoreDialog
                        .newInstance(music, 0, 1)
                        .show(getFragmentManager(), "MoreDialog");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("NETWORK_CONNECT")
    })
    public void onRxbusNetworkStatusDidChanged(Boolean connected) {

    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("CHANGE_LANG_TYPE")
    })
    public void onRxbusChangeLang(RxbusNullObject useless) {
        // The null check covers an event that arrives before initView has created the adapter.
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("CHANGE_SONG_CLASSIFY")
    })
    public void onRxbusChangeSongClassify(Object labelId) {
        // The payload is unboxed from Integer: any other type throws ClassCastException and null
        // throws NullPointerException.
        SongLabelId = (Integer) labelId;
        currPage = 1;
        // Starting again at page 1 makes the response replace the old category's list.
        mPresenter.getRecommendNewSongs(currPage, pageSize, SongLabelId);
    }

}
