/*
 * Binds the rv_songmenu RecyclerView and the et_search EditText into AddSongMenuActivity's fields,
 * searching the decor view when no source view is passed, and nulls both fields on unbind.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class AddSongMenuActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private AddSongMenuActivity target;

  @UiThread
  public AddSongMenuActivity_ViewBinding(AddSongMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSongMenuActivity_ViewBinding(AddSongMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout change surfaces at bind time.
    target.rvSongmenu = Utils.findRequiredViewAsType(source, R.id.rv_songmenu, "field 'rvSongmenu'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    AddSongMenuActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSongmenu = null;
    target.etSearch = null;

    super.unbind();
  }
}
