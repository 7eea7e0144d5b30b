/*
 * Shows a paged list of recommended songs with native feed ads mixed in, and plays a tapped song
 * or opens its options. initView builds the multi-type adapter and requests a first ad batch. On
 * first visibility the presenter either serves cached songs or fetches page 1, and each result
 * comes back through setRecommend, which replaces or appends rows and advances currPage. Load-more
 * asks for the next song page plus another ad batch, and ads are appended whenever they arrive, so
 * songs and ads share one adapter list where item type 2 marks a song row. A label-change bus
 * event restarts paging at page 1 with the new label.
 */
package com.ralrelix.music.yhmusic.main.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.ADStructData;
import com.ralrelix.music.yhmusic.adapter.BaiDUAdAdapter;
import com.ralrelix.music.yhmusic.adapter.MuliteADAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceViewPagerFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.dialog.more.MoreDialog;
import com.ralrelix.music.yhmusic.model.HomeInfo;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.SpaceDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SongFragment extends BaseServiceViewPagerFragment implements HomeContract.IHomeView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Placement id given to the native ad manager for every feed ad request.
     */
    private static final String BIG_PIC_AD_PLACE_ID = "8216416";
    /**
     * Count of non-song rows ahead of the tapped row; it is recomputed on every click so the tap
     * position can be mapped into the song-only play list.
     */
    private int AdNums=0;
    HomePresenter mPresenter;
    /**
     * Next page to request; it starts at 1, is reset to 1 on first load or label change, and is
     * advanced only by setRecommend after a page has been applied.
     */
    private int currPage = 1;
    private int pageSize = 10;
    /**
     * Page count and total song count from the last server response; together they bound
     * load-more.
     */
    private int totalPage;
    private int totalSize;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MuliteADAdapter albumAdapter;
    private BaiduNativeManager mbaiduNativeManager;
    List<NativeResponse> nrAdList = new ArrayList<>();
    private BaiDUAdAdapter baiDUAdAdapter;
    List<MultiItemEntity> nrAdLists = new ArrayList<>();
    List<Music> music = new ArrayList<>();
    /**
     * Label filter sent with each song request; it stays 0 until a CHANGE_SONG_CLASSIFY event sets
     * it.
     */
    private int SongLabelId;

    public static SongFragment newInstance() {
        Bundle bundle = new Bundle();
        SongFragment playlistFragment = new SongFragment();
        playlistFragment.setArguments(bundle);
        return playlistFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_list_recommend;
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
        // Pairs with the unregister in onDestroy; without it the bus handlers below never run.
        RxBus.get().register(this);
        Log.e(TAG, "111123123123123");
        mbaiduNativeManager = new BaiduNativeManager(getContext(),  BIG_PIC_AD_PLACE_ID);
        albumAdapter = new MuliteADAdapter(nrAdLists,getContext());
        albumAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.include_empty_layout, (ViewGroup) mRecyclerView.getParent(), false));
        albumAdapter.setOnItemClickListener(this);
        albumAdapter.setOnItemChildClickListener(this);
        // While pages remain, each load-more requests the next song page and also another ad
        // batch, so ads keep appearing as the list grows; once currPage passes totalPage the
        // footer shows the end state.
        albumAdapter.setOnLoadMoreListener(() -> {
            if (currPage <= totalPage) {
                mPresenter.getRecommendSongs(currPage, pageSize, SongLabelId);
                loadFeedAd();
            } else {
                albumAdapter.loadMoreEnd();
            }
        }, mRecyclerView);

        albumAdapter.openLoadAnimation(1);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));

        mRecyclerView.addItemDecoration(new SpaceDecoration(getActivity(), 0, 0, 0, 20));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(albumAdapter);
        // The first ad batch is requested at view setup, before any song page exists; it lands at
        // the list tail whenever its callback fires.
        loadFeedAd();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The network is used only when no cached "songs" data could be loaded or the cached copy
        // is past its update time.
        if (!mPresenter.loadCacheDataForHome("songs") || CacheManager.getInstance().isOutUpdataTime("songs")) {
            currPage = 1;
            mPresenter.getRecommendSongs(currPage, pageSize, SongLabelId);
        }
    }

    /**
     * A failed page is marked failed, so load-more can ask for it again.
     */
    @Override
    public void showMessage(Throwable error) {
        super.showMessage(error);
        albumAdapter.loadMoreFail();
    }

    @Override
    public void setRecommend(HomeInfo newinfo) {
        // Totals are stored before the null check, so they update even when the song list is
        // missing.
        totalSize = newinfo.getDataNum();
        totalPage = newinfo.getPageNum();
        List<Music> musicList = newinfo.getSongList();
        if (musicList == null) {
            albumAdapter.loadMoreFail();
            return;
        }
        // Page 1 replaces the whole adapter list, including any ad rows already added; later pages
        // append.
        if (currPage == 1) {
            albumAdapter.setNewData(dataChangeType(musicList));
        } else {
            albumAdapter.addData(dataChangeType(musicList));
        }

        // Only song rows are counted, since the adapter also holds ad items. currPage advances only after a
        // page has been applied, so the next load-more asks for the following page.
        int songCount = 0;
        for (int i = 0; i < albumAdapter.getData().size(); i++) {
            if (((MultiItemEntity) albumAdapter.getData().get(i)).getItemType() == 2) {
                songCount++;
            }
        }
        // For example, with totalSize 25 and pageSize 10, page 1 leaves 10 songs so currPage
        // becomes 2; after page 3 the count reaches 25 and loadMoreEnd stops paging.
        if (songCount < totalSize) {
            currPage++;
            albumAdapter.loadMoreComplete();
        } else {
            albumAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only song rows (item type 2) carry the more button handled here. Position indexes the
        // full adapter list, ads included, so the row is read directly and cast to Music without
        // an offset.
        if (adapter.getItemViewType(position)==2&&view.getId() == R.id.playlist_more) {
            MoreDialog moreDialog = MoreDialog.newInstance((Music) albumAdapter.getData().get(position), 0, 1);
            moreDialog.show(getFragmentManager(), "MoreDialog");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The play list holds songs only, so the tapped position is shifted down by the ad rows
        // before it. With data [song, ad, song, song] and a tap on position 3, AdNums becomes 1
        // and playback starts at index 2 of [song0, song2, song3], which is the tapped song.
        AdNums=0;
        if(adapter.getItemViewType(position)==2){
            UmengEventUtils.clickRecommend(getActivity(), "歌曲");
            // When mService is null, the tap only records the analytics event.
            if (mService == null){
                return;
            }
            List<Music>  newMusicList = new ArrayList<>();
            for (int i=0;i<albumAdapter.getData().size();i++){
                if(((MultiItemEntity) albumAdapter.getData().get(i)).getItemType()==2){
                    newMusicList.add((Music) albumAdapter.getData().get(i));
                }else {
                    if(i<position){
                        AdNums++;
                    }
                }
            }
            Log.e("music-123",String.valueOf(AdNums));
            mService.playPosition(newMusicList,position-AdNums);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("NETWORK_CONNECT")})
    public void onRxbusNetworkStatusDidChanged(Boolean video) {

    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("CHANGE_LANG_TYPE")})
    public void onRxbusChangeLang(RxbusNullObject video) {
        if (albumAdapter != null) {
            // Rebinds every row so displayed text re-renders after a language change.
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("CHANGE_SONG_CLASSIFY")})
    public void onRxbusChangeSongClassify(Object newLabelId) {
        // The payload must be an Integer or the cast throws. Resetting currPage to 1 makes
        // setRecommend replace the list instead of appending to it.
        SongLabelId = (Integer) newLabelId;
        currPage = 1;
        mPresenter.getRecommendSongs(currPage, pageSize, SongLabelId);
    }
    /**
     * Requests one batch of feed ads asynchronously. Results are only appended to the adapter,
     * while failures and empty results are just logged.
     */
    private void loadFeedAd() {
        Log.e(TAG, "2222222222222222QQQ");
        BaiduNativeManager.FeedAdListener listener = new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Log.e(TAG, "onNativeLoadOPOOO:" + (list != null ? list.size() : null));
                if (list != null && list.size() > 0) {
                    Log.e(TAG, "广告数据渲染开始");
                    albumAdapter.addData(dataChangeAd(list));
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                Log.e(TAG, "onNoAd reason:" + s);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onLpClosed() {
                Log.e(TAG, "onLpClosed.");
            }

            @Override
            public void onNativeFail(int i, String s) {
                Log.e(TAG, "onLoadFail reason:" + s + "errorCode:" + i);
            }

            @Override
            public void onVideoDownloadFailed() {

            }
        };

        mbaiduNativeManager.setBidFloor(100);

        mbaiduNativeManager.loadFeedAd(null, listener);
    }

    /**
     * Widens each Music to MultiItemEntity so a song page can go into the mixed adapter list; the
     * same element references are reused.
     */
    private List<MultiItemEntity> dataChangeType(List<Music> list) {
        List<MultiItemEntity> newlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            newlist.add(list.get(i));
        }
        return newlist;
    }
    private List<Music> dataChangeType_ORI(List<MultiItemEntity> list) {
        List<Music> newlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            newlist.add((Music) list.get(i));
        }
        return newlist;
    }

    /**
     * Wraps the ad responses in ADStructData and returns its adList entries, each cast to
     * MultiItemEntity, ready to be appended after the existing rows.
     */
    private List<MultiItemEntity> dataChangeAd(List<NativeResponse> list){
        Log.e(TAG, "11111111");
        Log.e(TAG, "NativeResponse:"+String.valueOf(list.size()));
        List<MultiItemEntity> nrADs = new ArrayList<>();
        ADStructData adStructData = new ADStructData(list);
        for(int i = 0; i < adStructData.adList.size(); i++) {
            Log.e(TAG, "111111112"+String.valueOf(adStructData.getItemType()));
            nrADs.add((MultiItemEntity) adStructData.adList.get(i));
        }
        Log.e(TAG, "NativeResponse2:"+String.valueOf(nrADs.size()));
        return nrADs;
    }

    
}
