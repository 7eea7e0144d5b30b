/*
 * Shows paged song search results for the current keyword in a RecyclerView and plays or offers
 * more actions on tapped rows. The presenter is created in initPresenter and asked for page mPage
 * of mPageSize rows, either on first visibility or when the keyword changes. Results come back
 * through setMusicListUI, which replaces or appends rows and advances mPage. The adapter's
 * load-more callback then requests the next page until pageNum is passed. mPage, pageNum and
 * totalSize are the paging state shared by these callbacks.
 */
package com.ralrelix.music.yhmusic.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.dialog.more.MoreDialog;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.music.list.IMusicListContract;
import com.ralrelix.music.yhmusic.music.list.MusicListPresenter;
import com.ralrelix.music.yhmusic.search.adapter.TuneListAdapter;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

//曲谱搜索
public class TuneListFragment extends BaseServiceViewPagerFragment implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        ISearchFragment, BaseQuickAdapter.RequestLoadMoreListener,
        IMusicListContract.IMusicListView {

    /**
     * Filled in by the view binding class. Only usable between binding and unbind.
     */
    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerView;

    private TuneListAdapter mAdapter;
    private int mPageSize = 10;
    /**
     * One-based number of the next page to request. It is reset to 1 for a new keyword and raised
     * only after a page arrives with rows still missing.
     */
    private int mPage = 1;
    private MusicListPresenter mPresenter;
    private String key;
    /**
     * Total row count and page count reported by the last response. They decide whether more pages
     * are requested.
     */
    private int totalSize;
    private int pageNum;

    public static TuneListFragment newInstance() {

        Bundle args = new Bundle();

        TuneListFragment fragment = new TuneListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MusicListPresenter();
        // The presenter reports back to this fragment through the IMusicListView callbacks.
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Without the player service nothing is requested here, so the list stays empty until
        // updateDataForKey or a load-more fetches it.
        if (null != mService) {
            mPresenter.getSearchList(mPage, mPageSize, key, "songClassify");
        }
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 0,false));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag posts an event asking for the soft keyboard to be hidden, so
                // results are not covered while scrolling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    RxBus.get().post("HIDE_SOFT_KEYBOARD", RxbusNullObject.INSTANCE);
            }
        });
        // Takes whatever keyword updateDataForKey stored before the view was built, so early
        // keywords still get highlighted.
        mAdapter = new TuneListAdapter(key);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more fires when the last five rows come into view, before the user reaches the end.
        mAdapter.setPreLoadNumber(5);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setMusicListUI(Music music) {
        mRecyclerView.stopScroll();
        List<Music> songList = music.getSongList();
        // A response without a song list leaves the rows and the load-more footer as they were.
        if (null == songList)
            return;
        totalSize = music.getDataNum();
        pageNum = music.getPageNum();
        // Only the first page sets the empty view. A keyword with no results then shows it instead
        // of a blank list.
        if (mPage == 1) {
            mAdapter.setEmptyView(getEmptyView(mRecyclerView));
        }
        int realSize = songList.size();
        // Page 1 replaces old rows, for example from a previous keyword. Later pages append only
        // when they carry rows.
        if (mPage == 1) {
            mAdapter.setNewData(songList);
        } else if (realSize > 0) {
            mAdapter.addData(songList);
        }
        // Compares rows held with the reported total. With 25 in total and 10 per page, pages 1
        // and 2 leave 10 and 20, so mPage goes to 2 and 3. Page 3 brings the count to 25 and ends
        // loading.
        if (mAdapter.getData().size() < totalSize) {
            ++mPage;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setSongMenuMusicListUI(List<Music> list) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null != mService) {
            UmengEventUtils.clickSearch(getActivity(),"歌曲");
            // Hands the whole loaded list and the tapped index to the service, so playback can
            // continue through the other results.
            List<Music> data = adapter.getData();
            mService.playPosition(data, position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the more-button is registered as a child click in TuneListAdapter, so other child
        // views never arrive here.
        Music music = (Music) adapter.getData().get(position);
        int id = view.getId();
        if (id == R.id.playlist_more) {
            MoreDialog.newInstance(music, 0,0)
                    .show(getFragmentManager(), "MoreDialog");
        }
    }

    @Override
    public void updateDataForKey(String key) {
        // The key must be non-null, since equals is called on it. Repeating the current keyword
        // makes no request.
        if (key.equals(this.key)) return;
        this.key = key;
        // Before initView the key is only stored. The later first-visible request picks it up.
        if (null != mAdapter) {
            mAdapter.setSearchKey(key);
            mPage = 1;
            mPresenter.getSearchList(mPage, mPageSize, key, "songClassify");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests while mPage has not passed the server's page count. Otherwise the footer shows
        // that loading has ended.
        if (mPage <= pageNum) {
            mPresenter.getSearchList(mPage, mPageSize, key, "songClassify");
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setLoadMoreFailUI() {
        // Puts the load-more footer into its failed state after the presenter reports a failed
        // page request.
        mAdapter.loadMoreFail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_hall_recycler_layout;
    }


}
