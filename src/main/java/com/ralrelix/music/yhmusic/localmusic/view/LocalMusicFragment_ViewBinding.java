/*
 * Connects LocalMusicFragment's RecyclerView field to the view with id
 * recommend_music_recyclerview in the inflated layout. unbind then clears that field, and a second
 * unbind throws IllegalStateException.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;

public class LocalMusicFragment_ViewBinding implements Unbinder {
    private LocalMusicFragment target;

    @UiThread
    public LocalMusicFragment_ViewBinding(LocalMusicFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or it is not a RecyclerView.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalMusicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind hits the check above.
        this.target = null;

        target.mRecyclerview = null;
    }
}
