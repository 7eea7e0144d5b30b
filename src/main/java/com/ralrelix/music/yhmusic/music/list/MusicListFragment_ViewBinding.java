/*
 * Binds the fragment's three view fields (the list, the empty layout and the add-song button) from
 * the inflated view, and clears them again in unbind.
 */
package com.ralrelix.music.yhmusic.music.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class MusicListFragment_ViewBinding implements Unbinder {
  private MusicListFragment target;

  @UiThread
  public MusicListFragment_ViewBinding(MusicListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvAddSong = Utils.findRequiredViewAsType(source, R.id.tv_add_song, "field 'tvAddSong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListFragment target = this.target;
    // A second unbind throws rather than passing silently, since the target is cleared after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llEmpty = null;
    target.tvAddSong = null;
  }
}
