/*
 * Binds the rv_song RecyclerView into AddSongListActivity's rvSong field, searching the activity's
 * decor view when no source view is given, and clears it again on unbind.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class AddSongListActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private AddSongListActivity target;

  @UiThread
  public AddSongListActivity_ViewBinding(AddSongListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSongListActivity_ViewBinding(AddSongListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rvSong'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddSongListActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view field is cleared before the parent binding unbinds.
    target.rvSong = null;

    super.unbind();
  }
}
