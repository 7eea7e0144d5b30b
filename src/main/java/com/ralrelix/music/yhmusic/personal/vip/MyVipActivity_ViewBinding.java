/*
 * Binds myVipLayout on a MyVipActivity, on top of the bindings made by its BaseServiceActivity
 * base binding.
 */
package com.ralrelix.music.yhmusic.personal.vip;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class MyVipActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private MyVipActivity target;

  @UiThread
  public MyVipActivity_ViewBinding(MyVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVipActivity_ViewBinding(MyVipActivity target, View source) {
    // The base class binds its own fields first, from the same source view.
    super(target, source);

    this.target = target;

    target.myVipLayout = Utils.findRequiredViewAsType(source, R.id.my_vip_layout, "field 'myVipLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyVipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myVipLayout = null;

    // The subclass field is cleared before the base bindings, and a repeat unbind throws before
    // reaching either.
    super.unbind();
  }
}
