/*
 * Shows recommended videos in a two-column paged grid and opens one when tapped. On first
 * visibility it shows the cached first page through the presenter, and fetches page 1 again if
 * there is no cache or it is out of date. Scrolling to the end asks for currPage while pages
 * remain. Every result, cached or fresh, arrives in setRecommend, which replaces the list for page
 * 1, appends otherwise, and advances currPage until the list holds the reported total.
 */
package com.ralrelix.music.yhmusic.main.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.ralrelix.music.yhmusic.adapter.RecommendMvAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.model.HomeInfo;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.music.PlayUtils;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.SpaceDecoration;

import java.util.List;

/**
 * @ Description:视频
 */

public class MvFragment extends BaseServiceViewPagerFragment implements HomeContract.IHomeView,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RecommendMvAdapter mvAdapter;
    HomePresenter mPresenter;
    /**
     * Next page to request; starts at 1 and moves on only when a result leaves items still to
     * load.
     */
    private int currPage = 1;
    /**
     * Item and page totals reported by the latest result: totalPage stops requests and totalSize
     * ends the list.
     */
    private int totalSize;
    private int totalPage;
    private int pageSize = 10;

    public static MvFragment newInstance() {
        Bundle args = new Bundle();
        MvFragment fragment = new MvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_list_mv;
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
        RxBus.get().register(this);
        mvAdapter = new RecommendMvAdapter();
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.include_empty_layout,
                (ViewGroup) mRecyclerView.getParent(), false);
        mvAdapter.setEmptyView(emptyView);
        mvAdapter.setOnItemClickListener(this);
        mvAdapter.setOnLoadMoreListener(() -> {
            // Before any result arrives totalPage is 0, so load-more just ends; with totalPage 3
            // it still requests page 3, since currPage is raised only past pages already received.
            if (currPage <= totalPage) {
                mPresenter.getRecommendMvs(currPage, pageSize);
            } else {
                mvAdapter.loadMoreEnd();
            }
        }, mRecyclerView);
        mvAdapter.openLoadAnimation(1);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),
                2, GridLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new SpaceDecoration(getActivity(),0, 0, 0, 20));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mvAdapter);
    }


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        if (!mPresenter.loadCacheDataForHome("movies")
                || CacheManager.getInstance().isOutUpdataTime("movies")) {
            // Resetting to 1 makes the fresh result replace the list, since showing the cache may
            // already have advanced currPage.
            currPage = 1;
            mPresenter.getRecommendMvs(currPage, pageSize);
        }

    }

    /**
     * A failed page is marked failed, so load-more can ask for it again.
     */
    @Override
    public void showMessage(Throwable error) {
        super.showMessage(error);
        mvAdapter.loadMoreFail();
    }

    @Override
    public void setRecommend(HomeInfo result) {
        List<MvsInfo> mvList = result.getMovieList();
        totalSize = result.getDataNum();
        totalPage = result.getPageNum();
        // A missing list still updates the totals but marks this load failed so it can be retried.
        if (mvList == null) {
            mvAdapter.loadMoreFail();
            return;
        }
        if (currPage == 1) {
            mvAdapter.setNewData(mvList);
        } else {
            mvAdapter.addData(mvList);
        }
        // For example, with 25 items in all and pages of 10: after page 1 the list holds 10 and
        // currPage becomes 2; page 3 brings the list to 25 and loading ends.
        if (mvAdapter.getData().size() < totalSize) {
            currPage++;
            mvAdapter.loadMoreComplete();
        } else {
            mvAdapter.loadMoreEnd();
        }
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("NETWORK_CONNECT")
            }
    )
    public void onRxbusNetworkStatusDidChanged(Boolean isConnected) {
    }

    // 推荐mv item点击触发
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UmengEventUtils.clickRecommend(getActivity(), "视频");
        // Position indexes the adapter's own data, so the tapped item's movie id is read from the
        // same list that was drawn.
        PlayUtils.getMvInfo(mvAdapter.getData().get(position).getMovieId(), getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus no longer holds this fragment.
        RxBus.get().unregister(this);
    }
}
