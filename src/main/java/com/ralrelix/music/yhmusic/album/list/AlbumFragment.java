/*
 * Shows a paged list of albums in a RecyclerView and picks the data source from the "album_from"
 * argument: the default list, collected albums, a singer's or instrument player's albums, or
 * search results. initView reads the arguments and builds the layout and adapter. The first time
 * the fragment becomes visible it asks AlbumListPresenter for page 1, and the presenter calls back
 * setAlbumListUI or setLoadMoreFailUI. mPage, pageNum and totalSize are shared between the
 * load-more listener and setAlbumListUI and drive the paging. A COLLECT_ALBUM event reloads the
 * collected list, a new search key restarts at page 1, and tapping an album opens
 * AlbumInfoActivity.
 */
package com.ralrelix.music.yhmusic.album.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.common.utils.ScreenUtils;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.AlbumAdapter;
import com.ralrelix.music.yhmusic.album.info.AlbumInfoActivity;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.model.AlbumInfo;
import com.ralrelix.music.yhmusic.search.ISearchFragment;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

/**
 * 专辑列表Fragment
 */

public class AlbumFragment extends BaseServiceViewPagerFragment implements ISearchFragment, BaseQuickAdapter.OnItemClickListener, IAlbumListContract.IAlbumListView {


    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerView;

    AlbumListPresenter mPresenter;

    /**
     * Source code from the "album_from" argument; it is compared with the PULL_FROM_* constants
     * and with 14 to choose the request, the layout, the header and the item type.
     */
    private int type;
    private DividerItemDecoration itemDecoration;
    private AlbumAdapter mAdapter;

    private int mPageSize = 10;
    /**
     * Next page to request, counting from 1; it is reset to 1 for a fresh load and advanced only
     * by setAlbumListUI while more items remain.
     */
    private int mPage = 1;
    /**
     * Total item count and page count from the last response; totalSize decides when loading ends
     * and pageNum bounds the load-more listener.
     */
    private int totalSize;
    private int pageNum;

    private LinearLayout mHeaderLayout;

    private TextView mAlbumNum;

    // 专辑列表来源
    private static final int PULL_FROM_NORMAL = -1; //默认
    private static final int PULL_FROM_COLLECT = 11; //我的收藏
    private static final int PULL_FROM_SINGER = 12; //歌手专辑
    private static final int PULL_FROM_SEARCH = 13; //搜索
    private static final int PULL_FROM_INSTRUMENT = 15; //演奏家作品


    /**
     * Current search key, set through updateDataForKey and passed to the search request and the
     * search adapter.
     */
    private String key;
    private int singerid;

    /**
     * Packs the source code and an id into the arguments; the id is used as the singer id for the
     * singer and instrument sources. initView reads both back with -1 as the default.
     */
    public static AlbumFragment newInstance(int pullFrom,int id) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("album_from",pullFrom);
        bundle.putInt("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_hall_recycler_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AlbumListPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void initView() {
        RxBus.get().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt("album_from", PULL_FROM_NORMAL);
            singerid = getArguments().getInt("id",-1);
        }
        setRecyclerView();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any Throwable from unregistering is logged rather than rethrown, so view teardown still
        // completes.
        try {
            RxBus.get().unregister(this);
        } catch (Throwable e) {
            Log.e("RxBus解绑=============", e.toString());
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The list needs no service, so it loads whether or not the player is bound yet.
        mPage = 1;
        reqAlbumList();
    }

    /**
     * Singer and instrument sources share one presenter call that receives type, so the presenter
     * can tell them apart. Any other value, including -1, loads the default list.
     */
    private void reqAlbumList(){
        switch (type){
            case PULL_FROM_COLLECT:
                mPresenter.getCollectAlbumList(mPage,mPageSize);
                break;
            case PULL_FROM_SEARCH:
                mPresenter.getSearchAlbumList(mPage,mPageSize,key);
                break;
            case PULL_FROM_SINGER:
            case PULL_FROM_INSTRUMENT:
                mPresenter.getSingerAlbumList(type,mPage,mPageSize,singerid);
                break;
            default:
                mPresenter.getAlbumList(mPage,mPageSize);
        }
    }

    private void setRecyclerView() {
        // 来源14使用两列网格布局
        if (type==14) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
        } else {
            // Only the linear layout gets a divider, spaced 20dp; the two-column grid gets none.
            int space = ScreenUtils.dp2px(20.0F);
            itemDecoration = new DividerItemDecoration(getActivity(), 1, space,false);
            mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setHasFixedSize(true);
        // Only the search list hides the soft keyboard on drag.
        if(type==PULL_FROM_SEARCH) {
            mRecyclerView.addOnScrollListener(listener);
        }
        initAdapter();
    }

    private void initAdapter() {

        // The search adapter receives the current key, and updateDataForKey refreshes it later.
        mAdapter = type == PULL_FROM_SEARCH ? new AlbumAdapter(key) : new AlbumAdapter();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Fires when the list nears its end, 4 items early per setPreLoadNumber. While mPage has
        // not passed the server's page count, it fetches page mPage, which setAlbumListUI has
        // already advanced; otherwise it ends loading.
        mAdapter.setOnLoadMoreListener(() -> {
            if (mPage <= pageNum) {
                reqAlbumList();
            } else {
                mAdapter.loadMoreEnd();
            }
        }, mRecyclerView);
        mAdapter.setPreLoadNumber(4);
        // Only the collected list has a header, and it stays hidden until the first page arrives.
        if(type==PULL_FROM_COLLECT) {
            View headView = getHeadView();
            mAdapter.addHeaderView(headView);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Inflates the list header with the play-all and manage controls hidden, so only the count
     * text can show, and starts the whole header as GONE. Returns null while the RecyclerView is
     * not bound.
     */
    private View getHeadView() {
        if(mRecyclerView!=null) {
            View view = getLayoutInflater().inflate(R.layout.header_musiclist, (ViewGroup) mRecyclerView.getParent(),
                    false);
            ImageView playAllIcon = view.findViewById(R.id.play_icon);
            TextView playAllText = view.findViewById(R.id.play_text);
            mAlbumNum = view.findViewById(R.id.play_num);
            ImageView ivManager = view.findViewById(R.id.iv_manager);
            mHeaderLayout = view.findViewById(R.id.header_layout);
            mHeaderLayout.setVisibility(View.GONE);
            playAllIcon.setVisibility(View.GONE);
            playAllText.setVisibility(View.GONE);
            ivManager.setVisibility(View.GONE);
            return view;
        }else {
            return null;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions past the loaded data are ignored, so a tap never indexes outside the list.
        if (position < adapter.getData().size()) {
            if (type == PULL_FROM_SEARCH) {//搜索点击
                UmengEventUtils.clickSearch(getActivity(), "专辑");
            }
            AlbumInfo albumInfo = (AlbumInfo) adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), AlbumInfoActivity.class);
            // The album id is cast to int before it is stored, so the extra is put as an int.
            intent.putExtra("albumId", (int) albumInfo.getAlbumId());
            startActivity(intent);
        }
    }


    @Override
    public void updateDataForKey(String key) {
        // key must not be null, since equals is called on it; an unchanged key returns without
        // reloading.
        if (key.equals(this.key)) return;
        this.key = key;
        mPage = 1;
        // Before initAdapter has run, only the key is stored, and the first visible load then uses
        // it.
        if (mAdapter != null) {
            mAdapter.setSearchKey(key);
            reqAlbumList();
        }
    }

    @Override
    public void setAlbumListUI(AlbumInfo data) {
        // Halts any ongoing scroll before the list data changes.
        mRecyclerView.stopScroll();
        List<AlbumInfo> albums = data.getAlbumList();

        // A null album list leaves the paging state and the adapter untouched.
        if(albums==null) return;

        for (AlbumInfo item: albums) {
            // Source 14 items get view type 2 for the grid; all others get type 1.
            item.setItemType(type==14 ? 2 : 1);
        }
        totalSize = data.getDataNum();
        pageNum = data.getPageNum();

        // 初始化页面信息
        if (mPage == 1) {
            // 如果是来自专辑收藏
            if(type == PULL_FROM_COLLECT) {
                // 显示头部
                mHeaderLayout.setVisibility(View.VISIBLE);
                // 设置专辑数量
                mAlbumNum.setText(String.format("收藏的专辑(%s)",String.valueOf(data.getCollectNum())));
            }
            // 设置空视图
            mAdapter.setEmptyView(getEmptyView(mRecyclerView));
        }
        // Page 1 replaces the whole list, while later pages are appended only when non-empty.
        int size = albums.size();
        // 如果是第一页
        if (mPage == 1) {
            mAdapter.setNewData(albums);
        }
        // 如果不是第一页，且返回专辑数大于0
        if(mPage > 1 && size > 0) {
            // 把数据加载到适配器上
            mAdapter.addData(albums);
        }
        // 设置加载更多
        if(mAdapter.getData().size() < totalSize){
            // With 25 albums in total and pages of 10, page 1 gives 10 < 25 so mPage becomes 2,
            // page 2 gives 20 so mPage becomes 3, and page 3 gives 25, which is not below 25, so
            // loading ends.
            mPage++;
            mAdapter.loadMoreComplete();
        }else{
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setLoadMoreFailUI() {
        mAdapter.loadMoreFail();
    }

    /**
     * Posts HIDE_SOFT_KEYBOARD on RxBus as soon as the user starts dragging the list.
     */
    RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                RxBus.get().post("HIDE_SOFT_KEYBOARD", RxbusNullObject.INSTANCE);
            }
        }
    };

    /**
     * The album id is not used; any COLLECT_ALBUM event reloads the collected list from page 1,
     * and other sources ignore it.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("COLLECT_ALBUM")})
    public void onRxbusUpdateAlbum(String albumId) {
        if (type==PULL_FROM_COLLECT) {
            mPage = 1;
            reqAlbumList();
        }
    }


}
