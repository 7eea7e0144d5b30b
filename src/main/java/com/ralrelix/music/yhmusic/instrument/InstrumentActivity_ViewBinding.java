/*
 * Butter Knife binding for InstrumentActivity. The constructors find the recycler view and the
 * root layout by ID and assign them to the activity's fields, and unbind clears them. The parent
 * binding handles the base activity's views, so super runs first when binding and last when
 * unbinding.
 */
package com.ralrelix.music.yhmusic.instrument;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class InstrumentActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
    private InstrumentActivity target;

    @UiThread
    public InstrumentActivity_ViewBinding(InstrumentActivity target) {
        // Searches for views under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InstrumentActivity_ViewBinding(InstrumentActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the ID is missing or the view has another type; the
        // string names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_activity_collection_radio, "field 'mRootLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InstrumentActivity target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRootLayout = null;

        super.unbind();
    }
}
