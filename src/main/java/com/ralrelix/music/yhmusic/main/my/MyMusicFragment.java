/*
 * Shows the user's music page. A RecyclerView's header holds a nested list of shortcut rows, and
 * its body holds expandable sections of created and collected menus. initView reads mPresenter, so
 * it relies on initPresenter having set it, and it registers on RxBus; onDestroyView unregisters.
 * initMenuList picks visitor data or a user-info request from the stored login serial. The
 * presenter answers through setUserUI, setMenuUI and setLocalMenuUI. RxBus events from other
 * screens then refresh single header counts or ask for user info again.
 */
package com.ralrelix.music.yhmusic.main.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.common.utils.DisplayUtil;
import com.ralrelix.music.common.utils.ScreenUtils;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.MyAdapter;
import com.ralrelix.music.yhmusic.adapter.MyHeaderAdapter;
import com.ralrelix.music.yhmusic.adapter.SongMenuContentAdapter;
import com.ralrelix.music.yhmusic.album.TabActivity;
import com.ralrelix.music.yhmusic.application.MusicApplication;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.collect.MyCollectionActivity;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.dialog.MenuManagerDialog;
import com.ralrelix.music.yhmusic.downmusic.DownloadTask;
import com.ralrelix.music.yhmusic.localmusic.view.LocalActivity;
import com.ralrelix.music.yhmusic.main.BoughtMusicActivity;
import com.ralrelix.music.yhmusic.model.HeaderBean;
import com.ralrelix.music.yhmusic.model.LoginInfo;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.MyTitleItem;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.radio.MyCollectRadioActivity;
import com.ralrelix.music.yhmusic.recent.RecentPlayActivity;
import com.ralrelix.music.yhmusic.songmenu.MenuManagerActivity;
import com.ralrelix.music.yhmusic.songmenu.SongMenuActivity;
import com.ralrelix.music.yhmusic.songmenu.SongMenuListActivity;
import com.ralrelix.music.yhmusic.utils.DataHolder;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.widget.MyItemDecoration;
import com.ralrelix.music.yhmusic.widget.MyMusicDecoration;
import com.ralrelix.music.yhmusic.widget.RecmmendItemDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

/**
 * 用户界面
 */

public class MyMusicFragment extends BaseServiceFragment implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, MyContract.IMyView {

    /**
     * Filled in by MyMusicFragment_ViewBinding from the view with id recommend_music_recyclerview.
     */
    @BindView(R.id.recommend_music_recyclerview)
    RecyclerView recyclerview;
    private MyPresenter mPresenter;

    private MyAdapter mAdapter;
    /**
     * Built in initHeadView; its data indices have fixed meanings: 0 local, 1 download, 2 recent,
     * 3 collection, 4 collected radio, 5 bought songs.
     */
    private MyHeaderAdapter headAdapter;
    /**
     * Kept so setItemDecoration can remove the previous decoration first; otherwise every
     * setMenuUI would stack another spacing decoration.
     */
    private MyMusicDecoration itemDecoration;

    public MyMusicFragment() {
    }

    public static MyMusicFragment newInstance() {
        Bundle arg = new Bundle();
        MyMusicFragment fragment = new MyMusicFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_layout;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MyPresenter();
        mPresenter.attachModelView(new MyModel(), this);
    }

    @Override
    public void initView() {
        //添加注册
        RxBus.get().register(this);
        initAdapter();
        initMenuList();
    }

    /**
     * 列表数据
     */
    private void initMenuList() {
        // An empty login serial means visitor mode, which uses built-in menu data; otherwise user
        // info is fetched, and its answer arrives in setUserUI.
        if (Preferences.getLoginSn().isEmpty()) {
            mPresenter.getLocalVisitorData();
        } else {
            mPresenter.getUserInfo();
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The first list comes from the local database, so stored menus show before any user-info
        // answer.
        mAdapter = new MyAdapter(mPresenter.getLocalMenuData());
        // initHeadView also creates headAdapter, which every count setter and setUserUI later
        // depend on.
        mAdapter.addHeaderView(initHeadView(recyclerview));
        mAdapter.setOnItemClickListener(this);
        // Child-view clicks, such as a section's extra button, pass their position and the adapter
        // straight to the presenter.
        mAdapter.setOnItemChildClickListener((adapter, view, position) ->
                mPresenter.getShowMoreData(position, adapter));
        recyclerview.setFocusable(false);
        recyclerview.setAdapter(mAdapter);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        // Opens every section so the menus show under their titles.
        mAdapter.expandAll();
    }

    @Override
    public void onDestroyView() {
        //解除注册
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    /**
     * 用户信息
     */
    @Override
    public void setUserUI(UserInfo userInfo) {
        // Local, download and recent counts come from this device, so they refresh even when
        // userInfo is null.
        setLocalMusicSize();
        setDownMusicSize();
        setRecentMusicSize();
        if (userInfo != null) {
            // Indices 3 to 5 take their counts from the server's user info.
            headAdapter.getData().get(4).setCount(userInfo.getCollectRadioNum());//收藏电台数量
            headAdapter.getData().get(3).setCount(userInfo.getCollectNum());//收藏数量
            headAdapter.getData().get(5).setCount(userInfo.getPurchaseSongNum());//购买歌曲------- 个数
            // VIP level 0 stores non-VIP; any other level stores VIP.
            if (userInfo.getVipLevel() == 0) {
                Preferences.setIsVip(false);
            } else {
                Preferences.setIsVip(true);
            }
            headAdapter.notifyDataSetChanged();
            mPresenter.parseData(userInfo);
        }
    }

    @Override
    public void setMenuUI(List<MultiItemEntity> MenuInfoList) {
        // Unlike setLocalMenuUI, this path also rebuilds the spacing decoration, and it does so
        // before expandAll.
        mAdapter.setNewData(MenuInfoList);
        setItemDecoration();
        mAdapter.expandAll();
    }

    @Override
    public void setLocalMenuUI(List<MultiItemEntity> MenuInfoList) {
        mAdapter.setNewData(MenuInfoList);
        mAdapter.expandAll();
    }

    /**
     * Builds a header block with a three-column grid of recommended menus. The "more" text goes to
     * onClick, and grid clicks reach the last branch of onItemClick.
     */
    private View getRecommendView(List<SongMenuList> menuInfoList) {
        View headView = getLayoutInflater().inflate(R.layout.home_page_recycler_layout, ((ViewGroup) recyclerview.getParent()), false);
        RecyclerView recyclerView = headView.findViewById(R.id.recycler_view);
        TextView  headText = headView.findViewById(R.id.head_text);
        TextView moreTextView = headView.findViewById(R.id.more_text);
        View space =  headView.findViewById(R.id.space);
        space.setVisibility(View.VISIBLE);
        headText.setText(R.string.recommend_menu);
        recyclerView.setFocusable(false);
        // Vertical scrolling is turned off so the outer list does all the scrolling.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.addItemDecoration(new RecmmendItemDecoration(getActivity(), 8));
        recyclerView.setLayoutManager(gridLayoutManager);
        SongMenuContentAdapter recommendHeadViewAdapter = new SongMenuContentAdapter(menuInfoList);
        recyclerView.setAdapter(recommendHeadViewAdapter);
        moreTextView.setOnClickListener(this);
        recommendHeadViewAdapter.setOnItemClickListener(this);
        return headView;
    }

    @Override
    public void showManagerDialog(List<SongMenuList> menuInfoList, int type) {
        // The manage path needs a login and opens the manager screen for this type. The create
        // path asks the presenter to make a new menu named with the text entered.
        MenuManagerDialog dialog = new MenuManagerDialog(getActivity(), type, new MenuManagerDialog.MenuManagerDialogListener() {
            @Override
            public void menuManagerDialogDidManager(BuildBean buildBean) {
                if (!isLogin()){
                    return;
                }
                Intent intent = new Intent(getContext(), MenuManagerActivity.class);
                intent.putExtra("menuType", type);
                // The list travels through DataHolder rather than as an intent extra, and it is
                // set before startActivity so the new screen can read it.
                DataHolder.getInstance().setData(menuInfoList);
                startActivity(intent);
                DialogUIUtils.dismiss(buildBean);
            }

            @Override
            public void menuManagerDialogDidCreate(String s, BuildBean buildBean) {
                mPresenter.createSongMenu(s, null, 1);
                DialogUIUtils.dismiss(buildBean);
            }
        });
        dialog.show();
    }

    /**
     * 头部
     */
    private View initHeadView(RecyclerView view) {
        // Reuses the page's own layout and takes its inner RecyclerView as the shortcut list.
        View headView = getLayoutInflater().inflate(R.layout.recycler_layout, ((ViewGroup) view.getParent()), false);
        RecyclerView headRecyclerView = headView.findViewById(R.id.recommend_music_recyclerview);
        headRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        headAdapter = new MyHeaderAdapter(mPresenter.getHeaderData());
        View headSpaceView = getLayoutInflater().inflate(R.layout.my_music_space, ((ViewGroup) headRecyclerView.getParent()), false);
        // A spacer view sits above the shortcut rows.
        headAdapter.addHeaderView(headSpaceView);
        headAdapter.setOnItemClickListener(this);
        headRecyclerView.setAdapter(headAdapter);
        headRecyclerView.addItemDecoration(new MyItemDecoration(getActivity(), 1, -1,
                ScreenUtils.dp2px(70)));
        return headView;
    }

    /**
     * 设置条目间距
     */
    private void setItemDecoration() {
        // Removes the old decoration before adding one sized for the new data.
        if (itemDecoration != null) {
            recyclerview.removeItemDecoration(itemDecoration);
        }
        // This needs the first two items to be the two section titles, as in getLocalMenuData. It
        // holds here because setMenuUI calls this before expandAll; expanding inserts children
        // after each title, and index 1 would then be a menu row. A list with fewer than two items
        // fails here.
        MyTitleItem mineMenuType = (MyTitleItem) mAdapter.getData().get(0);
        MyTitleItem collectMenuType = (MyTitleItem) mAdapter.getData().get(1);
        // A section with null children counts as 0, for example 2 created and no collected menus
        // give 2 and 0.
        int mineSize = mineMenuType.getSubItems() == null ? 0 : mineMenuType.getSubItems().size();
        int collectSize = collectMenuType.getSubItems() == null ? 0 : collectMenuType.getSubItems().size();
        itemDecoration = new MyMusicDecoration(getActivity(), mineSize, collectSize,
                DisplayUtil.dp2px(MusicApplication.getContext(), 70));
        recyclerview.addItemDecoration(itemDecoration);
    }

    /**
     * 设置本地音乐数量
     */
    private void setLocalMusicSize() {
        // The local count is the size of the cached scan list, so it reflects only the latest
        // scan.
        int size = CacheManager.getInstance().getScanMusic().size();
        headAdapter.getData().get(0).setCount(size);
        headAdapter.notifyDataSetChanged();
    }

    /**
     * 设置下载音乐数量
     */
    private void setDownMusicSize() {
        // The database count is a long, narrowed to int for the header row.
        headAdapter.getData().get(1).setCount((int) DataBaseAccessor.getInstance().getDownMusicCount());
        headAdapter.notifyDataSetChanged();
    }

    /**
     * 设置最近播放数量
     */
    private void setRecentMusicSize() {
        headAdapter.getData().get(2).setCount((int) DataBaseAccessor.getInstance().getRecentCount());
        headAdapter.notifyDataSetChanged();
    }

    /**
     * 清理数据
     */
    private void clearData() {
        // Only indices 2 to 5 are cleared; the local and download counts at 0 and 1 stay as they
        // were.
        headAdapter.getData().get(2).clearCount();//最近
        headAdapter.getData().get(3).clearCount();//收藏数量
        headAdapter.getData().get(4).clearCount();//收藏电台数量
        headAdapter.getData().get(5).clearCount();
        headAdapter.notifyDataSetChanged();
    }

    /**
     * 启动本地
     */
    private void startLocal() {
        startActivity(new Intent(getActivity(), LocalActivity.class));
    }

    /**
     * 启动下载
     */
    private void startDownLoad() {
        Intent intent = new Intent(getActivity(), TabActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /**
     * 启动最近
     */
    private void startRecent() {
        startActivity(new Intent(getActivity(), RecentPlayActivity.class));
    }

    /**
     * 启动收藏
     */
    private void startCollection() {
        // Nothing happens unless isLogin passes; after opening, the collection row's red dot is
        // cleared.
        if (!isLogin()){
            return;
        }
        startActivity(new Intent(getActivity(), MyCollectionActivity.class));
        headAdapter.getData().get(3).setShowRedPoint(false);
        headAdapter.notifyDataSetChanged();
    }

    private void startCollectRadio() {
        if (!isLogin()){
            return;
        }
        startActivity(new Intent(getActivity(), MyCollectRadioActivity.class));
    }

    private void startBoughtMusic() {
        if (!isLogin()){
            return;
        }
        startActivity(new Intent(getActivity(), BoughtMusicActivity.class));
    }

    /**
     * Passes the whole menu plus its id and name as separate extras, always as an online menu.
     */
    private void starRecommend(SongMenuList menuList) {
        Intent intent = new Intent(getActivity(), SongMenuActivity.class);
        intent.putExtra("menu", menuList);
        intent.putExtra("menuid", menuList.getSongMenuId());
        intent.putExtra("type", Music.Type.ONLINE);
        intent.putExtra("name", menuList.getSongMenuName());
        startActivity(intent);
    }

    /**
     * 设置头部点击事件
     */
    private void setHeadOnClick(int position) {
        switch (position) {
            case 0:
                startLocal();//本地
                break;
            case 1:
                startDownLoad();//下载
                break;
            case 2:
                startRecent();//最近
                break;
            case 3:
                startCollection();//收藏
                break;
            case 4:
                startCollectRadio();//收藏电台
                break;
            case 5:
                startBoughtMusic();//购买歌曲
                break;
        }
    }

    /**
     * 设置条目点击事件
     */
    private void setItemOnClick(MultiItemEntity item) {
        // Menu clicks need a login, and only items of type 1 are handled; a click on a section
        // title does nothing here.
        if (!isLogin()){
            return;
        }
        if (item.getItemType() == 1) {
            final SongMenuList menuInfo = (SongMenuList) item;
            Intent intent = new Intent(getActivity(), SongMenuActivity.class);
            intent.putExtra("menuid", menuInfo.getSongMenuId());
            intent.putExtra("menu", menuInfo);
            // A menu found among the created section's children opens as LOCAL, any other as
            // ONLINE; the check uses contains, so it depends on SongMenuList equality.
            MyTitleItem myTitleItem = (MyTitleItem) mAdapter.getData().get(0);
            if (myTitleItem.getSubItems() != null && myTitleItem.getSubItems().contains(menuInfo)){
                intent.putExtra("type",Music.Type.LOCAL);
            }else {
                intent.putExtra("type",Music.Type.ONLINE);
            }
            // privateX 1 adds the like flag, while 0 or 2 adds the editable flag; no value sets
            // both.
            if (menuInfo.getPrivateX() == 1) {
                intent.putExtra("like", true);
            }

            if (menuInfo.getPrivateX() == 2 || menuInfo.getPrivateX() == 0) {
                intent.putExtra("editable", true);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The source is chosen by adapter identity: the shortcut list, the menu list, and
        // otherwise the recommended grid.
        if (adapter == headAdapter) {
            setHeadOnClick(position);
        } else if (adapter == mAdapter) {
            MultiItemEntity item = (MultiItemEntity) adapter.getItem(position);
            if (item != null) {
                setItemOnClick(item);
            }
        } else {
            // The last branch assumes every item of any other adapter is a SongMenuList.
            SongMenuList menuInfo = (SongMenuList) adapter.getItem(position);
            starRecommend(menuInfo);
        }
    }

    /**
     * 下载完成
     */
    @Subscribe(
            tags = {@Tag("DOWNLOAD_COMPLETE")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusDownloadEvent(DownloadTask downloadTask) {
        // A finished download refreshes both the local and the download count.
        setLocalMusicSize();
        setDownMusicSize();
    }

    @Subscribe(
            tags = {@Tag("LOGIN_SUCCESS"),@Tag("REGISTER_SUCCESS")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusLoginEvent(LoginInfo loginInfo) {
        // The login serial is checked again, so a new login switches from visitor data to a
        // user-info request.
        initMenuList();
    }

    @Subscribe(
            tags = {@Tag("LOGOUT")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusLogoutEvent(RxbusNullObject rxbusNullObject) {
        // The server-side counts are cleared first, then initMenuList chooses data from the
        // current login serial.
        clearData();
        initMenuList();
    }

    @Subscribe(
            tags = {@Tag("CREATE_MENU"),@Tag("ADD_MUSIC_TO_MENU"),@Tag("DELETE_MENU"),@Tag("COLLECT_MENU")
                    ,@Tag("CHANGE_LANG_TYPE"),@Tag("DELETE_MENU_MUSIC"),@Tag("UPDATE_MENU_IMAGE")
            ,@Tag("UPDATE_MENU_NAME")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusUpdateMenu(RxbusNullObject rxbusNullObject) {
        // Any menu change fetches user info again, which refreshes the header and menus through
        // setUserUI.
        mPresenter.getUserInfo();
    }

    /** DELETE_MENU_MUSIC is posted with the deleted song ids. */
    @Subscribe(tags = {@Tag("DELETE_MENU_MUSIC")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusDeleteMenuMusic(RxbusListObject rxbusListObject) {
        mPresenter.getUserInfo();
    }

    /**
     * 删除最近数据
     */
    @Subscribe(
            tags = {@Tag("DELETE_RECENT_MUSIC")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusDeleteRecentMusic(RxbusListObject rxbusObject) {
        setRecentMusicSize();
    }

    @Subscribe(
            tags = {@Tag("PLAY_MUSIC")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusDeleteRecentMusic(Music music) {
        setRecentMusicSize();
    }

    /**
     * 删除音乐
     */
    @Subscribe(
            tags = {@Tag("DELETE_LOCAL_MUSIC")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusDeleteLocalMusic(RxbusListObject rxbusStringObject) {
        // A post with a null list leaves both counts as they are.
        if (rxbusStringObject.rxList != null) {
            setLocalMusicSize();
            setDownMusicSize();
        }
    }

    /**
     * 删除音乐
     */
    @Subscribe(
            tags = {@Tag("DELETE_DOWN_MUSIC")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusDeleteDownMusic(RxbusListObject rxbusStringObject) {
        setDownMusicSize();
        setLocalMusicSize();
    }

    /**
     * 扫描音乐完成,设置歌曲数量
     */
    @Subscribe(
            tags = {@Tag("SCAN_MUSIC")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusScanMusic(RxbusNullObject rxbusScanMusic) {
        // The count is refreshed only when the cache reports that loading succeeded, so a failed
        // scan leaves the old number.
        if (CacheManager.getInstance().isLoadingSuccess())
            setLocalMusicSize();
    }

    /**
     * 更新收藏数据
     */
    @Subscribe(
            tags = {@Tag("COLLECT_RADIO"),@Tag("COLLECT_ALBUM"),
                    @Tag("UPDATA_COLLECT_NUM"),@Tag("COLLECT_SINGER")
            ,@Tag("BUY_MUSIC")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusUpdateItemNum(String collectTrueOrFalse) {
        // The string payload is ignored; every listed tag just fetches user info again.
        mPresenter.getUserInfo();
    }

    /**
     * 更新本地我收藏的歌单数据
     */
    @Subscribe(
            tags = {@Tag("UPDATE_MENU")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusUpdateLocalMenu(MenuDBEntity menuDBEntity) {
        // This only redraws the current rows; it does not reload menus from the database.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the recommended block's "more" text registers this listener, so every click opens
        // the full menu list.
        startActivity(new Intent(getActivity(), SongMenuListActivity.class));
    }
}
