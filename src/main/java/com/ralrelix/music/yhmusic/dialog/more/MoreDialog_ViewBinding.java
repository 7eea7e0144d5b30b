/*
 * Binds the song menu dialog's five view fields by id from the inflated layout and clears them
 * again on unbind. Each lookup requires the view to exist and casts it to the field's type.
 */
package com.ralrelix.music.yhmusic.dialog.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class MoreDialog_ViewBinding implements Unbinder {
  private MoreDialog target;

  @UiThread
  public MoreDialog_ViewBinding(MoreDialog target, View source) {
    this.target = target;

    target.moreName = Utils.findRequiredViewAsType(source, R.id.more_name, "field 'moreName'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'moreButton'", Button.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_more_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreDialog target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views.
    target.moreName = null;
    target.moreButton = null;
    target.loginLayout = null;
    target.mRecyclerView = null;
    target.cancel = null;
  }
}
