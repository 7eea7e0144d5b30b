/*
 * Binds the views of SubmitSongMenuActivity's layout into its fields and releases them again. The
 * one-argument constructor takes the window's decor view as the root and delegates to the
 * two-argument one. That constructor first lets the superclass bind its own views, then looks up
 * each view by id into the activity's fields. unbind reverses this: it nulls the fields, then
 * hands back to the superclass.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class SubmitSongMenuActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private SubmitSongMenuActivity target;

  @UiThread
  public SubmitSongMenuActivity_ViewBinding(SubmitSongMenuActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content view
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitSongMenuActivity_ViewBinding(SubmitSongMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not of
    // the given class. A layout change therefore fails here at bind time rather than later as a
    // null field.
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
    target.rlFail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'rlFail'", RelativeLayout.class);
    target.rlPass = Utils.findRequiredViewAsType(source, R.id.rl_pass, "field 'rlPass'", RelativeLayout.class);
    target.rlUnPass = Utils.findRequiredViewAsType(source, R.id.rl_unpass, "field 'rlUnPass'", RelativeLayout.class);
    target.tvSuccRetract = Utils.findRequiredViewAsType(source, R.id.tv_succ_retract, "field 'tvSuccRetract'", TextView.class);
    target.tvFailBtn = Utils.findRequiredViewAsType(source, R.id.tv_fail_btn, "field 'tvFailBtn'", TextView.class);
    target.tvPassBtn = Utils.findRequiredViewAsType(source, R.id.tv_pass_btn, "field 'tvPassBtn'", TextView.class);
    target.tvUnPassBtn = Utils.findRequiredViewAsType(source, R.id.tv_unpass_btn, "field 'tvUnPassBtn'", TextView.class);
    target.tvFailDes = Utils.findRequiredViewAsType(source, R.id.tv_fail_des, "field 'tvFailDes'", TextView.class);
    target.tvPassOpinion = Utils.findRequiredViewAsType(source, R.id.tv_pass_opinion, "field 'tvPassOpinion'", TextView.class);
    target.tvUnPassOpinion = Utils.findRequiredViewAsType(source, R.id.tv_unpass_opinion, "field 'tvUnPassOpinion'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitSongMenuActivity target = this.target;
    // target is nulled on the first call, so a second unbind reaches this throw instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSuccess = null;
    target.rlFail = null;
    target.rlPass = null;
    target.rlUnPass = null;
    target.tvSuccRetract = null;
    target.tvFailBtn = null;
    target.tvPassBtn = null;
    target.tvUnPassBtn = null;
    target.tvFailDes = null;
    target.tvPassOpinion = null;
    target.tvUnPassOpinion = null;

    // The superclass unbinds last, after this class has released its own fields.
    super.unbind();
  }
}
