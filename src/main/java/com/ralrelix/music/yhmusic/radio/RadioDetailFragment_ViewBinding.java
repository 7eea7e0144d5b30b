/*
 * Looks up the content, image and anchor_name views in the given root and assigns them to
 * RadioDetailFragment's fields. unbind sets those fields to null, so the fragment stops holding
 * views after its view is destroyed.
 */
package com.ralrelix.music.yhmusic.radio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class RadioDetailFragment_ViewBinding implements Unbinder {
    private RadioDetailFragment target;

    @UiThread
    public RadioDetailFragment_ViewBinding(RadioDetailFragment target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing or has the wrong type; the quoted field name
        // identifies it in that error.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'anchorName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.image = null;
        target.anchorName = null;
    }
}
