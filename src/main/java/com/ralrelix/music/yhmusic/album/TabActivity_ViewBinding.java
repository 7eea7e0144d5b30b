/*
 * Links TabActivity's pager and tab bar to views found by id, on top of the base class bindings,
 * and clears them on unbind.
 */
package com.ralrelix.music.yhmusic.album;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class TabActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private TabActivity target;

  @UiThread
  public TabActivity_ViewBinding(TabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabActivity_ViewBinding(TabActivity target, View source) {
    // Base class fields are bound first, from the same root view.
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTab = null;

    // Base bindings are cleared after this class's own, in the reverse of the order used when
    // binding.
    super.unbind();
  }
}
