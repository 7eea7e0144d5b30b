/*
 * Finds the fragment's recycler view by id in the inflated layout and clears it on unbind; the
 * fragment keeps this object as its Unbinder and unbinds it in onDestroyView.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class LocalAlbumbFragment_ViewBinding implements Unbinder {
    private LocalAlbumbFragment target;

    @UiThread
    public LocalAlbumbFragment_ViewBinding(LocalAlbumbFragment target, View source) {
        this.target = target;

        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalAlbumbFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;
    }
}
