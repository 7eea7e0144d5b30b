/*
 * Connects TuneListFragment's RecyclerView field to the view with the matching id when the
 * fragment's layout is bound, and clears it again on unbind.
 */
package com.ralrelix.music.yhmusic.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class TuneListFragment_ViewBinding implements Unbinder {
  private TuneListFragment target;

  @UiThread
  public TuneListFragment_ViewBinding(TuneListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a RecyclerView, so a layout
    // mismatch fails at binding time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuneListFragment target = this.target;
    // Unbinding twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
