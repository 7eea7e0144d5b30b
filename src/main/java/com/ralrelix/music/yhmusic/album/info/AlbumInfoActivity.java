/*
 * Shows one album's detail screen. initView reads the album id from the intent and asks the
 * presenter to load it. The presenter returns the data through setAlbumInfoUI, which stores it,
 * fills the header texts, wires the click listeners, adds the song list and then sets up the
 * images, the collapsing header and the collect icon. A collect click goes through the presenter,
 * and updateCollectUI flips the local collect state when the presenter calls back.
 */
package com.ralrelix.music.yhmusic.album.info;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseBarStateChangeListener;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.comment.CommentListActivity;
import com.ralrelix.music.yhmusic.model.AlbumInfo;
import com.ralrelix.music.yhmusic.music.list.MusicListFragment;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.utils.StatusBarUtil;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;

public class AlbumInfoActivity extends BaseServiceActivity implements View.OnClickListener,
    AlbumInfoContract.IAlbumInfoView {

  private AlbumPresenter mPresenter;

  /**
   * Album id from the "albumId" extra. It is used for loading, the song list, collecting and
   * comments.
   */
  private int albumid;
  /**
   * Collect count copied from the loaded album and moved up or down by one on each toggle in
   * updateCollectUI.
   */
  int collectNum;
  /**
   * Collect state: 0 means not collected and shows the "_f" icon. Any other value shows the "_t"
   * icon.
   */
  private int isFollow;

  @BindView(R.id.transparent_toolbar_title)
  TextView toolbarTitle;

  @BindView(R.id.album_art)
  ImageView albumArt;
  @BindView(R.id.menu_pic)
  ImageView menuPic;
  @BindView(R.id.pic_album)
  ImageView picAlbum;
  @BindView(R.id.menu_title)
  TextView menuTitle;
  @BindView(R.id.tv_singer_name)
  TextView tvSingerName;
  @BindView(R.id.tv_intro)
  TextView tvIntro;
  @BindView(R.id.menu_collect)
  ImageView menuCollect;
  @BindView(R.id.menu_comment)
  ImageView menuComment;
  @BindView(R.id.menu_down)
  ImageView menuDown;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.collapsingToolbar)
  CollapsingToolbarLayout collapsingToolbar;
  @BindView(R.id.appbar)
  AppBarLayout appbar;
  @BindView(R.id.headerdetail)
  RelativeLayout headerDetail;

  /**
   * Stays null until setAlbumInfoUI runs. setMusicList, initAlbumUI, onClick and startCommentView
   * all dereference it, so they depend on the data having arrived.
   */
  private AlbumInfo mAlbumInfo;
  private ActionBar actionBar;

  @Override
  public int getLayoutResId() {
    return R.layout.activity_album_info;
  }

  @Override
  public BasePresenter getPresenter() {
    return mPresenter;
  }

  @Override
  public void initPresenter() {
    mPresenter = new AlbumPresenter();
    mPresenter.attachModelView(new BaseModel(), this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setStatusBarTranslucent(this, false, R.color.transparent);
  }

  @Override
  public void initView() {
    hideToolbar();
    setTransparentToolbar("专辑");
    actionBar = getSupportActionBar();

    if (getIntent() != null) {
      // An intent without the extra yields 0, and that id is still requested.
      albumid = getIntent().getIntExtra("albumId", 0);
      mPresenter.getAlbumInfo(albumid);
    }
    showQuickControl(true);
  }

  private void setMusicList() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    // Adds the list only when the container is empty, so a second data callback or a restored
    // fragment does not stack another list. The commit runs even when nothing was added.
    if (fm.findFragmentById(R.id.FrameLayout) == null)
      transaction.add(R.id.FrameLayout,
          MusicListFragment.newInstance(5, albumid, null, mAlbumInfo.getSongsnum()));
    transaction.commit();
  }

  /**
   * Listeners are attached only after data arrives, because onClick reads mAlbumInfo.
   */
  private void setListener() {
    tvSingerName.setOnClickListener(this);
    menuCollect.setOnClickListener(this);
    menuComment.setOnClickListener(this);
    menuDown.setOnClickListener(this);
  }

  private void initCollect() {
    menuCollect.setImageResource(isFollow == 0 ? R.mipmap.ic_album_collection_f
        : R.mipmap.ic_album_collection_t);
  }

  private void collect() {
    // Without a login nothing happens, so isFollow and the icon stay unchanged.
    if (!isLogin()) return;
    setCollectView();
  }

  private void setCollectView() {
      // Passes the current isFollow but does not change it. The flip happens only in
      // updateCollectUI.
      mPresenter.collect(albumid,"album",isFollow);
  }

  private void initAlbumUI() {
    GlideHelper.setImageResource(menuPic, mAlbumInfo.getImage(), R.drawable.default_cover);
    // Blur overlay tint depends on the current language type
    GlideHelper.setBlurImageResource(albumArt, mAlbumInfo.getImage(), 25.0F,
        (CacheManager.getInstance().getTypeLangId() == 0 ? 0xCC3D1423 : 0xCC14193D));
    picAlbum.setVisibility(View.VISIBLE);
    menuTitle.setText(mAlbumInfo.getAlbumName());
    // The title shows the album name only when the bar is fully collapsed. Expanded and in-between
    // states both show the generic album string.
    appbar.addOnOffsetChangedListener(new BaseBarStateChangeListener() {
      @Override public void onStateChanged(AppBarLayout appBarLayout, State state) {
        if (state == State.EXPANDED) {
          AlbumInfoActivity.this.setTitle(getResources().getString(R.string.album));
        } else if (state == State.COLLAPSED) {
          AlbumInfoActivity.this.setTitle(mAlbumInfo.getAlbumName());
        } else {
          AlbumInfoActivity.this.setTitle(getResources().getString(R.string.album));
        }
      }

      @Override public void onOffSetChanged(AppBarLayout appBarLayout, int i) {
        actionBar.setBackgroundDrawable(null);
        // The offset runs from 0 (expanded) to minus the scroll range (collapsed). For example, a
        // range of 300 and an offset of -150 give 0.5, so the header is half transparent.
        float alphaFloat = (float) Math.abs(i) / appBarLayout.getTotalScrollRange();
        headerDetail.setAlpha(1 - alphaFloat);
      }
    });
    // Collect state is taken from the server data before the icon is drawn.
    isFollow = mAlbumInfo.getCollectStatus();
    initCollect();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_singer_name:
        Intent intent = new Intent(this, SingerInfoActivity.class);
        intent.putExtra("singerId", mAlbumInfo.getSingerId());
        startActivity(intent);
        break;
      case R.id.menu_down:
        // Only posts the "DOWNLOAD_ALBUM" tag on RxBus. The shown code does not subscribe to it
        // here.
        RxBus.get().post("DOWNLOAD_ALBUM", RxbusNullObject.INSTANCE);
        break;
      case R.id.menu_collect:
        collect();
        break;
      case R.id.menu_comment:
        startCommentView();
        break;
    }
  }

  /**
   * Opens the comment list with the album's name, singer, cover and id, and comment type "album".
   */
  private void startCommentView() {
    Intent intent = new Intent(this, CommentListActivity.class);
    intent.putExtra("name", mAlbumInfo.getAlbumName());
    intent.putExtra("artist", mAlbumInfo.getSingerName());
    intent.putExtra("cover", mAlbumInfo.getImage());
    intent.putExtra("id", albumid);
    intent.putExtra("commentType", "album");
    startActivity(intent);
  }

  /**
   * Presenter success callback. mAlbumInfo must be assigned first because the three setup calls
   * read it.
   */
  @Override
  public void setAlbumInfoUI(AlbumInfo albumInfo) {
    mAlbumInfo = albumInfo;
    collectNum = albumInfo.getCollectNum();
    tvSingerName.setText(
        String.format(getResources().getString(R.string.singer_name), albumInfo.getSingerName()));
    tvIntro.setText(String.format(getResources().getString(R.string.intro),albumInfo.getIntro()));
    setListener();
    setMusicList();
    initAlbumUI();
  }

  /**
   * Toggles from the state before the call. For example, isFollow 0 and collectNum 10 become
   * isFollow 1 and collectNum 11, with the success toast. The reverse path shows the other tip and
   * counts down.
   */
  @Override
  public void updateCollectUI() {
    if (isFollow == 0) {
      ++collectNum;
      UmengEventUtils.collect(this, "专辑");
      Toast.makeText(this, R.string.album_collect_success_tip, Toast.LENGTH_SHORT).show();
      menuCollect.setImageResource(R.mipmap.ic_album_collection_t);
      isFollow = 1;
    } else {
      --collectNum;
      Toast.makeText(this, R.string.album_collect_fail_tip, Toast.LENGTH_SHORT).show();
      menuCollect.setImageResource(R.mipmap.ic_album_collection_f);
      isFollow = 0;
    }
    // Posted in both directions, with the id as a string, so subscribers can refresh.
    RxBus.get().post("COLLECT_ALBUM", String.valueOf(albumid));
  }
}
