/*
 * Shows a paged list of singers. The "singer_type" argument picks the source: collected singers
 * (0) or a keyword search (SEARCH_SINGER). initView reads the type and then builds the
 * RecyclerView and adapter. The first time the fragment becomes visible it requests page 1 through
 * the presenter, which answers through setSingerListUI or setLoadMoreFailUI. mPage is shared
 * paging state: it is reset to 1 on first visibility, on a COLLECT_SINGER bus event and on a new
 * search key. It advances only after a page arrives while fewer items than the reported total are
 * shown. Tapping a row opens SingerInfoActivity with that singer's id.
 */
package com.ralrelix.music.yhmusic.singer.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.yhmusic.constants.IConstants;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.SingerListAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.model.SingerList;
import com.ralrelix.music.yhmusic.search.ISearchFragment;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class SingerListFragment extends BaseServiceViewPagerFragment
        implements ISearchFragment,BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,ISingerListContract.ISingerListView{

    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView        mRecyclerView;

    private SingerListAdapter mAdapter;

    SingerListPresenter mPresenter;

    /**
     * Page count from the last response; onLoadMoreRequested keeps requesting while mPage does not
     * exceed it.
     */
    private int pageNum;
    /**
     * Total item count from the last response; once the adapter holds this many items,
     * setSingerListUI ends load-more.
     */
    private int totalSize;
    private int mPageSize = 15;
    /**
     * Next page to request, starting at 1; setSingerListUI advances it after each page that still
     * leaves items unloaded.
     */
    private int mPage = 1;

    /**
     * 0 loads collected singers and SEARCH_SINGER searches with mKey; any other value makes reqSingerList
     * request nothing.
     */
    private int mType;
    /**
     * Current search keyword, null until updateDataForKey sets it; initAdapter passes it to search
     * adapters.
     */
    private String mKey;

    /**
     * Stores the type under "singer_type", which initView reads back; a fragment without arguments
     * keeps mType at 0.
     */
    public static SingerListFragment newInstance(int singerType){
        SingerListFragment fragment = new SingerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("singer_type",singerType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        // Undoes the registration made in initView, so the bus stops delivering COLLECT_SINGER
        // events once the view is gone.
        RxBus.get().unregister(this);
        super.onDestroyView();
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
        mPresenter = new SingerListPresenter();
        // getPresenter returns null until this has run.
        mPresenter.attachModelView(new BaseModel(),this);
    }

    @Override
    public void initView() {
        RxBus.get().register(this);

        // mType must be set before initRecyclerView and initAdapter, because both branch on it.
        if(getArguments() != null){
            mType = getArguments().getInt("singer_type");
        }

        initRecyclerView();
        initAdapter();
    }

    @Override
    protected void onFragmentFirstVisible() {
        mPage = 1;
        reqSingerList();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getActivity(),1,
                getResources().getDimensionPixelOffset(R.dimen.dp_55),false);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        //搜索的时候列表滚动需要收起键盘
        if(mType == IConstants.SEARCH_SINGER){
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Posts only when a drag starts, not while settling or idle, so each user drag
                    // sends one HIDE_SOFT_KEYBOARD event.
                    if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                        RxBus.get().post("HIDE_SOFT_KEYBOARD",RxbusNullObject.INSTANCE);
                    }
                }
            });
        }
    }

    private void initAdapter() {
        // mKey is still null here unless updateDataForKey ran before initView.
        if(mType == IConstants.SEARCH_SINGER){
            mAdapter = new SingerListAdapter(null,mKey);
        }else {
            mAdapter = new SingerListAdapter(null);
        }
        mAdapter.setOnItemClickListener(this);
        // Load-more is tied to this RecyclerView; with a preload number of 5, the next page is
        // asked for before the last row is reached.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.openLoadAnimation(1);
        mAdapter.setPreLoadNumber(5);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void reqSingerList() {
        // Requests page mPage of mPageSize (15) items; the presenter replies through
        // setSingerListUI.
        switch (mType){
            //收藏歌手
            case 0:
                mPresenter.getCollectSingerList(mPage,mPageSize);
                break;

            //搜索
            case IConstants.SEARCH_SINGER:
                mPresenter.getSearchList(mPage,mPageSize,mKey);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(mType == IConstants.SEARCH_SINGER){
            UmengEventUtils.clickSearch(getActivity(),"歌手");
        }

        // The cast works because setSingerListUI only ever gives the adapter SingerList items.
        SingerList data = (SingerList) adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), SingerInfoActivity.class);
        intent.putExtra("singerId",data.getSingerId());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage has already been advanced by setSingerListUI. Example: with pageNum 3 and all
        // three pages loaded, mPage is 4, so the list ends without another request.
        if (mPage <= pageNum ) {
            reqSingerList();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("COLLECT_SINGER")}
    )
    public void onRxbusUpdateSingerList(String event) {
        // The event string is ignored; any COLLECT_SINGER post reloads from page 1 so the list
        // matches the current collection.
        mPage = 1;
        reqSingerList();
    }

    /**
     * 搜索更新关键字
     */
    @Override
    public void updateDataForKey(String key) {
        // key must not be null; a repeated key is ignored, so the same search is not sent twice.
        if(key.equals(mKey)){
            return;
        }

        this.mKey = key;
        // Before the adapter exists, the key is only stored for initAdapter and the next
        // reqSingerList.
        if(mAdapter != null){
            mAdapter.setSearchKey(mKey);
            mPage = 1;
            reqSingerList();
        }
    }

    @Override
    public void setSingerListUI(SingerList singerList) {
        // Stops any fling before the rows change under it.
        mRecyclerView.stopScroll();
        List<SingerList> singerLists = singerList.getSingerList();
        // A response without a list leaves the adapter, pageNum, totalSize and mPage unchanged.
        if(singerLists == null){
          return;
        }

        totalSize = singerList.getDataNum();
        pageNum = singerList.getPageNum();
        int size = singerLists.size();

        // Page 1 replaces all rows and sets the empty view, so a reload or new search never mixes
        // with old rows; later pages append only when non-empty.
        if(mPage == 1){
            mAdapter.setEmptyView(getEmptyView(mRecyclerView));
            mAdapter.setNewData(singerLists);
        }else {
            if(size > 0){
                mAdapter.addData(singerLists);
            }
        }

        // Example: totalSize 40 with pages of 15. After page 1 the adapter holds 15 < 40 and mPage
        // becomes 2. Page 2 brings 30 and mPage 3. Page 3 brings 40, so loadMoreEnd is called.
        if (mAdapter.getData().size() < totalSize) {
            mPage++;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setLoadMoreFailUI() {
        // The presenter calls this only when a search page fails.
        mAdapter.loadMoreFail();
    }
}
