/*
 * Binds LocalManageActivity's eight view fields to views in its layout, and unbind sets them all
 * back to null. The one-argument constructor searches the window's decor view, which holds the
 * content set by setContentView. That constructor therefore finds the views only after that call,
 * as in onCreate, where ButterKnife.bind follows setContentView.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class LocalManageActivity_ViewBinding implements Unbinder {
  private LocalManageActivity target;

  @UiThread
  public LocalManageActivity_ViewBinding(LocalManageActivity target) {
    // Delegates to the two-argument constructor with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalManageActivity_ViewBinding(LocalManageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the exception
    // names the field.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", TextView.class);
    target.addTo = Utils.findRequiredViewAsType(source, R.id.add_to, "field 'addTo'", TextView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", FrameLayout.class);
    target.llToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'llToolbarLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalManageActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.recyclerView = null;
    target.play = null;
    target.addTo = null;
    target.down = null;
    target.delete = null;
    target.bottomMenu = null;
    target.llToolbarLayout = null;
  }
}
