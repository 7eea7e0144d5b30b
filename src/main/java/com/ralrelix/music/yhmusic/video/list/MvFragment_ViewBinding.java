/*
 * Assigns the MV list's RecyclerView to MvFragment's field from the given root view, and nulls it
 * again on unbind.
 */
package com.ralrelix.music.yhmusic.video.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class MvFragment_ViewBinding implements Unbinder {
  private MvFragment target;

  @UiThread
  public MvFragment_ViewBinding(MvFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MvFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
