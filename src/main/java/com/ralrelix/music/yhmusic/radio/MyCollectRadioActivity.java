/*
 * Shows the signed-in user's subscribed radios as a paged list and opens RadioActivity for the
 * tapped entry. initView registers on RxBus, builds the adapter and asks RadioListPresenter for
 * page 1. The presenter answers through setRadioListUI or setLoadMoreFailUI, and scrolling near
 * the end asks for currPage again until it passes totalPage. Posting a "COLLECT_RADIO" event
 * reloads the list from page 1.
 */
package com.ralrelix.music.yhmusic.radio;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.RadioListAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.model.RadioListInfo;
import com.ralrelix.music.yhmusic.radio.contract.IRadioListContract;
import com.ralrelix.music.yhmusic.radio.presenter.RadioListPresenter;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class MyCollectRadioActivity extends BaseServiceActivity implements BaseQuickAdapter.OnItemClickListener, IRadioListContract.IRadioListView {


    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView recyclerview;

    RadioListPresenter mPresenter;

    private RadioListAdapter mAdapter;


    @Override
    public void initView() {
        // Paired with the unregister in onDestroy, so bus events stop reaching the activity once
        // it is destroyed.
        RxBus.get().register(this);
        setToolbar("我的电台");
        showQuickControl(true);
        initAdapter();
        // Starting at page 1 makes setRadioListUI treat the first response as a fresh list.
        currPage = 1;
        mPresenter.getMyRadioList(pageSize, currPage);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // mPresenter has to be set here, because initView and the load-more callback call it
        // without a null check.
        mPresenter = new RadioListPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_collection_radio;
    }

    private void initAdapter() {
        mAdapter = new RadioListAdapter();
        mAdapter.setEmptyView(getView(R.layout.include_empty_layout, recyclerview));
        mAdapter.setOnItemClickListener(this);
        // Load-more fires once the list is scrolled within 3 items of its end.
        mAdapter.setPreLoadNumber(3);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // totalPage is 0 until the first response arrives, so an early load-more ends loading.
            // Later, with totalPage 3, currPage 3 still loads and currPage 4 ends it.
            if (currPage <= totalPage) {
                mPresenter.getMyRadioList(pageSize, currPage);
            } else {
                mAdapter.loadMoreEnd();
            }
        }, recyclerview);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerview.setAdapter(mAdapter);
    }

    private void startRadioInfo(RadioListInfo radioInfo) {
        Intent intent = new Intent(this, RadioActivity.class);
        intent.putExtra("radioid", radioInfo.getRadioId());
        startActivity(intent);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position outside the data, so the tap is ignored in that
        // case.
        RadioListInfo radioInfo = (RadioListInfo) adapter.getItem(position);
        if (radioInfo != null) {
            startRadioInfo(radioInfo);
        }
    }


    /**
     * Delivered on the main thread, so the adapter can be touched directly. Any COLLECT_RADIO
     * event resets to page 1 and reloads the whole list.
     */
    @Subscribe(
            tags = {
                    @Tag("COLLECT_RADIO")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusUpdateRadio(String radioId) {
        currPage = 1;
        mPresenter.getMyRadioList(pageSize, currPage);
    }


    /**
     * Page count taken from getPageNum of the last response, and used as the load-more limit.
     */
    private int totalPage;

    @Override
    public void setRadioListUI(RadioListInfo radioListInfo) {
        List<RadioListInfo> list = radioListInfo.getRadioList();
        // A null list returns before totalPage is updated, so the previous limit stays in force.
        if (list == null) {
            return;
        }
        totalPage = radioListInfo.getPageNum();
        if (currPage == 1) {
            mAdapter.setEmptyView(getView(R.layout.include_empty_layout, recyclerview));
        }
        // Stops any running fling before the adapter data changes under it.
        recyclerview.stopScroll();
        setLoadMoreList(list, mAdapter, radioListInfo.getDataNum());
    }

    @Override
    public void setLoadMoreFailUI() {
        // Puts the footer into its failed state so the user can retry loading.
        mAdapter.loadMoreFail();
    }
}
