/*
 * Binds the activity's RecyclerView by id: the one-argument constructor searches the window's
 * decor view, and findRequiredViewAsType throws if the view is missing.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class SongMenuListActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
    private SongMenuListActivity target;

    @UiThread
    public SongMenuListActivity_ViewBinding(SongMenuListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SongMenuListActivity_ViewBinding(SongMenuListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_music_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SongMenuListActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears this class's field before super.unbind clears the base class's bindings.
        target.mRecyclerView = null;

        super.unbind();
    }
}
