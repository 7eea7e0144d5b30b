/*
 * Shows one song menu's detail screen: a collapsing header with blurred cover art, title, author
 * and action buttons, above a fragment that lists the menu's songs. initView reads the launching
 * intent and draws the header from any menu passed in. It then asks SongMenuPresenter for the
 * menu's info and song list, whose callbacks fill in the author, collect state, click listeners,
 * list fragment and song id list. RxBus events with the tags below arrive on the main thread and
 * either reload the menu or open an edit, add-songs or submit screen. The loadImage flag lets the
 * header draw once per load, and the update events clear it so the reload redraws it.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.utils.JsonUtil;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseBarStateChangeListener;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.comment.CommentListActivity;
import com.ralrelix.music.yhmusic.dialog.CustomSongMenuDialog;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.music.list.MusicListFragment;
import com.ralrelix.music.yhmusic.personal.PersonContract;
import com.ralrelix.music.yhmusic.personal.PersonPresenter;
import com.ralrelix.music.yhmusic.personal.UserInfoActivity;
import com.ralrelix.music.yhmusic.personal.modify.ModifyActivity;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuContract;
import com.ralrelix.music.yhmusic.songmenu.presenter.SongMenuPresenter;
import com.ralrelix.music.yhmusic.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for two presenters: SongMenuPresenter for the menu itself, and PersonPresenter,
 * which this class only uses to submit the menu.
 */
public class SongMenuActivity extends BaseServiceActivity implements ISongMenuContract.ISongMenuView, PersonContract.IPersonView {

    @BindView(R.id.transparent_toolbar_title) TextView toolbarTitle;
    @BindView(R.id.album_art) ImageView albumArt;
    @BindView(R.id.menu_pic) ImageView menuPic;
    @BindView(R.id.menu_title) TextView menuTitle;
    @BindView(R.id.author_pic) ImageView authorPic;
    @BindView(R.id.author_name) TextView authorName;
    @BindView(R.id.menu_collect) ImageView menuCollect;
    @BindView(R.id.menu_comment) ImageView menuComment;
    @BindView(R.id.menu_down) ImageView menuDown;
    @BindView(R.id.menu_share) ImageView menuShare;
    @BindView(R.id.headerdetail) RelativeLayout headerDetail;
    @BindView(R.id.appbar) AppBarLayout appbar;
    @BindView(R.id.arrow) ImageView arrow;
    @BindView(R.id.ll_user) LinearLayout userLayout;
    @BindView(R.id.iv_more) ImageView ivMore;

    ActionBar actionBar;
    private SongMenuList mMenu;
    /**
     * 1 means collected; any other value shows the uncollected icon, and the value is sent as-is
     * to batchCollection.
     */
    private int hasCollect;
    private Music.Type type;

    /**
     * Starts at the server's count and is then moved by one on each collect toggle, not reloaded.
     */
    int collectNum;
    private boolean editable;
    /**
     * True once initHeadView has drawn the header, so the presenter's menu does not redraw what
     * the intent's menu already drew.
     */
    private boolean loadImage;
    private boolean isLike;
    private SongMenuPresenter mPresenter;
    private PersonPresenter<BaseModel, PersonContract.IPersonView> pPresenter;
    /**
     * Null until setSongMenuSongList runs; handed to the add-songs screen.
     */
    private List<Integer> songIds;
    private int menuId;
    /**
     * Kept so a redraw can remove the old listener before adding a new one; otherwise listeners
     * would pile up on the app bar.
     */
    private BaseBarStateChangeListener offsetListener;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_menu_playlist;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SongMenuPresenter();
        mPresenter.attachModelView(new BaseModel(), this);

        // Both presenters share this activity as their view, and each gets its own BaseModel.
        pPresenter = new PersonPresenter<>();
        pPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the translucent status bar is applied to this activity's
        // window.
        StatusBarUtil.setStatusBarTranslucent(this, false, R.color.transparent);
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; handlers below can fire any time in between.
        RxBus.get().register(this);
        hideToolbar();
        setTransparentToolbar("歌单");
        actionBar = getSupportActionBar();
        showQuickControl(true);
        // Must run before the two requests, since they use menuId from the intent, which is 0 when
        // the extra is missing.
        getMenuInfo();
        mPresenter.getSongMenuInfo(menuId);
        mPresenter.getSongMenuSongList(menuId);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * When the intent carries a menu, the header is drawn at once from it, before the network
     * result; loadImage then makes the later setSongMenuUI skip the header.
     */
    private void getMenuInfo() {
        Intent intent = getIntent();
        if(intent != null){
            mMenu = (SongMenuList) intent.getSerializableExtra("menu");
            type = (Music.Type) intent.getSerializableExtra("type");
            menuId = intent.getIntExtra("menuid", 0);
            editable = intent.getBooleanExtra("editable", false);
            isLike = intent.getBooleanExtra("like", false);
            if(mMenu != null){
                initHeadView(mMenu);
            }

        }
    }

    private void setMusicList(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, so a second setSongMenuUI after an update event swaps the fragment
        // instead of stacking another. The commit is allowed after state saving because the
        // presenter callback can land after onSaveInstanceState.
        fragmentTransaction.replace(R.id.FrameLayout, MusicListFragment.newInstance(6, menuId, type, editable, mMenu.getSongMenuName(), mMenu.getSongNum()));
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Called on every setSongMenuUI, so each call sets these click listeners afresh on the same
     * views.
     */
    private void setListener(){
        userLayout.setOnClickListener(v -> {
            if(mMenu != null && mMenu.getUserInfo() != null){
                Intent intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("USER_ID", mMenu.getUserInfo().getUserId());
                startActivity(intent);
            }
        });

        // For a local liked menu, collect and comment are dimmed to 30% opacity and get no click
        // listener, so tapping them does nothing.
        if(type == Music.Type.LOCAL && isLike){
            menuCollect.setAlpha(0.3f);
            menuComment.setAlpha(0.3f);
        } else {
            menuComment.setOnClickListener(v -> startCommentView());
            menuCollect.setOnClickListener(v -> collectMenu());
        }

        // Only posts an empty event; whatever subscribes to DOWNLOAD_MENU does the download.
        menuDown.setOnClickListener(v -> RxBus.get().post("DOWNLOAD_MENU", RxbusNullObject.INSTANCE));
        menuShare.setOnClickListener(v -> mPresenter.getShareInfo("songMenu", menuId, this));
    }

    private void initHeadView(SongMenuList menu){

        if(loadImage) return;
        menuTitle.setText(menu.getSongMenuName());

        if(offsetListener != null){
            appbar.removeOnOffsetChangedListener(offsetListener);
        }
        offsetListener = new BaseBarStateChangeListener() {
            @Override
            public void onOffSetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                actionBar.setBackgroundDrawable(null);
                // Example: total scroll range 400 and offset -100 give 0.25, so header alpha is
                // 0.75; fully collapsed at -400 gives alpha 0.
                float precent = Math.abs(verticalOffset) /((float)appBarLayout.getTotalScrollRange());
                headerDetail.setAlpha(1-precent);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The menu name appears as the title only when fully collapsed; expanded and
                // in-between states show the fixed title.
                if(state == State.EXPANDED){
                    setTitle("歌单");
                } else if(state == State.COLLAPSED){
                    if(menu.getSongMenuName() != null){
                        setTitle(menu.getSongMenuName());
                    }
                } else {
                    setTitle("歌单");
                }
            }
        };
        appbar.addOnOffsetChangedListener(offsetListener);

        // The more button is shown only for editable menus, though its click listener is set
        // either way.
        if(editable){
            ivMore.setVisibility(View.VISIBLE);
        }
        ivMore.setOnClickListener(v -> {
            CustomSongMenuDialog dialog = CustomSongMenuDialog.newInstance(mMenu);
            dialog.show(getSupportFragmentManager(), "CustomSongMenu");
        });

        // img must be non-null, since setPlaylistArt calls isEmpty on it.
        setPlaylistArt(menu.getImage());
        loadImage = true;
    }

    @Override
    public void setSongMenuUI(SongMenuList menu) {
        this.mMenu = menu;
        setListener();
        collectNum = menu.getCollectNum();

        authorName.setText(menu.getUserInfo().getNickname());
        hasCollect = menu.getCollectStatus();

        setMusicList();
        // Skipped by the loadImage check when the intent's menu already drew the header.
        initHeadView(menu);
        GlideHelper.setCircleImageResource(authorPic, menu.getUserInfo().getImage(), R.drawable.default_user_head);
        setIsCollect();

    }

    @Override
    public void setUserUI(UserInfo userInfo) {

    }

    @Override
    public void setSongMenuSongList(Music music) {
        // Parses the song list JSON string into Music objects and keeps only their ids, cast to
        // int; each call replaces the whole id list.
        List<Music> list = JsonUtil.parseNoHeaderJArray(music.getSongListStr(), Music.class);
        songIds = new ArrayList<>();
        for(Music m : list){
            songIds.add((int) m.getSongId());
        }
    }

    private void setIsCollect() {
        menuCollect.setImageResource(hasCollect == 1 ? R.mipmap.ic_album_collection_t : R.mipmap.ic_album_collection_f);
    }

    private void setPlaylistArt(String img){
        // Blur overlay colour depends on the current language type
        if(isLike && img.isEmpty()){
            GlideHelper.setBlurImageResource(albumArt, R.drawable.ic_my_fav, 25, CacheManager.getInstance().getTypeLangId() != 0 ? -871098051 : -868412381);
            GlideHelper.setImageResource(menuPic,R.drawable.ic_my_fav);
        }
        else{
            GlideHelper.setBlurImageResource(albumArt, img, 25, CacheManager.getInstance().getTypeLangId() != 0 ? -871098051 : -868412381);
            GlideHelper.setImageResource(menuPic, img, R.drawable.default_cover);
        }
    }

    private void collectMenu(){
        // When not logged in, the tap just returns without calling the presenter.
        if(!isLogin()){
            return;
        }
        // Sends the current state; the presenter reports the resulting state back through
        // updateCollectUI.
        mPresenter.batchCollection(menuId, hasCollect);
    }

    private void startCommentView(){
        Intent intent = new Intent(this, CommentListActivity.class);
        intent.putExtra("name", mMenu.getSongMenuName());
        intent.putExtra("artist", mMenu.getUserInfo().getNickname());
        intent.putExtra("cover", mMenu.getImage());
        intent.putExtra("id", mMenu.getSongMenuId());
        intent.putExtra("commentType", "songMenu");
        startActivity(intent);
    }

    @Override
    public void updateCollectUI(int hasCollects) {
        hasCollect = hasCollects;
        if(hasCollect == 1){
            collectNum += 1;
        }else{
            collectNum -= 1;
        }
        setIsCollect();
    }

    @Subscribe(
            tags = {@Tag("UPDATE_MENU_NAME"), @Tag("UPDATE_MENU_IMAGE")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusUpdateMenu(RxbusNullObject rbn){
        // Clearing the flag lets the reloaded menu redraw the header with its new name or image.
        loadImage = false;
        mPresenter.getSongMenuInfo(menuId);
    }

    @Subscribe(
            tags = @Tag("CUSTOM_EDIT_MENU"),
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusEditCostomMenu(RxbusNullObject rbn){
        Intent intent = new Intent(this, ModifyActivity.class);
        // The id is sent as a string here, unlike the int extras elsewhere.
        intent.putExtra("MODIFY_ID", String.valueOf(menuId));
        intent.putExtra("IMAGE", mMenu.getImage());
        intent.putExtra("NAME", mMenu.getSongMenuName());
        intent.putExtra("MODIFY_TYPE", 1);
        startActivity(intent);
    }

    @Subscribe(
            tags = @Tag("CUSTOM_ADD_MENU"),
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusAddCostomMenu(RxbusNullObject rbn){
        Intent intent = new Intent(this, AddSongMenuActivity.class);
        intent.putExtra("MODIFY_ID", String.valueOf(menuId));
        // The list is put as Serializable; it is still null if the song list has not arrived yet.
        intent.putExtra("songIds", (Serializable) songIds);
        startActivity(intent);
    }

    @Subscribe(
            tags = @Tag("CUSTOM_SUBMIT_MENU"),
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusSubmitCostomMenu(RxbusNullObject rbn){
        // Status 0 submits straight away through PersonPresenter; any other status opens the
        // submit screen with that status and the stored note.
        if(mMenu.getSubmitStatus() == 0)
            pPresenter.submitUserSongMenu(menuId);
        else {
            Intent intent = new Intent(this, SubmitSongMenuActivity.class);
            intent.putExtra("songMenuId", mMenu.getSongMenuId());
            intent.putExtra("songMenuName", mMenu.getSongMenuName());
            intent.putExtra("submitStatus", mMenu.getSubmitStatus());
            intent.putExtra("note", mMenu.getNote());
            startActivity(intent);
        }
    }

    @Subscribe(
            tags = @Tag("CUSTOM_SUBMIT_MENU_FAIL"),
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusSubmitMenuFail(Object note){
        // The payload is cast to String and used as the note; status 3 is sent with it.
        String rote = (String)note;
        Intent intent = new Intent(this, SubmitSongMenuActivity.class);
        intent.putExtra("songMenuId", mMenu.getSongMenuId());
        intent.putExtra("songMenuImage", mMenu.getImage());
        intent.putExtra("songMenuName", mMenu.getSongMenuName());
        intent.putExtra("submitStatus", 3);
        intent.putExtra("note", rote);
        startActivity(intent);
    }

    @Subscribe(
            tags = @Tag("SUBMIT_MENU"),
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusSubmitMenuSuccess(RxbusNullObject rbn){
        // Set locally to 2 so a later submit event opens the submit screen instead of submitting
        // again.
        mMenu.setSubmitStatus(2);
        Intent intent = new Intent(this, SubmitSongMenuActivity.class);
        intent.putExtra("songMenuId", mMenu.getSongMenuId());
        intent.putExtra("songMenuName", mMenu.getSongMenuName());
        intent.putExtra("submitStatus", 2);
        startActivity(intent);
    }

    @Subscribe(
            tags = @Tag("CANCEL_MENU"),
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusCancelMenu(RxbusNullObject rbn){
        // Reset to 0 so the next submit event submits directly.
        mMenu.setSubmitStatus(0);
    }
}
