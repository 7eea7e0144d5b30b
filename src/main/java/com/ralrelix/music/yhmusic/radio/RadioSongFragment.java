/*
 * Lists the songs of one radio station in pages of 20 and plays the tapped song through the bound
 * playback service. The station id, cover image and station name come from the fragment arguments.
 * The id drives every request to RadioSongPresenter, and the image and name are copied onto each
 * Music built for playback. mPage advances only in setRadioSongUI after a page is shown. The
 * load-more listener compares it with mPageNum from the last response to decide whether to request
 * that page.
 */
package com.ralrelix.music.yhmusic.radio;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.RadioSongsAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceFragment;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.RadioListInfo;
import com.ralrelix.music.yhmusic.radio.contract.IRadioSongContract;
import com.ralrelix.music.yhmusic.radio.presenter.RadioSongPresenter;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.DividerItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RadioSongFragment extends BaseServiceFragment implements IRadioSongContract.IRadioSongView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RadioSongsAdapter mAdapter;
    /**
     * Next page to request; it starts at 1 and is only ever incremented.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    private int mPageNum;
    private int mTotalSize;
    private int radioId;
    private String image;
    private String radioName;
    private RadioSongPresenter mPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.observable_recycler;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new RadioSongPresenter();
        mPresenter.attachModelView(new BaseModel(),this);
    }

    @Override
    public void initView() {
        RxBus.get().register(this);
        if (getArguments() != null) {
            // Without arguments radioId stays 0 and image and name stay null, and the first
            // request is still made with id 0.
            radioId = getArguments().getInt("radioid");
            image = getArguments().getString("image");
            radioName = getArguments().getString("radioName");
        }
        setRecyclerView();
        mPresenter.getRadioSong(radioId, mPageSize, mPage);
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    private void setRecyclerView() {
        mAdapter = new RadioSongsAdapter();
        setLoadMore();
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            playRadioSong(adapter, position);
        });
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, 0, true));
    }

    private void playRadioSong(BaseQuickAdapter adapter, int position) {
        // The whole loaded list becomes the play queue, so position points at the same song in
        // both lists.
        List<RadioListInfo.RadioSongs> list = adapter.getData();
        List<Music> songs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Music music = new Music(list.get(i), radioId);
            music.setRadio(true);
            music.setImage(image);
            music.setSingerName(radioName);
            songs.add(music);
        }
        // If no service is bound, the tap does nothing.
        if (mService != null) {
            mService.playPosition(songs, position);
        }
    }

    private void setLoadMore() {
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // mPageNum is 0 until the first response arrives, so a load-more before then ends the
            // list.
            if (mPage <= mPageNum) {
                reqSongList();
            } else {
                mAdapter.loadMoreEnd();
            }
        }, recyclerView);
        mAdapter.setPreLoadNumber(5);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    private void reqSongList() {
        mPresenter.getRadioSong(radioId, mPageSize, mPage);
    }

    @Override
    public void setRadioSongUI(RadioListInfo info) {
        recyclerView.stopScroll();
        List<RadioListInfo.RadioSongs> list = info.getRadioSongList();
        // A null list leaves mPage, mPageNum and the adapter contents unchanged.
        if (list == null) {
            return;
        }
        mPageNum = info.getPageNum();
        mTotalSize = info.getDataNum();
        int curSize = list.size();
        // Page 1 replaces the adapter contents; later pages are appended, and an empty later page
        // adds nothing.
        if (mPage == 1) {
            mAdapter.setNewData(list);
        } else {
            if (curSize > 0) {
                mAdapter.addData(list);
            }
        }
        // Example with 45 songs: after page 1 the adapter holds 20, so mPage becomes 2; after page
        // 2 it holds 40 and mPage becomes 3; page 3 brings the count to 45, which is not fewer
        // than 45, so loading ends.
        if (mAdapter.getData().size() < mTotalSize) {
            mPage++;
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }
}
