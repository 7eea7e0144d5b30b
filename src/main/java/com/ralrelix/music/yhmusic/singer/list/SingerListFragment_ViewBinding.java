/*
 * Binds and releases the fragment's RecyclerView. The constructor finds
 * recommend_music_recyclerview in the given view and assigns it to mRecyclerView, failing if the
 * view is absent or of another type. unbind clears both the field and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.ralrelix.music.yhmusic.singer.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class SingerListFragment_ViewBinding implements Unbinder {
  private SingerListFragment target;

  @UiThread
  public SingerListFragment_ViewBinding(SingerListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
