/*
 * Binds MyCollectRadioActivity's recyclerview field to the view with id
 * recommend_music_recyclerview and clears it again on unbind. The parent binding handles the
 * fields that BaseServiceActivity declares.
 */
package com.ralrelix.music.yhmusic.radio;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class MyCollectRadioActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private MyCollectRadioActivity target;

  @UiThread
  public MyCollectRadioActivity_ViewBinding(MyCollectRadioActivity target) {
    // Searches the whole window, starting from the decor view, for the bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectRadioActivity_ViewBinding(MyCollectRadioActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCollectRadioActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;

    // Subclass fields are cleared before the base-class bindings.
    super.unbind();
  }
}
