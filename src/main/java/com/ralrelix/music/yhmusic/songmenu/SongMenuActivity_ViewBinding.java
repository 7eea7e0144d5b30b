/*
 * Binds SongMenuActivity's @BindView fields to the views with matching ids under a root view, and
 * nulls them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so it needs the activity's content view to be set already. The base class binding handles
 * the fields that BaseServiceActivity declares.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class SongMenuActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private SongMenuActivity target;

  @UiThread
  public SongMenuActivity_ViewBinding(SongMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongMenuActivity_ViewBinding(SongMenuActivity target, View source) {
    // The base constructor binds the inherited fields before this class binds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // appears in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.transparent_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.albumArt = Utils.findRequiredViewAsType(source, R.id.album_art, "field 'albumArt'", ImageView.class);
    target.menuPic = Utils.findRequiredViewAsType(source, R.id.menu_pic, "field 'menuPic'", ImageView.class);
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.menu_title, "field 'menuTitle'", TextView.class);
    target.authorPic = Utils.findRequiredViewAsType(source, R.id.author_pic, "field 'authorPic'", ImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.menuCollect = Utils.findRequiredViewAsType(source, R.id.menu_collect, "field 'menuCollect'", ImageView.class);
    target.menuComment = Utils.findRequiredViewAsType(source, R.id.menu_comment, "field 'menuComment'", ImageView.class);
    target.menuDown = Utils.findRequiredViewAsType(source, R.id.menu_down, "field 'menuDown'", ImageView.class);
    target.menuShare = Utils.findRequiredViewAsType(source, R.id.menu_share, "field 'menuShare'", ImageView.class);
    target.headerDetail = Utils.findRequiredViewAsType(source, R.id.headerdetail, "field 'headerDetail'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'userLayout'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    SongMenuActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.albumArt = null;
    target.menuPic = null;
    target.menuTitle = null;
    target.authorPic = null;
    target.authorName = null;
    target.menuCollect = null;
    target.menuComment = null;
    target.menuDown = null;
    target.menuShare = null;
    target.headerDetail = null;
    target.appbar = null;
    target.arrow = null;
    target.userLayout = null;
    target.ivMore = null;

    // Runs after this class's fields are cleared so the base class then clears the fields it
    // bound.
    super.unbind();
  }
}
