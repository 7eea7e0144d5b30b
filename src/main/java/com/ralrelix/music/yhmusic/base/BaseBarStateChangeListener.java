/*
 * Turns the app bar's raw offset callbacks into a call for every offset plus a call only when the
 * bar moves between expanded, collapsed and in-between. Subclasses implement both hooks.
 */
package com.ralrelix.music.yhmusic.base;

import android.support.design.widget.AppBarLayout;

/**
 * Reports the app bar's offset on every change, and its state when it becomes fully expanded,
 * fully collapsed or in between.
 */
public abstract class BaseBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so the first callback at offset 0 reports EXPANDED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Runs on every offset change, before the state is worked out.
        onOffSetChanged(appBarLayout, verticalOffset);
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        // Repeated offsets in the same state produce no further onStateChanged calls.
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onOffSetChanged(AppBarLayout appBarLayout, int verticalOffset);
}
