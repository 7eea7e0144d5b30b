/*
 * Binds RadioSongFragment's recyclerView field to the view with id recyclerView on construction;
 * findRequiredViewAsType throws if that view is missing or of another type, and unbind nulls the
 * field.
 */
package com.ralrelix.music.yhmusic.radio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class RadioSongFragment_ViewBinding implements Unbinder {
  private RadioSongFragment target;

  @UiThread
  public RadioSongFragment_ViewBinding(RadioSongFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioSongFragment target = this.target;
    // Unbind may run only once, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
