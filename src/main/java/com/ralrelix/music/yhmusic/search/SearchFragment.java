/*
 * Shows the search screen's history page as one list. Its two header rows are a sideways-scrolling
 * grid of hot searches and a history title with a clear button, followed by the saved history
 * entries, each with its own delete button. Tapping a hot search or a history entry does not
 * search here; instead it posts SEARCH_FROM_HISTORY with the text and HIDE_SOFT_KEYBOARD over
 * RxBus for the hosting activity. The presenter fetches hot searches once in initView, and they
 * arrive in setSearchTipsUI. History edits go to both Preferences and the adapter so the stored
 * and shown lists match.
 */
package com.ralrelix.music.yhmusic.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceFragment;
import com.ralrelix.music.yhmusic.log.BlankUtil;
import com.ralrelix.music.yhmusic.search.adapter.HotSearchAdapter;
import com.ralrelix.music.yhmusic.search.adapter.SearchAdapter;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.widget.SpaceDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseServiceFragment implements SearchContract.ISearchView {

    /**
     * Replaced in initAdapter by the stored history, and emptied again by the clear button.
     */
    private List<String> searchList = new ArrayList<>();
    private SearchAdapter searchAdapter;

    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView recyclerView;

    SearchPresenter mPresenter;

    /**
     * Created in getHotSearchView, and it must exist before setSearchTipsUI is called.
     */
    private HotSearchAdapter hotSearchAdapter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SearchPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void initView() {
        RxBus.get().register(this);
        // initAdapter runs before getHotSearch, so hotSearchAdapter is created before any
        // hot-search result can be delivered.
        initAdapter();
        mPresenter.getHotSearch();
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_hall_recycler_layout;
    }

    private void initAdapter() {
        // History is read once, when the list is built.
        searchList = Preferences.getSearchHistory();
        searchAdapter = new SearchAdapter(R.layout.search_list_item, searchList);
        // The headers are added in this order so the hot-search grid sits above the history title.
        searchAdapter.addHeaderView(getHotSearchView(getLayoutInflater()));
        searchAdapter.addHeaderView(getHistoryHeadView(getLayoutInflater()));
        searchAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete_history_image:
                    List data = baseQuickAdapter.getData();
                    // With no data there is nothing to remove.
                    if (BlankUtil.isBlank(data)) return;
                    // The stored entry is removed by value, then the row by position, keeping both
                    // lists in step.
                    Preferences.removeHistoryItem((String) data.get(position));
                    searchAdapter.remove(position);
                    break;
            }
        });
        searchAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // A negative position would make the get below fail, so such taps are dropped.
            if (position < 0) return;
            String item = (String) baseQuickAdapter.getData().get(position);
            // A blank entry is not searched, but the keyboard is still hidden.
            if (null != item && !TextUtils.isEmpty(item)) {
                RxBus.get().post("SEARCH_FROM_HISTORY", item);
            }
            //隐藏键盘
            RxBus.get().post("HIDE_SOFT_KEYBOARD", RxbusNullObject.INSTANCE);
        });
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(searchAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //正在滚动，隐藏键盘
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    RxBus.get().post("HIDE_SOFT_KEYBOARD", RxbusNullObject.INSTANCE);
                }
            }
        });
    }

    private View getHotSearchView(LayoutInflater inflater) {
        View hotSearch = inflater.inflate(R.layout.search_hot_header, (ViewGroup) recyclerView.getParent(), false);
        RecyclerView hotRecyclerView = (RecyclerView) hotSearch.findViewById(R.id.recyclerView);
        // Starts with no data; rows arrive later through setSearchTipsUI.
        hotSearchAdapter = new HotSearchAdapter(null);

        // Three rows laid out horizontally, so hot searches scroll sideways in items of varying
        // width.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);

        // Posts the same events as a history tap, so the activity handles hot and history searches
        // alike.
        hotSearchAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            String item = (String) baseQuickAdapter.getData().get(position);
            if (null != item && !TextUtils.isEmpty(item)) {
                RxBus.get().post("SEARCH_FROM_HISTORY", item);
            }
            //隐藏键盘
            RxBus.get().post("HIDE_SOFT_KEYBOARD", RxbusNullObject.INSTANCE);
        });

        hotRecyclerView.setLayoutManager(layoutManager);
        hotRecyclerView.setHasFixedSize(true);
        hotRecyclerView.setAdapter(hotSearchAdapter);
        hotRecyclerView.addItemDecoration(new SpaceDecoration(getActivity(), 0, 30, 17, 0));
        return hotSearch;
    }

    private View getHistoryHeadView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.search_history_header, (ViewGroup) recyclerView.getParent(), false);
        ((ImageView) root.findViewById(R.id.clear_history)).setOnClickListener(view -> {
            // Clears the stored history, the in-memory list and the adapter together.
            Preferences.removeHistory();
            searchList.clear();
            searchAdapter.setNewData(searchList);
        });
        return root;
    }

    @Override
    public void setSearchTipsUI(List<String> list) {
        // In this fragment the presenter's list holds hot searches, and it fills the header grid
        // rather than the history rows.
        hotSearchAdapter.setNewData(list);
    }
}
