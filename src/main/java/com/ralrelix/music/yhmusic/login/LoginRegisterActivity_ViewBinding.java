/*
 * Binds the seven view fields of LoginRegisterActivity to their layout views and sets them back to
 * null on unbind.
 */
package com.ralrelix.music.yhmusic.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
  private LoginRegisterActivity target;

  @UiThread
  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
    // With only the activity given, the window's decor view becomes the search root, so every id
    // must be present in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or of another type, so a layout lacking
    // any of these ids fails at bind time rather than on a later click.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'login'", Button.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", Button.class);
    target.visitorLogin = Utils.findRequiredViewAsType(source, R.id.login_visitor, "field 'visitorLogin'", TextView.class);

    target.qqLogin = Utils.findRequiredViewAsType(source, R.id.qq_login, "field 'qqLogin'",
LinearLayout.class);
    target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.wechat_login, "field 'wechatLogin'",
LinearLayout.class);
    target.sinaLogin = Utils.findRequiredViewAsType(source, R.id.sina_login, "field 'sinaLogin'",
LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRegisterActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.login = null;
    target.register = null;
    target.visitorLogin = null;
    target.qqLogin = null;
    target.wechatLogin = null;
    target.sinaLogin = null;
  }
}
