/*
 * Shows a paged two-column grid of song menus, filtered by one label and sorted either by "new" or
 * "recommend". The header holds five hot-label tags, a label picker and the hot/new toggles.
 * initView builds the adapter and header, then asks labelPresenter for hot labels.
 * setSongMenuLabelUI picks the first label and requests page 1. setSongMenuListUI replaces or
 * appends each page and advances currPage, and the load-more callback keeps requesting while pages
 * remain. Every change of label or sort resets currPage to 1 before calling reqMenuList, so the
 * next reply replaces the grid instead of appending to it.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.SongMenuContentAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.SongMenuLabelList;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.music.list.IMusicListContract;
import com.ralrelix.music.yhmusic.music.list.MusicListPresenter;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuLabelListContract;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuListContract;
import com.ralrelix.music.yhmusic.songmenu.presenter.SongMenuLabelListPresenter;
import com.ralrelix.music.yhmusic.songmenu.presenter.SongMenuListPresenter;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.widget.SpaceDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 歌单列表
 */
public class SongMenuListActivity extends BaseServiceActivity implements ISongMenuListContract.ISongMenuListView,
        IMusicListContract.IMusicListView,
        ISongMenuLabelListContract.ISongMenuLabelListView,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Loads menu pages; reqMenuList passes it the current page, sort and songMenuLabelId.
     */
    private SongMenuListPresenter mPresenter;
    private SongMenuContentAdapter menuContentAdapter;
    private SongMenuLabelListPresenter labelPresenter;
    private TextView tag1, tag2, tag3, tag4, tag5, tag6, tvClassify, hotMenu, newMenu;
    /**
     * Names shown on tag1–tag5, padded with "" where fewer than five hot labels exist.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Hot labels from the server, indexed like tag1–tag5; stays null until setSongMenuLabelUI
     * runs, and the label handlers return early while it is null.
     */
    private List<SongMenuLabelList.SongMenuLabelListBean> hotLabelList;

    /**
     * Label filter sent with every page request; it stays 0 until the first hot label or a picker
     * result sets it.
     */
    private int songMenuLabelId;
    /**
     * Total menu count from the latest page reply, compared with the adapter's item count to
     * decide whether more pages exist.
     */
    private int totalSize;
    /**
     * Page count from the latest reply; the load-more callback stops once currPage passes it.
     */
    private int totalPage;
    /**
     * Sort key sent to the server: reqNewList sets "new" and reqHotList sets "recommend".
     */
    private String sort = "new";
    private String songMenuLabelName;

    private MusicListPresenter musicListPresenter;
    ViewGroup bannerContainer;
    UnifiedBannerView bv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setToolbar("歌单");
        showQuickControl(true);
        initAdapter();
        // The first menu page is requested only after labels arrive, so page 1 is set here ahead
        // of that reply.
        currPage = 1;
        labelPresenter.getHotSongMenuLabel();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_song_menu_list;
    }

    @Override
    public BasePresenter getPresenter() {
        // Only mPresenter is returned here, although initPresenter attaches three presenters to
        // this view.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SongMenuListPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
        labelPresenter = new SongMenuLabelListPresenter();
        labelPresenter.attachModelView(new BaseModel(), this);
        musicListPresenter = new MusicListPresenter();
        musicListPresenter.attachModelView(new BaseModel(), this);
    }

    private void initAdapter() {
        menuContentAdapter = new SongMenuContentAdapter();
        // The header is built before the adapter is attached because getHeaderView may replace
        // mRecyclerView's layout params.
        View headerView = getHeaderView(LayoutInflater.from(this));
        menuContentAdapter.addHeaderView(headerView);
        menuContentAdapter.setOnItemClickListener(this);
        menuContentAdapter.setOnItemChildClickListener(this);
        // currPage is advanced only by setSongMenuListUI after a successful page, so a failed page
        // is requested again on the next load-more.
        menuContentAdapter.setOnLoadMoreListener(() -> {
            if (currPage <= totalPage) {
                reqMenuList();
            } else {
                menuContentAdapter.loadMoreEnd();
            }
        }, mRecyclerView);
        menuContentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new SpaceDecoration(this, 0, 0, 0, 20));
        mRecyclerView.setAdapter(menuContentAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    private View getHeaderView(LayoutInflater inflate) {
        // Inflated against the RecyclerView's parent with attachToRoot false, so its layout params
        // resolve while the adapter adds it as a header.
        View view = inflate.inflate(R.layout.header_song_menu_list, (ViewGroup) mRecyclerView.getParent(), false);
        //藏语隐藏头部
        if (CacheManager.getInstance().getTypeLangId() == 1) {
            view.setVisibility(View.GONE);
            // The new params replace any rules the layout set on the RecyclerView, leaving only
            // full width and a 5-pixel top margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 5;
            mRecyclerView.setLayoutParams(layoutParams);
        }
        hotMenu = view.findViewById(R.id.hot_menu);
        newMenu = view.findViewById(R.id.new_menu);
        tvClassify = view.findViewById(R.id.tv_classify);
        tag1 = view.findViewById(R.id.tv_tag1);
        tag2 = view.findViewById(R.id.tv_tag2);
        tag3 = view.findViewById(R.id.tv_tag3);
        tag4 = view.findViewById(R.id.tv_tag4);
        tag5 = view.findViewById(R.id.tv_tag5);
        tag6 = view.findViewById(R.id.tv_tag6);
        // Tags 1–5 select hot labels 0–4. Tag 6 and the classify text open the full label picker
        // instead.
        tag1.setOnClickListener(view12 -> handleChangeHotLabel(0));
        tag2.setOnClickListener(view1 -> handleChangeHotLabel(1));
        tag3.setOnClickListener(view1 -> handleChangeHotLabel(2));
        tag4.setOnClickListener(view1 -> handleChangeHotLabel(3));
        tag5.setOnClickListener(view1 -> handleChangeHotLabel(4));
        tag6.setOnClickListener(view1 -> jumpAll());
        tvClassify.setOnClickListener(view1 -> jumpAll());
        hotMenu.setOnClickListener(view1 -> reqHotList());
        newMenu.setOnClickListener(view1 -> reqNewList());
        return view;
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Banner keeps a 6.4:1 ratio at full screen width; for example, width 1080 gives height
        // round(168.75) = 169.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bv != null) {
            bv.setLayoutParams(getUnifiedBannerLayoutParams());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setMusicListUI(Music music) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is null-checked before it is used to open the menu.
        SongMenuList item = (SongMenuList) adapter.getItem(position);
        if (item != null) {
            startMenuInfo(item);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_play) {
            SongMenuList item = (SongMenuList) adapter.getItem(position);
            // The reply reaches setSongMenuMusicListUI, which plays the returned songs.
            musicListPresenter.getMusicList(0, 0, item.getSongMenuId(), "songMenu");
        }
    }

    @Override
    public void setSongMenuMusicListUI(List<Music> musics) {
        // When mService is null the songs are dropped without a toast.
        if (mService != null) {
            if (musics.size() > 0) {
                mService.playAll(musics);
            } else {
                ToastUtils.show(getContext(), "播放列表为空");
            }
        }
    }

    @Override
    public void setLoadMoreFailUI() {
        // Takes the adapter's footer out of its loading state; currPage is unchanged, so the next
        // load-more asks for the same page.
        menuContentAdapter.loadMoreFail();
    }

    private void startMenuInfo(SongMenuList item) {
        Intent intent = new Intent(SongMenuListActivity.this, SongMenuActivity.class);
        intent.putExtra("menu", item);
        intent.putExtra("menuid", item.getSongMenuId());
        intent.putExtra("menu", item);
        // SongMenuActivity receives the menu object, its id and the ONLINE music type.
        intent.putExtra("type", Music.Type.ONLINE);
        startActivity(intent);
    }

    private void reqMenuList() {
        // Each request combines the current page, the inherited pageSize, sort and
        // songMenuLabelId.
        mPresenter.getMenuList(currPage, pageSize, sort, songMenuLabelId);
    }

    private void handleChangeHotLabel(int position) {
        // The selected tag gets its highlighted background and the others get normal backgrounds;
        // tag1 uses the big variants.
        tag1.setBackgroundResource(position == 0 ? R.mipmap.label_bg_big_t : R.mipmap.label_bg_big);
        tag2.setBackgroundResource(position == 1 ? R.mipmap.label_bg_middle_t : R.mipmap.label_bg_middle_f);
        tag3.setBackgroundResource(position == 2 ? R.mipmap.label_bg_middle_t : R.mipmap.label_bg_middle_f);
        tag4.setBackgroundResource(position == 3 ? R.mipmap.label_bg_middle_t : R.mipmap.label_bg_middle_f);
        tag5.setBackgroundResource(position == 4 ? R.mipmap.label_bg_middle_t : R.mipmap.label_bg_middle_f);
        // Tags with no label are INVISIBLE and receive no clicks; an empty label list leaves the
        // tags as laid out, so a position past its end is ignored.
        if (hotLabelList == null || position >= hotLabelList.size())
            return;
        // Shows the chosen label's name, switches the filter and restarts at page 1 so the reply
        // replaces the grid.
        tvClassify.setText(hotLabelList.get(position).getSongMenuLabelName());
        songMenuLabelId = hotLabelList.get(position).getSongMenuLabelId();
        currPage = 1;
        reqMenuList();
    }

    private void jumpAll() {
        Intent intent = new Intent(this, SongMenuLabelActivity.class);
        // Passes the current label to the picker; its answer comes back to onActivityResult with
        // request code 200.
        intent.putExtra("songMenuLabelId", songMenuLabelId);
        startActivityForResult(intent, 200);
    }

    private void reqNewList() {
        // Highlights "new", dims "hot", then reloads page 1 with the new sort.
        newMenu.setTextColor(SkinCompatResources.getColor(this, R.color.indicator_text_t));
        hotMenu.setTextColor(SkinCompatResources.getColor(this, R.color.indicator_text_f));
        sort = "new";
        currPage = 1;
        reqMenuList();
    }

    private void reqHotList() {
        // Mirror of reqNewList: highlights "hot" and reloads page 1 sorted by "recommend".
        hotMenu.setTextColor(SkinCompatResources.getColor(this, R.color.indicator_text_t));
        newMenu.setTextColor(SkinCompatResources.getColor(this, R.color.indicator_text_f));
        sort = "recommend";
        currPage = 1;
        reqMenuList();
    }

    @Override
    public void setSongMenuLabelUI(SongMenuLabelList songMenuLabelList) {
        // If the list is null or empty, no menu page is ever requested and the grid stays empty.
        hotLabelList = songMenuLabelList.getSongMenuLabelList();
        if (hotLabelList == null || hotLabelList.isEmpty()) {
            return;
        }
        // The first hot label becomes the default filter for the first page.
        songMenuLabelId = hotLabelList.get(0).getSongMenuLabelId();
        tvClassify.setText(hotLabelList.get(0).getSongMenuLabelName());
        for (int i = 0; i < 5; i++) {
            // Pads to five entries, for example three labels give [a, b, c, "", ""], which leaves
            // tag4 and tag5 INVISIBLE.
            tags.add(hotLabelList.size() >= (i + 1) ? hotLabelList.get(i).getSongMenuLabelName() : "");
        }
        tag1.setText(tags.get(0));
        tag1.setVisibility(TextUtils.isEmpty(tags.get(0)) ? View.INVISIBLE : View.VISIBLE);
        // Only tag1 is highlighted here; the other tags keep the backgrounds from the layout.
        tag1.setBackgroundResource(R.mipmap.label_bg_big_t);
        tag2.setText(tags.get(1));
        tag2.setVisibility(TextUtils.isEmpty(tags.get(1)) ? View.INVISIBLE : View.VISIBLE);
        tag3.setText(tags.get(2));
        tag3.setVisibility(TextUtils.isEmpty(tags.get(2)) ? View.INVISIBLE : View.VISIBLE);
        tag4.setText(tags.get(3));
        tag4.setVisibility(TextUtils.isEmpty(tags.get(3)) ? View.INVISIBLE : View.VISIBLE);
        tag5.setText(tags.get(4));
        tag5.setVisibility(TextUtils.isEmpty(tags.get(4)) ? View.INVISIBLE : View.VISIBLE);
        // First page request, sent once the label filter is known.
        reqMenuList();
    }

    @Override
    public void setSongMenuListUI(SongMenuList songMenuList) {
        // Totals are stored before the null check, so a failed page still updates them.
        totalSize = songMenuList.getDataNum();
        totalPage = songMenuList.getPageNum();
        List<SongMenuList> songMenuLists = songMenuList.getSongMenuList();
        if (songMenuLists == null) {
            menuContentAdapter.loadMoreFail();
            return;
        }
        // Page 1 replaces the adapter data and later pages append to it.
        if (currPage == 1) {
            menuContentAdapter.setNewData(songMenuLists);
        } else {
            menuContentAdapter.addData(songMenuLists);
        }
        // For example, with totalSize 25 and 10 per page, pages 1 and 2 leave 10 and 20 items and
        // advance currPage, while page 3 reaches 25 and ends loading.
        if (menuContentAdapter.getData().size() < totalSize) {
            currPage++;
            menuContentAdapter.loadMoreComplete();
        } else {
            menuContentAdapter.loadMoreEnd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are ignored until the hot labels have loaded.
        if (hotLabelList == null) {
            return;
        }
        // Only the picker's result code 200 is handled; any other result keeps the current filter.
        if (requestCode == 200 && resultCode == 200) {
            songMenuLabelName = data.getStringExtra("songMenuLabelName");
            // A missing id extra falls back to 0.
            songMenuLabelId = data.getIntExtra("songMenuLabelId", 0);
            int index = -1;
            // Searches all hot labels for the chosen id; index stays -1 if it is absent, and any
            // index above 4 has no tag, so then no tag is highlighted.
            for (int i = 0; i < hotLabelList.size(); i++) {
                if (hotLabelList.get(i).getSongMenuLabelId() == songMenuLabelId) {
                    index = i;
                }
            }
            tag1.setBackgroundResource(index == 0 ? R.mipmap.label_bg_big_t : R.mipmap.label_bg_big);
            tag2.setBackgroundResource(index == 1 ? R.mipmap.label_bg_middle_t : R.mipmap.label_bg_middle_f);
            tag3.setBackgroundResource(index == 2 ? R.mipmap.label_bg_middle_t : R.mipmap.label_bg_middle_f);
            tag4.setBackgroundResource(index == 3 ? R.mipmap.label_bg_middle_t : R.mipmap.label_bg_middle_f);
            tag5.setBackgroundResource(index == 4 ? R.mipmap.label_bg_middle_t : R.mipmap.label_bg_middle_f);
            // The name comes from the picker, since the chosen label may not be a hot one.
            tvClassify.setText(songMenuLabelName);
            currPage = 1;
            reqMenuList();
        }
    }
}
