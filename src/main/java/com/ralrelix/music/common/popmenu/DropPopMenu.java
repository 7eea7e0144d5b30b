/*
 * Builds a popup in code: a vertical LinearLayout holding a TriangleView and a ListView, inside a
 * focusable PopupWindow with a transparent background that closes on outside touch. The list, text
 * colour, icon switch and selected index are stored in fields that MenuAdapter reads when it
 * builds rows, so changes show on the next show. show sets the triangle offset, measures every
 * row, fixes the list width and refreshes the adapter before dropping the popup under the anchor.
 */
package com.ralrelix.music.common.popmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrelix.music.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu under an anchor view: a small triangle pointing at the anchor above a list of
 * item titles. With icons shown, the selected item carries its icon at the right. Picking an
 * item reports it and closes the menu.
 */
public class DropPopMenu {
    private final Activity mActivity;
    private PopupWindow mPopupWindow;
    private final TriangleView mTriangle;
    private final ListView mListView;
    /**
     * setMenuList replaces this list without copying it; the adapter and the click handler both
     * index into whatever list is current.
     */
    private List<PopMenuItem> mMenuList = new ArrayList<>();
    private int mItemTextColor = 0xFF3B3B3B;
    private boolean mIsShowIcon;
    /**
     * -1 means no row shows an icon.
     */
    private int mSelectIndex = -1;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, PopMenuItem menuItem);
    }

    public DropPopMenu(Activity activity) {
        mActivity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        mTriangle = new TriangleView(activity);
        // The triangle is 14 x 7 dp; show moves it sideways through its left margin.
        root.addView(mTriangle, new LinearLayout.LayoutParams(ScreenUtils.dp2px(14), ScreenUtils.dp2px(7)));
        mListView = new ListView(activity);
        mListView.setDivider(null);
        mListView.setAdapter(new MenuAdapter());
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mOnItemClickListener != null) {
                // The position indexes mMenuList directly, because the list has no header rows.
                mOnItemClickListener.onItemClick(parent, view, position, id, mMenuList.get(position));
            }
            // Every pick closes the menu, even when no listener is set.
            mPopupWindow.dismiss();
        });
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The last argument makes the window focusable, so it takes touches and the back key.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Colour 0 is fully transparent, so the non-null background adds nothing visible behind
        // the triangle and list.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setMenuList(List<PopMenuItem> menuList) {
        mMenuList = menuList;
    }

    public void setTriangleIndicatorViewColor(int color) {
        // Changes the paint directly, so the new colour shows on the triangle's next draw.
        mTriangle.mPaint.setColor(color);
    }

    /** The background of the list part. */
    public void setBackgroundResource(int resId) {
        mListView.setBackgroundResource(resId);
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
    }

    public void setIsShowIcon(boolean isShowIcon) {
        mIsShowIcon = isShowIcon;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    /**
     * Shows the menu below the anchor, with the triangle offset px from the menu's left edge.
     */
    public void show(View anchor, int offset) {
        ((LinearLayout.LayoutParams) mTriangle.getLayoutParams()).leftMargin = offset;
        // A ListView measures only its first row for wrap_content, so it gets the widest row's width
        BaseAdapter adapter = (BaseAdapter) mListView.getAdapter();
        // Each row is built and measured with no constraint, and the widest one wins: rows of 80,
        // 140 and 110 px give a 140 px list.
        int width = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, mListView);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = Math.max(width, row.getMeasuredWidth());
        }
        // Written into the existing params; showing the popup right after lays the list out at
        // this width.
        mListView.getLayoutParams().width = width;
        // Rebinds the rows so they pick up the current list, colour and selected index.
        adapter.notifyDataSetChanged();
        // Gravity.START lines up the popup's start edge with the anchor's, and the triangle offset
        // is measured from that edge.
        mPopupWindow.showAsDropDown(anchor, 0, 0, Gravity.START);
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMenuList.size();
        }

        @Override
        public PopMenuItem getItem(int position) {
            return mMenuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMenuList.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a plain TextView. Every property is set again below, so nothing carries
            // over from a recycled row.
            TextView tv = convertView != null ? (TextView) convertView : new TextView(mActivity);
            int padding = ScreenUtils.dp2px(12);
            // Horizontal padding is twice the vertical: 24 dp and 12 dp.
            tv.setPadding(padding * 2, padding, padding * 2, padding);
            tv.setCompoundDrawablePadding(padding);
            tv.setTextColor(mItemTextColor);
            tv.setText(getItem(position).getItemTitle());
            // The icon shows only on the selected row and only with icons switched on; a null icon
            // leaves the row without a drawable.
            boolean icon = mIsShowIcon && position == mSelectIndex;
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, icon ? getItem(position).getIcon() : null, null);
            return tv;
        }
    }

    /** The small upward triangle above the list. */
    private static class TriangleView extends View {
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        TriangleView(Context context) {
            super(context);
            mPaint.setColor(0xFFFFFFFF);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            // The apex is at the top centre and the base runs along the bottom, so the triangle
            // points up at the anchor.
            mPath.moveTo(getWidth() / 2f, 0);
            mPath.lineTo(getWidth(), getHeight());
            mPath.lineTo(0, getHeight());
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
