/*
 * Builds a GridView in code from the string array in the arguments bundle. The adapter and the
 * click handler read the same page field, which onCreateView fills before setting the adapter, so
 * both apply the same position rules: the final position is the delete cell, tokens with no
 * drawable draw nothing, and non-empty tokens go to the Activity.
 */
package com.ralrelix.music.common.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralrelix.music.common.emoji.core.ExpressionCache;

/**
 * One page of the emoji panel: a 7 x 4 grid over one ExpressionCache page. The last cell of the
 * page deletes; empty tokens are blank cells. Clicks go to the hosting Activity, which implements
 * the two listeners.
 */
public class ExpressionGridFragment extends Fragment {

    public interface ExpressionClickListener {
        void expressionClick(String str);
    }

    public interface ExpressionDeleteClickListener {
        void expressionDeleteClick(View v);
    }

    /**
     * Filled from the arguments in onCreateView and null before that; the adapter and click
     * handler both depend on it.
     */
    private String[] page;

    public static ExpressionGridFragment newInstance(String[] page) {
        ExpressionGridFragment fragment = new ExpressionGridFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the page comes back when the system recreates the fragment.
        args.putStringArray("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        page = getArguments().getStringArray("page");
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new ExpressionAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The last position is checked first, so whatever token sits there is never sent. The
            // casts throw ClassCastException if the host Activity lacks a listener.
            if (position == page.length - 1) {
                ((ExpressionDeleteClickListener) getActivity()).expressionDeleteClick(view);
            } else if (!page[position].isEmpty()) {
                ((ExpressionClickListener) getActivity()).expressionClick(page[position]);
            }
        });
        return grid;
    }

    private class ExpressionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return page.length;
        }

        @Override
        public Object getItem(int position) {
            return page[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are; only new cells get layout params and padding.
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                // 40 dp by screen density gives 40 px at density 1.0 and 120 px at 3.0; the
                // padding is a fifth of that, 24 px at 3.0.
                int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
                cell = new ImageView(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                cell.setPadding(size / 5, size / 5, size / 5, size / 5);
            }
            Integer res = ExpressionCache.getAllExpressionTable().get(page[position]);
            if (position == page.length - 1) {
                cell.setImageResource(android.R.drawable.ic_input_delete);
            } else if (res != null) {
                cell.setImageResource(res);
            } else {
                // Clears any image left over from a recycled cell when the token has no drawable,
                // for example an empty token.
                cell.setImageDrawable(null);
            }
            return cell;
        }
    }
}
