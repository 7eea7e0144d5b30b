/*
 * Binds the activity's view fields by looking each resource id up in a source view and casting the
 * result to the field's type, then clears them again on unbind. The one-argument constructor uses
 * the window's decor view as the source. The base binding runs with the same target and source
 * before these fields are set.
 */
package com.ralrelix.music.yhmusic.singer.info;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SingerInfoActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
    private SingerInfoActivity target;

    @UiThread
    public SingerInfoActivity_ViewBinding(SingerInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingerInfoActivity_ViewBinding(SingerInfoActivity target, View source) {
        // The base binding runs first here and is unbound last in unbind, so the order of the two
        // levels mirrors itself.
        super(target, source);

        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong type fails here, with the
        // field name in the message.
        target.mBackdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'mBackdrop'", ImageView.class);
        target.collectState = Utils.findRequiredViewAsType(source, R.id.collect_state, "field 'collectState'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.transparent_toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", FrameLayout.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'indicator'", MagicIndicator.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.transparent_toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SingerInfoActivity target = this.target;
        // A second unbind throws, since target is set to null just below to mark the binding as
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any access to these views through the activity sees null.
        target.mBackdrop = null;
        target.collectState = null;
        target.tvName = null;
        target.toolbar = null;
        target.viewPager = null;
        target.appbar = null;
        target.collapsingToolbar = null;
        target.bottomContainer = null;
        target.indicator = null;
        target.toolbarTitle = null;

        super.unbind();
    }
}
