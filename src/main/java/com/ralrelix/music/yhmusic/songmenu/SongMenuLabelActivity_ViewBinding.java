/*
 * Connects SongMenuLabelActivity's annotated fields to views from its layout. The one-argument
 * constructor searches the window's decor view. Both the right toolbar text and the recycler view
 * are looked up by id and must exist. unbind clears both fields before calling the parent; calling
 * it a second time throws, because the target reference has already been cleared.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class SongMenuLabelActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private SongMenuLabelActivity target;

  @UiThread
  public SongMenuLabelActivity_ViewBinding(SongMenuLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongMenuLabelActivity_ViewBinding(SongMenuLabelActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SongMenuLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
