// Stand-in for MagicIndicator (not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** Wraps a title view and shows a badge view placed by the x/y rules against the title's text. */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;
    private boolean mAutoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (mInnerPagerTitleView != null) {
            removeView((View) mInnerPagerTitleView);
        }
        mInnerPagerTitleView = innerPagerTitleView;
        addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBadgeView(View badgeView) {
        if (mBadgeView != null) {
            removeView(mBadgeView);
        }
        mBadgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule rule) {
        mXBadgeRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        mYBadgeRule = rule;
        requestLayout();
    }

    /** When true, selecting this title removes its badge. */
    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null || mInnerPagerTitleView == null) {
            return;
        }
        View inner = (View) mInnerPagerTitleView;
        int x = mXBadgeRule == null ? mBadgeView.getLeft() : anchor(inner, mXBadgeRule);
        int y = mYBadgeRule == null ? mBadgeView.getTop() : anchor(inner, mYBadgeRule);
        mBadgeView.layout(x, y, x + mBadgeView.getMeasuredWidth(), y + mBadgeView.getMeasuredHeight());
    }

    /** Text bounds are taken as centred in a TextView; any other view's content is the view. */
    private int anchor(View inner, BadgeRule rule) {
        // The library reads content edges from titles that report them
        // (IMeasurablePagerTitleView); this stub instead measures a TextView's text and takes it
        // as centred, so a 100 px wide view with 40 px of text puts CONTENT_RIGHT at its left + 70
        // plus the offset.
        if (rule.mAnchor == BadgeAnchor.CONTENT_RIGHT) {
            int textWidth = inner.getWidth();
            if (inner instanceof TextView) {
                TextView text = (TextView) inner;
                textWidth = (int) text.getPaint().measureText(text.getText().toString());
            }
            return inner.getLeft() + (inner.getWidth() + textWidth) / 2 + rule.mOffset;
        }
        int textHeight = inner.getHeight();
        if (inner instanceof TextView) {
            Paint.FontMetrics metrics = ((TextView) inner).getPaint().getFontMetrics();
            textHeight = (int) (metrics.descent - metrics.ascent);
        }
        return inner.getTop() + (inner.getHeight() - textHeight) / 2 + rule.mOffset;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mInnerPagerTitleView.onSelected(index, totalCount);
        if (mAutoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mInnerPagerTitleView.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
    }
}
