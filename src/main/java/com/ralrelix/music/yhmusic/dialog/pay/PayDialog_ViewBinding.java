/*
 * Binds and releases the pay dialog's three views for ButterKnife. The constructor looks up each
 * id in the inflated layout and assigns it to the matching field of the dialog, and fails if a
 * view is missing or has another type. unbind clears those fields and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.ralrelix.music.yhmusic.dialog.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target, View source) {
    this.target = target;

    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalanceView'", TextView.class);
    target.mBuyButton = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBuyButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPriceView = null;
    target.mBalanceView = null;
    target.mBuyButton = null;
  }
}
