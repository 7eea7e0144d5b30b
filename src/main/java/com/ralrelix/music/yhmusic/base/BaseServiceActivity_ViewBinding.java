/*
 * ButterKnife binding for BaseServiceActivity. The constructor finds loading_progress in the given
 * view and assigns it to progressBar, failing if the view is missing or has the wrong type, and
 * unbind clears that field. The one-argument constructor binds against the window's decor view.
 */
package com.ralrelix.music.yhmusic.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class BaseServiceActivity_ViewBinding implements Unbinder {
    private BaseServiceActivity target;

    @UiThread
    public BaseServiceActivity_ViewBinding(BaseServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseServiceActivity_ViewBinding(BaseServiceActivity target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseServiceActivity target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
    }
}
