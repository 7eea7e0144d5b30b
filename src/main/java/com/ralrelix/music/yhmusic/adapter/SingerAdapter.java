/*
 * Drives an indexed singer ListView built from a flat list of DataItem rows. Each row's type picks
 * one of four layouts: letter header (0), singer row (1), hot singer grid (2) and recent singer
 * grid (3). updateData replaces the rows, getSelectIndex maps an index letter to a row position,
 * and getView binds each row. Every tap on a row or grid cell ends in
 * SingerAdapterListener.singerDidClick.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.DataItem;
import com.ralrelix.music.yhmusic.model.SingerList;
import com.ralrelix.music.yhmusic.singer.parse.Singer;
import com.ralrelix.music.yhmusic.singer.parse.SingerParseUtil;

import java.util.ArrayList;
import java.util.List;

public class SingerAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows; updateData refills it rather than keeping the caller's
     * list.
     */
    private List<DataItem> dataItemList = new ArrayList<>();
    /**
     * Backing lists for the two grid headers, set by callers before those rows bind. Grid click
     * handlers index into them by cell position, so they must match what the grids show.
     */
    public List<SingerList> mHotSingerList = new ArrayList<>();
    public List<SingerList> mFreSingerList = new ArrayList<>();

    private Context mContext;
    /**
     * One long-lived inner adapter per grid, reused on every bind of its header row.
     */
    private HotSingerAdapter mHotAdapter = new HotSingerAdapter();
    private HotSingerAdapter mRecentAdapter = new HotSingerAdapter();
    private SingerAdapterListener mListener;

    public interface SingerAdapterListener {
        void singerDidClick(Singer singer);
    }

    public SingerAdapter(Context context, SingerAdapterListener listener) {
        mListener = listener;
        mContext = context;
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the rows are replaced and the list
     * redraws.
     */
    public void updateData(List<DataItem> dataItems) {
        if (dataItems == null) {
            return;
        }
        dataItemList.clear();
        dataItemList.addAll(dataItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the position of the first non-singer item for the given index character, or -1.
     */
    public int getSelectIndex(String character) {
        // Only rows other than singers (type 1) are matched, and the first match wins, so those
        // rows need a non-null character. For rows [header A, singer, header B], asking for "B"
        // returns 2.
        for (DataItem dataItem : this.dataItemList) {
            if ((dataItem.getType() != 1) && (dataItem.getCharacter().equals(character))) {
                return this.dataItemList.indexOf(dataItem);
            }
        }
        return -1;
    }

    public int getCount() {
        return this.dataItemList.size();
    }

    public DataItem getItem(int position) {
        return (DataItem) this.dataItemList.get(position);
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // The holder stays null for a type outside 0 to 3, and getView then returns no view.
        ViewHolder holder = null;
        switch (getItemViewType(position)) {
            // A layout is inflated only when no recycled view came in. ListView hands back only
            // views of the same type, so the tag is the holder built for that layout.
            case 0:
                if (view == null) {
                    view = LayoutInflater.from(this.mContext).inflate(R.layout.singer_character_item, parent, false);
                    holder = new ViewHolder();
                    holder.nameView = ((TextView) view.findViewById(R.id.name_view));
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                break;
            case 1:
                if (view == null) {
                    view = LayoutInflater.from(this.mContext).inflate(R.layout.singer_item, parent, false);
                    holder = new ViewHolder();
                    holder.imageView = ((ImageView) view.findViewById(R.id.image_view));
                    holder.nameView = ((TextView) view.findViewById(R.id.name_view));
                    holder.lineView = view.findViewById(R.id.line);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                break;
            case 2:
                if (view == null) {
                    view = LayoutInflater.from(this.mContext).inflate(R.layout.hot_singer_header, parent, false);
                    holder = new ViewHolder();
                    holder.recyclerView = ((RecyclerView) view.findViewById(R.id.hot_singer_view));
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                break;
            case 3:
                if (view == null) {
                    view = LayoutInflater.from(this.mContext).inflate(R.layout.recently_singer_header, parent, false);
                    holder = new ViewHolder();
                    holder.recyclerView = ((RecyclerView) view.findViewById(R.id.recently_singer_view));
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                break;
        }
        if (holder == null) {
            return null;
        }
        DataItem dataItem = this.dataItemList.get(position);
        switch (dataItem.getType()) {
            case 0:
                holder.nameView.setText(dataItem.getCharacter());
                // Clearing the listener gives a letter header no tap action.
                view.setOnClickListener(null);
                break;
            case 1:
                holder.nameView.setText(dataItem.getSinger().name);
                holder.imageView.setImageResource(R.drawable.ic_default_singer);
                // INVISIBLE hides the divider under a group's last singer while keeping its space.
                holder.lineView.setVisibility(dataItem.isBottom() ? View.INVISIBLE : View.VISIBLE);
                // The lambda captures this row's DataItem, so each bind replaces a recycled view's
                // listener.
                view.setOnClickListener(clickedView -> {
                    if (this.mListener != null) {
                        this.mListener.singerDidClick(dataItem.getSinger());
                    }
                });
                // The placeholder set above shows until GlideHelper loads the URL that
                // SingerParseUtil derives from the singer's image field.
                GlideHelper.setCircleImageResource(holder.imageView, SingerParseUtil.getSingerImage(dataItem.getSinger().image), R.drawable.ic_default_singer);
                break;
            case 2: {
                GridLayoutManager mgr = new GridLayoutManager(this.mContext, 4);
                holder.recyclerView.setLayoutManager(mgr);
                holder.recyclerView.setAdapter(mHotAdapter);
                holder.recyclerView.setFocusable(false);
                // setNewData hands the current hot list to the grid on each bind, so changes to
                // mHotSingerList show when this row next redraws.
                this.mHotAdapter.setNewData(this.mHotSingerList);
                this.mHotAdapter.setOnItemClickListener((baseAdapter, clickedView, clickedPosition) -> {
                    // The cell position indexes mHotSingerList directly. The Singer passed on
                    // carries only the id, turned into a string.
                    SingerList info = this.mHotSingerList.get(clickedPosition);
                    if (mListener != null) {
                        Singer singer = new Singer();
                        singer.id = info.getSingerId() + "";
                        this.mListener.singerDidClick(singer);
                    }
                });
                break;
            }
            // Same as the hot grid, but backed by mRecentAdapter and mFreSingerList.
            case 3: {
                GridLayoutManager mgr = new GridLayoutManager(this.mContext, 4);
                holder.recyclerView.setLayoutManager(mgr);
                holder.recyclerView.setAdapter(mRecentAdapter);
                holder.recyclerView.setFocusable(false);
                mRecentAdapter.setNewData(this.mFreSingerList);
                mRecentAdapter.setOnItemClickListener((baseAdapter, clickedView, clickedPosition) -> {
                    SingerList info = this.mFreSingerList.get(clickedPosition);
                    if (mListener != null) {
                        Singer singer = new Singer();
                        singer.id = info.getSingerId() + "";
                        this.mListener.singerDidClick(singer);
                    }
                });
                break;
            }
        }

        return view;
    }

    /**
     * Must stay 4, because ListView needs every type from getItemViewType to lie between 0 and
     * this count minus one.
     */
    public int getViewTypeCount() {
        return 4;
    }

    public int getItemViewType(int position) {
        // Positions past the end fall back to type 0.
        if (position < this.dataItemList.size()) {
            return ((DataItem) this.dataItemList.get(position)).getType();
        }
        return 0;
    }

    /**
     * One holder serves all four layouts, and each layout fills only its own fields; a letter
     * header sets only nameView.
     */
    public class ViewHolder {
        ImageView imageView;
        View lineView;
        TextView nameView;
        RecyclerView recyclerView;
    }
}
