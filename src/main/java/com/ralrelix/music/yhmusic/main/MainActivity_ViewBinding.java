/*
 * Binds MainActivity's seven view fields by id from a source view and clears them again on unbind.
 * The one-argument constructor uses the activity window's decor view as the source. Each lookup is
 * required, so a missing id or a view of the wrong type fails with an error that names the field.
 * unbind clears the stored target before nulling the fields, so a second call throws
 * IllegalStateException instead of touching the activity again.
 */
package com.ralrelix.music.yhmusic.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.common.view.RoundedImageView;
import com.ralrelix.music.yhmusic.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Lookups go through the decor view, so the activity's content view must already be set, as
    // MainActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.barmy = Utils.findRequiredViewAsType(source, R.id.bar_my, "field 'barmy'", TextView.class);
    target.barmusic = Utils.findRequiredViewAsType(source, R.id.bar_music, "field 'barmusic'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ImageView.class);
    target.netTip = Utils.findRequiredViewAsType(source, R.id.net_tips, "field 'netTip'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mViewPager'", ViewPager.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", RoundedImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barmy = null;
    target.barmusic = null;
    target.cancel = null;
    target.netTip = null;
    target.mViewPager = null;
    target.headImage = null;
    target.ivSearch = null;
  }
}
