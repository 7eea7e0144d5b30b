/*
 * Binds RadioActivity's eight view fields by id when constructed, then clears them all and the
 * base bindings on unbind. findRequiredViewAsType throws if a view is missing or has the wrong
 * type, so a layout that lacks one of these ids fails at bind time, not later when the field is
 * used. The field names passed as strings appear only in those error messages.
 */
package com.ralrelix.music.yhmusic.radio;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RadioActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private RadioActivity target;

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RadioActivity_ViewBinding(RadioActivity target, View source) {
    // The base class binds its own fields first, then this class fills in the RadioActivity
    // fields.
    super(target, source);

    this.target = target;

    target.mBackdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'mBackdrop'", ImageView.class);
    target.collectState = Utils.findRequiredViewAsType(source, R.id.collect_state, "field 'collectState'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.transparent_toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'indicator'", MagicIndicator.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.transparent_toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RadioActivity target = this.target;
    // Clearing twice is rejected, and target is nulled so the activity is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackdrop = null;
    target.collectState = null;
    target.tvName = null;
    target.toolbar = null;
    target.viewPager = null;
    target.appbar = null;
    target.indicator = null;
    target.toolbarTitle = null;

    // Base-class fields are released last, after this class's own fields.
    super.unbind();
  }
}
