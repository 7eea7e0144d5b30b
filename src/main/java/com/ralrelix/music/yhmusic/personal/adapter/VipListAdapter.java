/*
 * Lists membership plans in a RecyclerView. Each row shows a plan's day count and price, and its
 * button starts PayActivity for that plan. update can swap in a new list later, which redraws
 * every row. The activity passed in is used only to launch payment.
 */
package com.ralrelix.music.yhmusic.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.pay.PayActivity;
import com.ralrelix.music.yhmusic.personal.model.VipListInfo;

import java.util.List;
import java.util.Locale;

public class VipListAdapter extends RecyclerView.Adapter<VipListAdapter.ItemView> {

    private List<VipListInfo> mList;
    private Activity activity;

    public VipListAdapter(List<VipListInfo> list, Activity activity) {
        mList = list;
        this.activity = activity;
    }

    /**
     * Replaces the stored reference instead of copying the list, then redraws all rows. Passing
     * null falls back to the placeholder row count.
     */
    public void update(List<VipListInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ItemView(layoutInflater.inflate(R.layout.vip_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemView holder, int position) {
        if (mList != null){
            VipListInfo vipListInfo = mList.get(position);
            // Both numbers are formatted with %d, so getDays and getPrice must return integer
            // types. For example, a 30-day plan priced at 15 shows "30天" and "15元".
            holder.number.setText(String.format(Locale.CHINESE,"%d天",vipListInfo.getDays()));
            holder.price.setText(String.format(Locale.CHINESE,"%d元",vipListInfo.getPrice()));
            holder.open.setOnClickListener(v -> {
                Intent intent = new Intent(activity,PayActivity.class);
                // The price and day count are passed as strings, and productstype "member" marks
                // the purchase as a membership.
                intent.putExtra("price", String.valueOf(vipListInfo.getPrice()));
                intent.putExtra("productstype", "member");
                intent.putExtra("products", String.valueOf(vipListInfo.getDays()));
                activity.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null){
            return mList.size();
        }
        // With no list, three rows are reported. onBindViewHolder then leaves those rows as
        // inflated, with no text set and no click handler.
        return 3;
    }

    class ItemView extends RecyclerView.ViewHolder {

        private TextView number;
        private TextView price;
        private Button open;

        public ItemView(View itemView) {
            super(itemView);
            number = (TextView) itemView.findViewById(R.id.number);
            price = (TextView) itemView.findViewById(R.id.price);
            open = (Button) itemView.findViewById(R.id.open);
        }
    }
}
