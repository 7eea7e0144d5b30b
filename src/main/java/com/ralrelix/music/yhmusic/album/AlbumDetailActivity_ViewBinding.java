/*
 * Links AlbumDetailActivity's four view fields to views found by id and clears them again on
 * unbind. The one-argument constructor searches the activity's whole window.
 */
package com.ralrelix.music.yhmusic.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null once unbind has run, which is how a second call is detected.
     */
    private AlbumDetailActivity target;

    @UiThread
    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and type to exist. The quoted field name is
        // used only in the error message when it does not.
        target.albumImage = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'albumImage'", ImageView.class);
        target.albumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'albumName'", TextView.class);
        target.albumText = Utils.findRequiredViewAsType(source, R.id.album_text, "field 'albumText'", TextView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumDetailActivity target = this.target;
        // A binding can be undone only once, and a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.albumImage = null;
        target.albumName = null;
        target.albumText = null;
        target.close = null;
    }
}
