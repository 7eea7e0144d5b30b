/*
 * Binds SingerFragment's three view fields from the inflated layout and clears them again on
 * unbind. The constructor looks up each id in source, and Butterknife throws if a required view is
 * missing or has the wrong type. unbind sets the fields to null and throws IllegalStateException
 * if it is called a second time.
 */
package com.ralrelix.music.yhmusic.singer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class SingerFragment_ViewBinding implements Unbinder {
  private SingerFragment target;

  @UiThread
  public SingerFragment_ViewBinding(SingerFragment target, View source) {
    this.target = target;

    target.mSingerView = Utils.findRequiredViewAsType(source, R.id.singer_view, "field 'mSingerView'", ListView.class);
    target.mSlideBar = Utils.findRequiredViewAsType(source, R.id.slidebar, "field 'mSlideBar'", SlideBar.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingerView = null;
    target.mSlideBar = null;
    target.mEmptyView = null;
  }
}
