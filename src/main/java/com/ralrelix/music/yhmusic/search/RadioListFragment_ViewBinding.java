/*
 * Attaches and later clears the RecyclerView field of a RadioListFragment from its inflated view.
 */
package com.ralrelix.music.yhmusic.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class RadioListFragment_ViewBinding implements Unbinder {
    private RadioListFragment target;

    @UiThread
    public RadioListFragment_ViewBinding(RadioListFragment target, View source) {
        this.target = target;

        // Throws when source lacks a RecyclerView with this id.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadioListFragment target = this.target;
        // Only one unbind is allowed; target is nulled on the first call, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
