/*
 * Shows a paged list of recommended song menus, opens a menu's detail screen on tap, and plays a
 * whole menu from its play button. Two presenters are attached to this same view: HomePresenter
 * delivers pages through setRecommend, and MusicListPresenter returns one menu's songs through
 * setSongMenuMusicListUI. Paging advances currPage after each applied page until the adapter holds
 * totalSize menus.
 */
package com.ralrelix.music.yhmusic.main.home;

import android.content.Intent;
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
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.RecommendMenuAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.model.HomeInfo;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.music.list.IMusicListContract;
import com.ralrelix.music.yhmusic.music.list.MusicListPresenter;
import com.ralrelix.music.yhmusic.songmenu.SongMenuActivity;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.SpaceDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.List;

public class SongMenuFragment extends BaseServiceViewPagerFragment implements HomeContract.IHomeView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,IMusicListContract.IMusicListView{
    HomePresenter mPresenter;
    /**
     * Next menu page to request; it is reset to 1 on first load and advanced only in setRecommend.
     */
    private int currPage = 1;
    private int pageSize = 10;
    private int totalPage;
    private int totalSize;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RecommendMenuAdapter menuAdapter;
    /**
     * Fetches the songs of a single menu for the play button; its results arrive in
     * setSongMenuMusicListUI.
     */
    MusicListPresenter musicListPresenter;

    public static SongMenuFragment newInstance() {
        Bundle bundle = new Bundle();
        SongMenuFragment playlistFragment = new SongMenuFragment();
        playlistFragment.setArguments(bundle);
        return playlistFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_list_album;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HomePresenter();
        mPresenter.attachModelView(new BaseModel(), this);
        musicListPresenter=new MusicListPresenter();
        musicListPresenter.attachModelView(new BaseModel(),this);
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy.
        RxBus.get().register(this);
        menuAdapter = new RecommendMenuAdapter();
        menuAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.include_empty_layout, (ViewGroup) mRecyclerView.getParent(), false));
        menuAdapter.setOnItemClickListener(this);
        menuAdapter.setOnItemChildClickListener(this);
        // Load-more requests the next page while currPage has not passed totalPage; after that the
        // footer shows the end state.
        menuAdapter.setOnLoadMoreListener(() -> {
            if (currPage <= totalPage) {
                mPresenter.getRecommendSongMenus(currPage, pageSize);
            } else {
                menuAdapter.loadMoreEnd();
            }
        }, mRecyclerView);
        menuAdapter.openLoadAnimation(1);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpaceDecoration(getActivity(), 0, 0, 0, 20));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(menuAdapter);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Page 1 is fetched from the network only when no cached "songmenus" data loads or the
        // cache has passed its update time.
        if (!mPresenter.loadCacheDataForHome("songmenus") || CacheManager.getInstance().isOutUpdataTime("songmenus")) {
            currPage = 1;
            mPresenter.getRecommendSongMenus(currPage, pageSize);
        }
    }

    /**
     * A failed page is marked failed, so load-more can ask for it again.
     */
    @Override
    public void showMessage(Throwable error) {
        super.showMessage(error);
        menuAdapter.loadMoreFail();
    }

    @Override
    public void setRecommend(HomeInfo newinfo) {
        totalPage = newinfo.getPageNum();
        totalSize = newinfo.getDataNum();
        List<SongMenuList> songMenuLists = newinfo.getSongMenuList();
        if (songMenuLists == null) {
            menuAdapter.loadMoreFail();
            return;
        }
        // Page 1 replaces the list; later pages append.
        if (currPage == 1) {
            menuAdapter.setNewData(songMenuLists);
        } else {
            menuAdapter.addData(songMenuLists);
        }
        // Every adapter row is a menu here, so the plain size is compared with totalSize. For
        // example, with totalSize 15 and pageSize 10, page 2 brings the count to 15 and paging
        // ends.
        if (menuAdapter.getData().size() < totalSize) {
            currPage++;
            menuAdapter.loadMoreComplete();
        } else {
            menuAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UmengEventUtils.clickRecommend(getActivity(), "歌单");
        Intent intent = new Intent(getActivity(), SongMenuActivity.class);
        // The tapped menu is passed to the detail screen both as a serialized object and by its
        // id, marked as an online source.
        intent.putExtra("menu", (Serializable) menuAdapter.getData().get(position));
        intent.putExtra("menuid", ((SongMenuList) menuAdapter.getData().get(position)).getSongMenuId());
        intent.putExtra("type", Music.Type.ONLINE);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_play) {
            // The play button fetches the menu's full song list by its id instead of opening the
            // detail screen.
            musicListPresenter.getMusicList(0,0,((SongMenuList) menuAdapter.getData().get(position)).getSongMenuId(),"songMenu");
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("NETWORK_CONNECT")})
    public void onRxbusNetworkStatusDidChanged(Boolean video) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void setMusicListUI(Music music) {

    }

    @Override
    public void setSongMenuMusicListUI(List<Music> musicList) {
        // Without a bound playback service the fetched list is dropped, and an empty list only
        // shows a toast.
        if (mService == null)
            return;
        if (musicList.size() > 0) {
            mService.playAll(musicList);
        } else {
            ToastUtils.show(getContext(), "播放列表为空");
        }
    }

    @Override
    public void setLoadMoreFailUI() {

    }
}
