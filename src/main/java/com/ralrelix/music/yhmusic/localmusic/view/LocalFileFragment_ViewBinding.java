/*
 * Binds the fragment's RecyclerView field to the inflated view and clears it on unbind.
 * LocalFileFragment calls bind in onCreateView and unbind in onDestroyView.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class LocalFileFragment_ViewBinding implements Unbinder {
  private LocalFileFragment target;

  @UiThread
  public LocalFileFragment_ViewBinding(LocalFileFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFileFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
  }
}
