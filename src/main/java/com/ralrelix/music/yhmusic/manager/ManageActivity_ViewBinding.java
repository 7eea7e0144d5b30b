/*
 * Looks up ManageActivity's views by id inside a root view and assigns them to the activity's
 * fields, after the parent binding has done its own fields. unbind clears the fields again.
 */
package com.ralrelix.music.yhmusic.manager;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class ManageActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private ManageActivity target;

  @UiThread
  public ManageActivity_ViewBinding(ManageActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageActivity_ViewBinding(ManageActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so the layout must contain all seven ids.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", TextView.class);
    target.addTo = Utils.findRequiredViewAsType(source, R.id.add_to, "field 'addTo'", TextView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ManageActivity target = this.target;
    // Clearing target makes a second unbind call throw instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.recyclerView = null;
    target.play = null;
    target.addTo = null;
    target.down = null;
    target.delete = null;
    target.bottomMenu = null;

    // Clears this class's fields before handing over to the parent's unbind.
    super.unbind();
  }
}
