/*
 * Lists radio stations in a paged vertical list, topped by a header that holds a banner, a
 * category button and hot/new sort tabs. Requests go through RadioListPresenter, which calls back
 * setRadioListUI with a page or setLoadMoreFailUI on failure. classifyId, sort and the inherited
 * currPage make up each query. The sort tabs, a category picked in RadioClassifyActivity and sent
 * over RxBus, and a network reconnect each reset currPage to 1 and request again. The activity
 * registers on RxBus in initView and unregisters in onDestroy.
 */
package com.ralrelix.music.yhmusic.radio;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.type.person.BannerInfo;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.RadioListAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.log.BlankUtil;
import com.ralrelix.music.yhmusic.model.RadioClassify;
import com.ralrelix.music.yhmusic.model.RadioListInfo;
import com.ralrelix.music.yhmusic.radio.contract.IRadioListContract;
import com.ralrelix.music.yhmusic.radio.presenter.RadioListPresenter;
import com.ralrelix.music.yhmusic.utils.ViewUtils;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;
import com.youth.banner.Banner;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class RadioListActivity extends BaseServiceActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, IRadioListContract.IRadioListView {
    private static final String HOT = "hot";
    private static final String NEW = "new";
    RadioListPresenter mPresenter;
    private TextView hotRadio;
    private TextView newRadio;
    private TextView classify;
    private Banner mBanner;
    private RadioListAdapter mAdapter;
    private RecyclerView mRecyclerview;
    /**
     * Stays 0 until a category is chosen, and is sent with every request.
     */
    private int classifyId = 0;
    private int totalSize;
    private int totalPage;
    /**
     * Set by any network event other than a reconnect after an error; a later connect event
     * reloads the first page only while it is set.
     */
    private boolean mIsNetworkError = false;
    /**
     * Starts as NEW, and updateList resets it to NEW, so choosing a category drops a hot sort.
     */
    private String sort = NEW;

    @Override
    public int getLayoutResId() {
        return R.layout.radio_broadcast_activity;
    }

    @Override
    public void initView() {
        RxBus.get().register(this);
        // mRecyclerview must be found before initAdapter, because the header is inflated against
        // its parent and the load-more listener attaches to it.
        mRecyclerview = findViewById(R.id.recycler_view);
        setToolbar("电台");
        showQuickControl(true);
        initAdapter();
        reqListData();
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
        mPresenter = new RadioListPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    private void initAdapter() {
        mAdapter = new RadioListAdapter();
        View view = getHeadView(LayoutInflater.from(this));
        mAdapter.addHeaderView(view);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setPreLoadNumber(2);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // Same gate as the category grid: with totalPage 5, load-more requests continue
            // through currPage 5 and stop once currPage reaches 6.
            if (currPage <= totalPage) {
                reqListData();
            } else {
                mAdapter.loadMoreEnd();
            }
        }, mRecyclerview);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerview.setAdapter(mAdapter);
    }

    public View getHeadView(LayoutInflater inflater) {
        // Inflated with the list's parent for layout params but not attached; addHeaderView places
        // it in the adapter instead.
        View rootView = inflater.inflate(R.layout.fragment_radio_header, (ViewGroup) mRecyclerview.getParent(), false);
        mBanner = rootView.findViewById(R.id.banner);
        ViewUtils.setBanner(mBanner);
        classify = rootView.findViewById(R.id.radio_classify);
        classify.setOnClickListener(this);
        hotRadio = rootView.findViewById(R.id.hot_radio);
        newRadio = rootView.findViewById(R.id.new_radio);
        hotRadio.setOnClickListener(this);
        newRadio.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_classify:
                Intent intent = new Intent(this, RadioClassifyActivity.class);
                startActivity(intent);
                break;
            case R.id.hot_radio:
                reqHotRadioList();
                break;
            case R.id.new_radio:
                reqNewRadioList();
                break;
            default:
                break;
        }
    }

    private void reqHotRadioList() {
        // The tab colors mark the active sort; the query restarts at page 1 and keeps the current
        // classifyId.
        hotRadio.setTextColor(SkinCompatResources.getColor(this, R.color.indicator_text_t));
        newRadio.setTextColor(SkinCompatResources.getColor(this, R.color.indicator_text_f));
        sort = HOT;
        currPage = 1;
        reqListData();
    }

    private void reqNewRadioList() {
        newRadio.setTextColor(SkinCompatResources.getColor(this, R.color.indicator_text_t));
        hotRadio.setTextColor(SkinCompatResources.getColor(this, R.color.indicator_text_f));
        sort = NEW;
        currPage = 1;
        reqListData();
    }

    public void updateList(RadioClassify info) {
        // Ignores events that reach the activity after it is destroyed.
        if (isDestroyed()) {
            return;
        }
        classifyId = info.getRadioClassifyId();
        currPage = 1;
        sort = NEW;
        classify.setText(info.getRadioClassifyName());
        reqListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RadioListInfo list = (RadioListInfo) adapter.getItem(position);
        if (list != null) {
            Intent intent = new Intent(this, RadioActivity.class);
            intent.putExtra("radioid", list.getRadioId());
            startActivity(intent);
        }
    }

    private void reqListData() {
        mPresenter.getRadioList(pageSize,currPage,5,classifyId,sort);
    }

    private void handleBannerInfo(RadioListInfo info) {
        List<BannerInfo> bottomList = info.getBannerList();
        if (!BlankUtil.isBlank(bottomList)) {
            // The offscreen limit equals the banner count, so every banner page stays created
            // instead of being rebuilt. A null or empty list skips the update and leaves the
            // previous banners in place.
            mBanner.setOffscreenPageLimit(bottomList.size());
            ViewUtils.updateBanner(mBanner, bottomList, this);
        }
    }

    @Subscribe(tags = {@Tag("UPDATE_RADIO_LIST")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusUpdateRadioList(RadioClassify info) {
        updateList(info);
    }

    @Subscribe(tags = {@Tag("NETWORK_CONNECT")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusNetworkStatusDidChanged(Boolean isConnect) {
        if (isDestroyed()) {
            return;
        }
        // Example: a false event sets the flag, and the next true clears it and reloads page 1. A
        // true event while no flag is set also sets the flag.
        if (isConnect && mIsNetworkError) {
            mIsNetworkError = false;
            currPage = 1;
            reqListData();
        } else {
            mIsNetworkError = true;
        }
    }

    @Override
    public void setRadioListUI(RadioListInfo info) {
        // Halts any fling before the list contents change.
        mRecyclerview.stopScroll();
        List<RadioListInfo> list = info.getRadioList();
        // A null list leaves paging state and the adapter unchanged.
        if (list == null) {
            return;
        }
        totalPage = info.getPageNum();
        totalSize = info.getDataNum();
        // Banners are refreshed only from the first page of a query; banner lists on later pages
        // are ignored.
        if (currPage == 1) {
            handleBannerInfo(info);
        }
        setLoadMoreList(list, mAdapter, totalSize);
    }

    @Override
    public void setLoadMoreFailUI() {
        // Puts the adapter into its load-failure state for the page that was requested.
        mAdapter.loadMoreFail();
    }
}
