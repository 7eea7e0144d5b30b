/*
 * Shows paged instrument search results for a keyword in a RecyclerView. initPresenter attaches an
 * InstrumentListPresenter to this view, and initView registers with RxBus and builds the list and
 * adapter. On first visibility, or when updateDataForKey receives a different keyword, mPage goes
 * back to 1 and reqList asks the presenter for that page. The presenter answers through
 * setInstrumentListUI, which replaces or appends rows and advances mPage while items remain, and
 * load-more scrolling calls onLoadMoreRequested for the next page. Dragging the list posts an
 * event to hide the soft keyboard, and tapping a row opens SingerInfoActivity.
 */
package com.ralrelix.music.yhmusic.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.utils.ScreenUtils;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.instrument.InstrumentListContract;
import com.ralrelix.music.yhmusic.instrument.InstrumentListPresenter;
import com.ralrelix.music.yhmusic.instrument.InstrumentSection;
import com.ralrelix.music.yhmusic.search.adapter.InstrumentAdapter;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

/**
 * 搜索乐器列表界面
 */
public class InstruMentListFragment extends BaseServiceViewPagerFragment implements BaseQuickAdapter.OnItemClickListener, ISearchFragment, BaseQuickAdapter.RequestLoadMoreListener, InstrumentListContract.IInstrumentListView {

    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerView;

    private InstrumentListPresenter mPresenter;
    /**
     * Current search keyword; null until updateDataForKey first runs.
     */
    private String key;
    /**
     * Total item count and page count from the latest response; both stay 0 until the first
     * response arrives.
     */
    private int totalSize;
    private int pageNum;
    private int mPageSize = 10;
    /**
     * Next page to request, 1-based; incremented only after a response that still leaves items to
     * load.
     */
    private int mPage = 1;
    private InstrumentAdapter mAdapter;


    public static InstruMentListFragment newInstance() {
        InstruMentListFragment fragment = new InstruMentListFragment();
        Bundle bundle = new Bundle();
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
        mPresenter = new InstrumentListPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void initView() {
        RxBus.get().register(this);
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
        mPage = 1;
        reqList();
    }

    /**
     * 请求乐器列表
     */
    private void reqList() {
        // Skips the request while no presenter has been created yet.
        if (mPresenter != null) {
            mPresenter.getSearchInstrument(mPage, mPageSize, key);
        }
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
        // key may still be null here; updateDataForKey passes later keywords to the adapter
        // through setSearchKey.
        mAdapter = new InstrumentAdapter(null, key);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more fires once the list scrolls to within five items of its end.
        mAdapter.setPreLoadNumber(5);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UmengEventUtils.clickSearch(getActivity(), "乐器");
        // Assumes every adapter item is an InstrumentSection; its t value goes to
        // SingerInfoActivity under the INSTRUMENT extra.
        InstrumentSection item = (InstrumentSection) adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), SingerInfoActivity.class);
        intent.putExtra("INSTRUMENT", item.t);
        startActivity(intent);
    }

    @Override
    public void updateDataForKey(String newKey) {
        // Repeating the current keyword issues no request; newKey must not be null, since equals
        // is called on it.
        if (newKey.equals(key)) {
            return;
        }
        mPage = 1;
        key = newKey;
        // The request goes out even if the adapter is not built yet; initAdapter then picks up the
        // stored key.
        reqList();
        if (mAdapter != null) {
            mAdapter.setSearchKey(key);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Before any response pageNum is 0, so a load-more then ends the list; later, with pageNum
        // 3, pages 1 to 3 are requested.
        if (mPage <= pageNum) {
            reqList();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setInstrumentListUI(List<InstrumentSection> instrumentList, int pageNum, int dataNum) {
        //先停止滑动
        mRecyclerView.stopScroll();
        //如果第一页数据为空显示空布局
        if (mPage == 1) {
            // Set on every first page so an empty first result shows the empty view instead of a
            // blank list.
            View emptyView = getEmptyView(mRecyclerView);
            mAdapter.setEmptyView(emptyView);
        }
        totalSize = dataNum;
        this.pageNum = pageNum;
        int size = instrumentList.size();
        if (mPage == 1) {
            mAdapter.setNewData(instrumentList);
        } else if (size > 0) {
            mAdapter.addData(instrumentList);
        }
        // Paging continues while held rows are fewer than dataNum: with 23 in total and 10-item
        // pages, page 1 moves mPage to 2, and a page 3 of 3 items reaches 23 and ends loading with
        // mPage left at 3.
        if (mAdapter.getData().size() < totalSize) {
            mPage++;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }
}
