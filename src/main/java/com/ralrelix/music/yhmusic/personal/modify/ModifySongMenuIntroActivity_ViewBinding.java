/*
 * Looks up the tvRight and etIntro views of a ModifySongMenuIntroActivity by id, assigns them to
 * its fields, and nulls them when unbound.
 */
package com.ralrelix.music.yhmusic.personal.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class ModifySongMenuIntroActivity_ViewBinding implements Unbinder {
  private ModifySongMenuIntroActivity target;

  @UiThread
  public ModifySongMenuIntroActivity_ViewBinding(ModifySongMenuIntroActivity target) {
    // The decor view is used as the search root when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySongMenuIntroActivity_ViewBinding(ModifySongMenuIntroActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // A missing view, or one of the wrong type, raises an error naming the etIntro field instead
    // of leaving it null.
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySongMenuIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.etIntro = null;
  }
}
