/*
 * Fills SelectFavActivity's annotated view fields by id lookup and clears them again on unbind.
 */
package com.ralrelix.music.yhmusic.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class SelectFavActivity_ViewBinding implements Unbinder {
  private SelectFavActivity target;

  @UiThread
  public SelectFavActivity_ViewBinding(SelectFavActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFavActivity_ViewBinding(SelectFavActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field when the id is absent or the view has a
    // different type.
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    target.styleZang = Utils.findRequiredViewAsType(source, R.id.style_zang, "field 'styleZang'", FrameLayout.class);
    target.styleHua = Utils.findRequiredViewAsType(source, R.id.style_hua, "field 'styleHua'", FrameLayout.class);
    target.background1 = Utils.findRequiredViewAsType(source, R.id.img_zang_background, "field 'background1'", ImageView.class);
    target.background2 = Utils.findRequiredViewAsType(source, R.id.img_hua_background, "field 'background2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFavActivity target = this.target;
    // A second unbind throws; target is cleared before the fields are nulled, so the binding keeps
    // no reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.styleZang = null;
    target.styleHua = null;
    target.background1 = null;
    target.background2 = null;
  }
}
