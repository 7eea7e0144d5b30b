/*
 * Shows radio categories in a two-column paged grid and hands the chosen category back over the
 * RxBus tag "UPDATE_RADIO_LIST", then closes. initView builds the adapter before the first
 * request, so the response has an adapter to fill. Each page request goes through NetworkManager,
 * the response transformer and the schedulers, and its Disposable is kept in mDisposable, which
 * onDestroy disposes. currPage and pageSize come from the base activity. totalPage is updated from
 * each response and decides whether load-more asks for another page.
 */
package com.ralrelix.music.yhmusic.radio;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.RadioClassifyAdapter;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.model.RadioClassify;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.network.schedulers.SchedulerProvider;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RadioClassifyActivity extends BaseServiceActivity {

    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView recyclerview;

    private RadioClassifyAdapter mAdapter;
    /**
     * Holds every category request still running, so onDestroy can cancel them all at once;
     * disposed requests no longer call setClassifyList.
     */
    CompositeDisposable mDisposable = new CompositeDisposable();
    private int totalPage;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_collection_radio;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        initAdapter();
        reqClassifyList();
        showQuickControl(true);
        setToolbar("电台分类");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }

    private void initAdapter() {
        mAdapter = new RadioClassifyAdapter();
        // The tapped category is posted on the bus and the screen finishes, so whatever is
        // subscribed to that tag receives it as this activity closes.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            RadioClassify info = (RadioClassify) adapter.getData().get(position);
            RxBus.get().post("UPDATE_RADIO_LIST", info);
            finish();
        });
        mAdapter.setPreLoadNumber(2);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(() -> {
            // Example: with totalPage 3, pages are requested while currPage is 1 to 3; at 4 the
            // adapter is told no more data remains.
            if (currPage <= totalPage) {
                reqClassifyList();
            } else {
                mAdapter.loadMoreEnd();
            }
        }, recyclerview);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(mAdapter);
    }

    private void reqClassifyList() {
        Disposable disposable = NetworkManager.getWebService()
                .getRadioClassify(pageSize, currPage)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::setClassifyList, this::showMessage);
        mDisposable.add(disposable);
    }

    private void setClassifyList(RadioClassify radioClassify) {
        List<RadioClassify> list = radioClassify.getRadioClassifyList();
        // A null list leaves totalPage unchanged and adds nothing to the grid.
        if (list == null) {
            return;
        }
        totalPage = radioClassify.getPageNum();
        setLoadMoreList(list, mAdapter, radioClassify.getDataNum());
    }

}
