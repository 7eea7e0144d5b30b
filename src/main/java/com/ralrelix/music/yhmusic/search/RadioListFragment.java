/*
 * Shows a paged list of radios, either keyword search results or the radios of one user, selected
 * by the page type from newInstance. initView reads the arguments, then setList and initAdapter
 * use the page type to choose the decoration and which of two adapters fills mAdapter. The first
 * request runs only if mService is set when the fragment first becomes visible; later pages follow
 * load-more calls, and the presenter answers through setRadioListUI or setLoadMoreFailUI. Tapping
 * a row opens RadioActivity for that radio id.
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
import com.ralrelix.music.yhmusic.adapter.RadioListAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.model.RadioListInfo;
import com.ralrelix.music.yhmusic.radio.RadioActivity;
import com.ralrelix.music.yhmusic.radio.contract.IRadioListContract;
import com.ralrelix.music.yhmusic.radio.presenter.RadioListPresenter;
import com.ralrelix.music.yhmusic.search.adapter.RadioAdapter;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

/**
 * 搜索电台列表界面
 */
public class RadioListFragment extends BaseServiceViewPagerFragment implements BaseQuickAdapter.OnItemClickListener, ISearchFragment, BaseQuickAdapter.RequestLoadMoreListener, IRadioListContract.IRadioListView {

    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Search keyword; only search mode sends it.
     */
    private String key;
    /**
     * Page count from the latest response, 0 before the first; paging here relies on it alone,
     * with no item total.
     */
    private int pageNum;
    private int mPageSize = 10;
    /**
     * Next page to request, 1-based, advanced only when more pages remain.
     */
    private int mPage = 1;
    /**
     * Raw BaseQuickAdapter type, since it holds either a RadioAdapter or a RadioListAdapter.
     */
    private BaseQuickAdapter mAdapter;
    private RadioListPresenter mPresenter;

    /**
     * mPageType SEARCH_RADIO_LIST selects keyword search with RadioAdapter, a divider and keyboard hiding.
     * Other values list userId's radios with RadioListAdapter and add no decoration.
     */
    private int mPageType;
    private String userId;

    public static RadioListFragment newInstance(int pageType, String userId) {
        RadioListFragment fragment = new RadioListFragment();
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
        mPresenter = new RadioListPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void initView() {
        // A missing PAGE_TYPE falls back to SEARCH_RADIO_LIST. This must run before setList and initAdapter,
        // which both branch on mPageType.
        if (getArguments() != null) {
            mPageType = getArguments().getInt("PAGE_TYPE", IConstants.SEARCH_RADIO_LIST);
            userId = getArguments().getString("USER_ID");
        }
        setList();
        initAdapter();
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Without mService no first request is made here, and mPage keeps its current value.
        if (mService != null) {
            reqRadioList();
        }
    }

    /**
     * 设置列表属性
     */
    private void setList() {
        //设置LayoutManager
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        if (mPageType == IConstants.SEARCH_RADIO_LIST) {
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
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        if (mPageType == IConstants.SEARCH_RADIO_LIST) {
            // Only the search adapter takes the keyword; RadioListAdapter gets no key.
            mAdapter = new RadioAdapter(null, key);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter = new RadioListAdapter();
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more fires within five items of the list end.
        mAdapter.setPreLoadNumber(5);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 请求电台列表
     */
    private void reqRadioList() {
        if (mPageType == IConstants.SEARCH_RADIO_LIST) {
            // Search mode queries by keyword; other page types fetch userId's radios and ignore
            // key.
            mPresenter.getSearchList(mPage, mPageSize, key);
        } else {
            mPresenter.getUserRadioList(userId, mPage, mPageSize);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UmengEventUtils.clickShare(getActivity(), "电台");
        // Both adapters are expected to hold RadioListInfo items; only the radio id is passed on.
        RadioListInfo item = (RadioListInfo) adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), RadioActivity.class);
        intent.putExtra("radioid", item.getRadioId());
        startActivity(intent);
    }

    @Override
    public void updateDataForKey(String newKey) {
        // An unchanged keyword issues no request; newKey must not be null.
        if (newKey.equals(key)) {
            return;
        }
        key = newKey;
        // Inside, the cast holds only in search mode, where initAdapter built a RadioAdapter;
        // before initAdapter only the key is stored and mPage is left as is.
        if (mAdapter != null) {
            ((RadioAdapter) mAdapter).setSearchKey(key);
            mPage = 1;
            reqRadioList();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With pageNum still 0 before a response, load-more ends the list at once; with pageNum 3,
        // pages up to 3 are requested.
        if (mPage <= pageNum) {
            reqRadioList();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setRadioListUI(RadioListInfo radioList) {
        //先停止滑动
        mRecyclerView.stopScroll();
        List<RadioListInfo> radioInfoList = radioList.getRadioList();
        if (radioInfoList == null) {
            // A null list returns with pageNum, mPage and the load-more state unchanged.
            return;
        }
        pageNum = radioList.getPageNum();
        //如果第一页数据为空显示空布局
        if (mPage == 1) {
            View emptyView = getEmptyView(mRecyclerView);
            // Set on each first page so an empty first result shows the empty view.
            mAdapter.setEmptyView(emptyView);
        }
        int size = radioInfoList.size();
        if (mPage == 1) {
            mAdapter.setNewData(radioInfoList);
        } else if (size > 0) {
            mAdapter.addData(radioInfoList);
        }
        // Loading ends once the loaded page reaches pageNum: with 3 pages, pages 1 and 2 advance
        // mPage to 2 and 3, and page 3 ends loading.
        if (mPage >= pageNum) {
            mAdapter.loadMoreEnd();
        } else {
            mPage++;
            mAdapter.loadMoreComplete();
        }

    }

    @Override
    public void setLoadMoreFailUI() {
        // mPage was not advanced, so a retried load-more asks for the same page.
        mAdapter.loadMoreFail();
    }
}
