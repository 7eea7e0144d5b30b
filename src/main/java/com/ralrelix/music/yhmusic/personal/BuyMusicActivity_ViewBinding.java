/*
 * ButterKnife binding that assigns BuyMusicActivity's btnBuy and buyLayout from views found by id,
 * throwing if either is missing or mistyped. unbind nulls them again, and a second unbind throws
 * because target has been cleared.
 */
package com.ralrelix.music.yhmusic.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class BuyMusicActivity_ViewBinding implements Unbinder {
    private BuyMusicActivity target;

    @UiThread
    public BuyMusicActivity_ViewBinding(BuyMusicActivity target) {
        // Defaults the source to the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyMusicActivity_ViewBinding(BuyMusicActivity target, View source) {
        this.target = target;

        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
        target.buyLayout = Utils.findRequiredViewAsType(source, R.id.buy_layout, "field 'buyLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyMusicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBuy = null;
        target.buyLayout = null;
    }
}
