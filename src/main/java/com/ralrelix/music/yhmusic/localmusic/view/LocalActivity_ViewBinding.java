/*
 * Binds LocalActivity's pager and tab indicator from its layout and clears them again on unbind,
 * after which the base class handles its own views.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LocalActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
    private LocalActivity target;

    @UiThread
    public LocalActivity_ViewBinding(LocalActivity target) {
        // Without an explicit root, the window's decor view is searched for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocalActivity_ViewBinding(LocalActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails at once, naming the quoted field, if the id is missing or has the
        // wrong type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'indicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        LocalActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;

        super.unbind();
    }
}
