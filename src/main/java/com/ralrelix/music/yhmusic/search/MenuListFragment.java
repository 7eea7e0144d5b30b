/*
 * Shows a paged list of song menus, either search results for a keyword or the menus of one user,
 * chosen by the page type given to newInstance. initPresenter attaches a SongMenuListPresenter,
 * and initView reads the arguments that reqMenuList branches on, then builds the list and adapter.
 * First visibility, a new keyword or a load-more call asks for page mPage, and the presenter
 * answers through setSongMenuListUI or setLoadMoreFailUI. Dragging the list posts an event to hide
 * the soft keyboard, and tapping a row opens SongMenuActivity for that menu.
 */
package com.ralrelix.music.yhmusic.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.constants.IConstants;
import com.ralrelix.music.common.utils.ScreenUtils;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.search.adapter.MenuAdapter;
import com.ralrelix.music.yhmusic.songmenu.SongMenuActivity;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuListContract;
import com.ralrelix.music.yhmusic.songmenu.presenter.SongMenuListPresenter;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

/**
 * 搜索歌单列表界面
 */
public class MenuListFragment extends BaseServiceViewPagerFragment implements BaseQuickAdapter.OnItemClickListener, ISearchFragment, BaseQuickAdapter.RequestLoadMoreListener, ISongMenuListContract.ISongMenuListView {

    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Search keyword; null until updateDataForKey runs, and only search mode sends it.
     */
    private String key;
    /**
     * totalSize and pageNum come from the latest response and stay 0 before it.
     */
    private int totalSize;
    private int pageNum;
    private int mPageSize = 10;
    /**
     * Next page to request, 1-based.
     */
    private int mPage = 1;
    private MenuAdapter mAdapter;
    private SongMenuListPresenter mPresenter;

    /**
     * mPageType SEARCH_SONG_MENU selects keyword search; any other value lists the song menus of userId.
     */
    private int mPageType;
    private String userId;


    /**
     * pageType and userId are read back in initView; a missing PAGE_TYPE falls back to SEARCH_SONG_MENU.
     */
    public static MenuListFragment newInstance(int pageType, String userId) {
        MenuListFragment fragment = new MenuListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE_TYPE", pageType);
        bundle.putString("USER_ID", userId);
        fragment.setArguments(bundle);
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
    public void initPresenter() {
        mPresenter = new SongMenuListPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifetime.
        RxBus.get().register(this);
        if (getArguments() != null) {
            mPageType = getArguments().getInt("PAGE_TYPE", IConstants.SEARCH_SONG_MENU);
            userId = getArguments().getString("USER_ID");
        }
        setList();
        initAdapter();
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Restarts at page 1; reqMenuList calls the presenter without a null check, so
        // initPresenter must have run by now.
        mPage = 1;
        reqMenuList();
    }

    /**
     * 设置列表属性
     */
    private void setList() {
        //设置LayoutManager
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), 1, ScreenUtils.dp2px(20.0F), false);
        mRecyclerView.addItemDecoration(decoration);
        // 监听RecyclerView滑动状态，当滑动时，就让软键盘隐藏
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        RxBus.get().post("HIDE_SOFT_KEYBOARD", RxbusNullObject.INSTANCE);
                        break;
                }
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // key is usually null at this point; later keywords reach the adapter through
        // setSearchKey.
        mAdapter = new MenuAdapter(null, key);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more fires once the list scrolls to within four items of its end.
        mAdapter.setPreLoadNumber(4);
        mAdapter.setOnItemClickListener(this);
    }


    /**
     * 请求歌单列表
     */
    private void reqMenuList() {
        // Search mode queries by keyword; any other page type fetches userId's menus and ignores
        // key.
        if (mPageType == IConstants.SEARCH_SONG_MENU) {
            mPresenter.getSearchList(mPage, mPageSize, key);
        } else {
            mPresenter.getUserSongMenu(userId, mPage, mPageSize);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UmengEventUtils.clickShare(getActivity(), "歌单");
        // Assumes each adapter item is a SongMenuList; both the whole object and its id are passed
        // on.
        SongMenuList item = (SongMenuList) adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), SongMenuActivity.class);
        intent.putExtra("menu", item);
        intent.putExtra("menuid", item.getSongMenuId());
        intent.putExtra("type", Music.Type.ONLINE);
        // editable is added only when privateX is 2 or 0; for any other value the extra is absent.
        if (item.getPrivateX() == 2 || item.getPrivateX() == 0) {
            intent.putExtra("editable", true);
        }
        startActivity(intent);
    }

    @Override
    public void updateDataForKey(String newKey) {
        // An unchanged keyword issues no request; newKey must not be null, since equals is called
        // on it.
        if (newKey.equals(key)) {
            return;
        }
        mPage = 1;
        key = newKey;
        // Before initAdapter has run the new key is only stored; onFragmentFirstVisible later
        // sends it with the first request.
        if (mAdapter != null) {
            mAdapter.setSearchKey(key);
            reqMenuList();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is 0 until a response arrives, so a load-more before then ends the list instead
        // of requesting.
        if (mPage <= pageNum) {
            reqMenuList();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * A null list returns early, leaving mPage and the counts unchanged; load-more is marked failed.
     * Otherwise dataNum and pageNum are stored before the list is applied. Paging continues while
     * held items are fewer than dataNum; 10 of 23 moves mPage to 2.
     */
    @Override
    public void setSongMenuListUI(SongMenuList menuList) {
        List<SongMenuList> songMenuList = menuList.getSongMenuList();
        if (songMenuList == null) {
            mAdapter.loadMoreFail();
            return;
        }
        totalSize = menuList.getDataNum();
        pageNum = menuList.getPageNum();
        //如果第一页数据为空显示空布局
        if (mPage == 1) {
            // Installed on each first page so an empty first result shows the empty view.
            View emptyView = getEmptyView(mRecyclerView);
            mAdapter.setEmptyView(emptyView);
        }
        int size = songMenuList.size();
        if (mPage == 1) {
            mAdapter.setNewData(songMenuList);
        } else if (size > 0) {
            mAdapter.addData(songMenuList);
        }
        if (mAdapter.getData().size() < totalSize) {
            mPage++;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setLoadMoreFailUI() {
        // mPage was not advanced, so a later load-more asks for the same page again.
        mAdapter.loadMoreFail();
    }
}
