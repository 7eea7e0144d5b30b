/*
 * Shows a paged list of MVs whose source depends on the type argument: the user's collected MVs, a
 * singer's MVs, search results or tag lists. initView reads the arguments and builds the adapter
 * and layout, and the first request waits until the fragment first becomes visible. Both that
 * request and every load-more page go through reqMVList, which uses mPage. The presenter answers
 * through setMvListUI, updateCollectUI and setCollectListHead. The fragment registers with RxBus
 * in initView and unregisters in onDestroy, so that "COLLECT_MV" events can update the collect
 * state of rows shown here.
 */
package com.ralrelix.music.yhmusic.video.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.comment.CommentListActivity;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.music.PlayUtils;
import com.ralrelix.music.yhmusic.search.ISearchFragment;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.video.MvAdapter;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.HeadItemDecoration;
import com.ralrelix.music.yhmusic.widget.SpaceDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;
import java.util.Locale;

public class MvFragment extends BaseServiceViewPagerFragment implements ISearchFragment, BaseQuickAdapter
        .OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, IMvListContract.IMvListView {
    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerView;

    //type 0收藏MV；1、5歌手MV；2搜索；3、4按标签的MV列表
    private int type, singerid, tagType;
    /**
     * Search text; it stays null until updateDataForKey stores a value.
     */
    private String key;
    private DividerItemDecoration itemDecoration;
    private int mPageSize = 10;
    /**
     * Next page to request; it starts at 1 and grows only in setMvListUI while items remain.
     */
    private int mPage = 1;
    /**
     * pageNum is the page value last reported by the presenter and limits load-more requests;
     * mvNum is the count shown in the collect list header.
     */
    private int pageNum, totalSize, mvNum;
    private MvAdapter mAdapter;
    private LinearLayout mHeaderLayout;
    private TextView mAlbumNum;
    /**
     * Set to the row of the latest child click and then read by collectMv and commentMv.
     */
    private MvsInfo collectMvInfo;
    MvListPresenter mPresenter;
    /**
     * Without an id argument, singerid later falls back to -1.
     */
    public static MvFragment newInstance(int type) {
        MvFragment fragment = new MvFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    public static MvFragment newInstance(int type, int id) {
        MvFragment fragment = new MvFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("id", id);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failed unregister is only logged, so destruction always continues past this point.
        try {
            RxBus.get().unregister(this);
        } catch (Throwable th) {
            Log.e("RxBus解绑=============", th.toString());
        }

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
        // The presenter is created with a new BaseModel and this fragment as its view before
        // getPresenter can return it.
        mPresenter = new MvListPresenter();
        mPresenter.attachModelView(new BaseModel(),this);
    }

    @Override
    public void initView() {
        // Registering here lets "COLLECT_MV" events reach onRxbusUpdateCollectState for as long as
        // the fragment lives.
        RxBus.get().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            // Missing "id" gives -1; missing "tags" gives 0, the Bundle default.
            singerid = getArguments().getInt("id", -1);
            tagType = getArguments().getInt("tags");
        }

        initAdapter();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first visible load always starts again from page 1.
        mPage = 1;
        reqMVList();
    }


    private void initAdapter() {
        // If updateDataForKey ran before initView, the stored key is passed in here, but no
        // request was made for it at that point.
        mAdapter = new MvAdapter(key);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // Example: with pageNum 3, after page 3 mPage becomes 4, so the next scroll to the end
            // calls loadMoreEnd and makes no request.
            if (mPage <= pageNum) {
                reqMVList();
            } else {
                mAdapter.loadMoreEnd();
            }
        }, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        setRecyclerView();
    }


    private void setRecyclerView() {
        // Types 1 and 2 replace this linear layout with a two-column grid; the other types keep
        // it.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        switch (type) {
            case 0:
                //头部留空
                mRecyclerView.addItemDecoration(new HeadItemDecoration(getActivity(), getResources().getDimensionPixelOffset(R.dimen.dp_125)));
                // Only type 0 gets a header, so mHeaderLayout and mAlbumNum are set only for the
                // collect list, and setCollectListHead and updateCollectUI depend on that.
                mAdapter.addHeaderView(getHeadView(getLayoutInflater()));
                break;
            case 1:
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, OrientationHelper.VERTICAL,
                        false));
                mRecyclerView.addItemDecoration(new SpaceDecoration(getActivity(),0,0,10,0));
                break;
            case 2:
                mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, OrientationHelper.VERTICAL,
                        false));
                mRecyclerView.addItemDecoration(new SpaceDecoration(getActivity(),0,0,10,0));
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // Starting a drag in the search list posts an event so a subscriber
                            // can hide the soft keyboard.
                            RxBus.get().post("HIDE_SOFT_KEYBOARD", RxbusNullObject.INSTANCE);
                        }
                    }
                });
                break;
            default:
                break;
        }
        mAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private View getHeadView(LayoutInflater mInflater) {
        // Inflating against the list's parent gives correct layout params, and false leaves
        // attaching to the adapter.
        View view = mInflater.inflate(R.layout.header_musiclist, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView playIcon = (ImageView) view.findViewById(R.id.play_icon);
        TextView playText = (TextView) view.findViewById(R.id.play_text);
        mHeaderLayout = (LinearLayout) view.findViewById(R.id.header_layout);
        mAlbumNum = (TextView) view.findViewById(R.id.play_num);
        ImageView manageIcon = (ImageView) view.findViewById(R.id.iv_manager);
        // The header stays hidden until setCollectListHead reports the count.
        mHeaderLayout.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
        playText.setVisibility(View.GONE);
        manageIcon.setVisibility(View.GONE);
        return view;
    }


    private void reqMVList() {
        // A type outside 0 to 5 sends no request, so that list stays empty.
        if (type == 1 || type == 5) {
            mPresenter.getSingerMovieList(mPage,mPageSize,singerid,type);
        } else if (type == 2) {
            mPresenter.getSearchList(mPage,mPageSize,key,type);
        } else if (type == 0) {
            mPresenter.getCollectMovieList(mPage,mPageSize,type);
        } else if (type == 4 || type == 3) {
            mPresenter.getMovieList(mPage,mPageSize,tagType,type);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int id = ((MvsInfo) adapter.getData().get(position)).getMovieId();
        if (type == 2) {
            // Taps in search results also record an analytics event before the MV opens.
            UmengEventUtils.clickShare(getActivity(), "视频");
        }
        PlayUtils.getMvInfo(id, getActivity());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is stored before the switch because the collect and comment paths read it from
        // the field rather than from a parameter.
        collectMvInfo = (MvsInfo) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.mv_share:
                shareMv(collectMvInfo);
                break;
            case R.id.mv_collect:
                collectMv(position);
                break;
            case R.id.mv_comment:
                commentMv();
                break;
        }
    }

    private void shareMv(MvsInfo info) {
        mPresenter.getShareInfo("movie",info.getMovieId(),getActivity());
    }

    private void collectMv(int position) {
        // A user who is not logged in triggers no collect request.
        if (!isLogin()) {
            return;
        }
        // In the collect list the row's status is set to 1 before the presenter gets it.
        if (type == 0) {
            collectMvInfo.setCollectStatus(1);
        }
        mPresenter.collectMv(collectMvInfo,position);
    }

    private void commentMv() {
        // The comment screen receives the MV's name, singer, cover and id, together with "movie"
        // as the comment type.
        Intent it = new Intent(getActivity(), CommentListActivity.class);
        it.putExtra("name", collectMvInfo.getMovieName());
        it.putExtra("artist", collectMvInfo.getSingerName());
        it.putExtra("cover", collectMvInfo.getImage());
        it.putExtra("id", collectMvInfo.getMovieId());
        it.putExtra("commentType", "movie");
        startActivity(it);
    }


    @Override
    public void updateDataForKey(String key) {
        // Example: calling again with the current key does nothing, so the list is not reloaded.
        if (key.equals(this.key)) {
            return;
        }
        this.key = key;
        // Before the adapter exists the key is only stored; the first visible load then uses it.
        if (null != mAdapter) {
            mAdapter.setSearchKey(key);
            mPage = 1;
            reqMVList();
        }
    }

    @Override
    public void setMvListUI(List<MvsInfo> infos, int page, int totalSize) {
        // Scrolling is stopped before the data changes under the RecyclerView.
        mRecyclerView.stopScroll();
        this.totalSize = totalSize;
        this.pageNum = page;
        if (mPage == 1) {
            mAdapter.setEmptyView(getEmptyView(mRecyclerView));
        }
        int size = infos.size();
        // Page 1 replaces all rows, while later pages append and are skipped when empty.
        if (mPage == 1) {
            mAdapter.setNewData(infos);
        } else if (size > 0) {
            mAdapter.addData(infos);
        }
        // Example: with totalSize 25 and page size 10, pages 1 and 2 leave 10 and 20 rows, so
        // mPage reaches 3; after page 3 there are 25 rows and loading ends.
        if (mAdapter.getData().size() < totalSize) {
            mPage++;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }


    @Override
    public void updateCollectUI(MvsInfo info, int position) {
        // In the collect list an uncollected MV is removed; every other list redraws the row with
        // the returned info.
        if (type == 0) {
            mAdapter.remove(position);
            // The header count never drops below 0 even if rows outnumber the reported count.
            if (mvNum > 0) {
                mvNum -= 1;
                mAlbumNum.setText(String.format(Locale.CHINESE, "收藏的MV(%d)", mvNum));
            }
        } else {
            mAdapter.setData(position, info);
        }
    }

    @Override
    public void setCollectListHead(int mvNum) {
        // Stored so that each later removal can lower the shown count.
        this.mvNum = mvNum;
        mHeaderLayout.setVisibility(View.VISIBLE);
        mAlbumNum.setText(String.format(Locale.CHINESE, "收藏的MV(%d)", mvNum));
    }

    /**
     * Runs on the main thread for every event posted with tag "COLLECT_MV".
     */
    @Subscribe(tags = {
            @Tag("COLLECT_MV")
    }, thread = EventThread.MAIN_THREAD)
    public void onRxbusUpdateCollectState(MvsInfo info) {
        try {
            // The row of the same MV takes its new collect state; errors are logged and ignored.
            List<MvsInfo> rows = mAdapter.getData();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).getMovieId() == info.getMovieId()) {
                    rows.get(i).setCollectStatus(info.getCollectStatus());
                    // Adapter positions include header rows, so in the collect list, with one
                    // header, data index 2 is item 3. Every row with the same movie id is updated,
                    // not only the first one.
                    mAdapter.notifyItemChanged(i + mAdapter.getHeaderLayoutCount());
                }
            }
        } catch (Throwable th) {
            Log.e("=============", th.toString());
        }
    }

}
