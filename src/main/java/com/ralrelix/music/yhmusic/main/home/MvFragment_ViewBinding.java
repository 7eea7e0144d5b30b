/*
 * Looks up the RecyclerView with id recycler_view under the given root view and stores it in the
 * fragment's mRecyclerView field. unbind sets that field back to null. Create it on the UI thread
 * with the inflated root.
 */
package com.ralrelix.music.yhmusic.main.home;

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

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the binding as released, so a second unbind throws instead of silently
    // running again.
    this.target = null;

    target.mRecyclerView = null;
  }
}
