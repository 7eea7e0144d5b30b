/*
 * Switches a pager title's text style: SkinCompatTextLabel on enter, SkinCompatTextControl on
 * leave. The percentages are ignored, so the change happens at once. The selection callbacks are
 * empty and replace the parent's behaviour.
 */
package com.ralrelix.music.yhmusic.widget;

import android.content.Context;

import com.ralrelix.music.yhmusic.R;

public class ColorTransitionPagerTitleView extends MySimplePagerTitleView {
    private Context context;

    /**
     * The context is kept because setTextAppearance(Context, int) needs it on every enter and
     * leave.
     */
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextAppearance(context, R.style.SkinCompatTextControl);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextAppearance(context, R.style.SkinCompatTextLabel);
    }

    /**
     * Selection leaves the style alone; only onEnter and onLeave change it.
     */
    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }
}
