/*
 * Connects UserInfoActivity's annotated view fields to the views in its layout and releases them
 * later. The constructor that takes only the activity searches the window's decor view. The base
 * class binding runs first, then each field is looked up by id. unbind clears these fields before
 * handing off to the base class.
 */
package com.ralrelix.music.yhmusic.personal;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserInfoActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
    private UserInfoActivity target;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails at bind time if the id is absent from source or the view is not of the
        // given class; the string names the field in that error.
        target.mBackdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'mBackdrop'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.transparent_toolbar, "field 'toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'indicator'", MagicIndicator.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.transparent_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userImage'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second call to unbind ends here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackdrop = null;
        target.toolbar = null;
        target.viewPager = null;
        target.appbar = null;
        target.indicator = null;
        target.toolbarTitle = null;
        target.userImage = null;
        target.userName = null;

        // The base class fields are released after this class's own fields.
        super.unbind();
    }
}
