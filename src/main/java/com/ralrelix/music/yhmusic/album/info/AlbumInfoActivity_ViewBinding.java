/*
 * Wires AlbumInfoActivity's annotated view fields to the views in its layout. The constructors
 * resolve each id under a root view, check its type and assign it to the activity's field. unbind
 * nulls those fields again. The superclass binds and clears the base activity's own fields, so its
 * constructor runs first and its unbind runs last.
 */
package com.ralrelix.music.yhmusic.album.info;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class AlbumInfoActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private AlbumInfoActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set.
   */
  @UiThread public AlbumInfoActivity_ViewBinding(AlbumInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an error naming the field when the id is absent or the view is of
   * another type.
   */
  @UiThread public AlbumInfoActivity_ViewBinding(AlbumInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.transparent_toolbar_title,
        "field 'toolbarTitle'", TextView.class);
    target.albumArt = Utils.findRequiredViewAsType(source, R.id.album_art, "field 'albumArt'",
        ImageView.class);
    target.menuPic = Utils.findRequiredViewAsType(source, R.id.menu_pic, "field 'menuPic'",
        ImageView.class);
    target.picAlbum = Utils.findRequiredViewAsType(source, R.id.pic_album, "field 'picAlbum'",
        ImageView.class);
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'",
        TextView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name,
        "field 'tvSingerName'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'",
        TextView.class);
    target.menuCollect = Utils.findRequiredViewAsType(source, R.id.menu_collect, "field 'menuCollect'",
        ImageView.class);
    target.menuComment = Utils.findRequiredViewAsType(source, R.id.menu_comment, "field 'menuComment'",
        ImageView.class);
    target.menuDown = Utils.findRequiredViewAsType(source, R.id.menu_down, "field 'menuDown'",
        ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar,
        "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'",
        AppBarLayout.class);
    target.headerDetail = Utils.findRequiredViewAsType(source, R.id.headerdetail, "field 'headerDetail'",
        RelativeLayout.class);
  }

  @Override public void unbind() {
    AlbumInfoActivity target = this.target;
    // A second unbind throws instead of silently passing, because target was cleared the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the references so the activity's views are no longer held through these fields.
    target.toolbarTitle = null;
    target.albumArt = null;
    target.menuPic = null;
    target.picAlbum = null;
    target.menuTitle = null;
    target.tvSingerName = null;
    target.tvIntro = null;
    target.menuCollect = null;
    target.menuComment = null;
    target.menuDown = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appbar = null;
    target.headerDetail = null;

    super.unbind();
  }
}
