/*
 * Binds RadioClassifyActivity's recyclerview field to the view with id
 * recommend_music_recyclerview, after the base class binds its own views, and clears it again on
 * unbind.
 */
package com.ralrelix.music.yhmusic.radio;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class RadioClassifyActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
    private RadioClassifyActivity target;

    @UiThread
    public RadioClassifyActivity_ViewBinding(RadioClassifyActivity target) {
        // Without an explicit source view, the lookup starts at the window's decor view, so the
        // whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RadioClassifyActivity_ViewBinding(RadioClassifyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RadioClassifyActivity target = this.target;
        // A second unbind throws, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;

        super.unbind();
    }
}
