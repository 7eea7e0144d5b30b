/*
 * Fills each row of the vip_list_item layout with a VipListInfo's coin amount, its price in yuan
 * and a fixed recharge label.
 */
package com.ralrelix.music.yhmusic.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.personal.model.VipListInfo;

public class SnowIconAdapter extends BaseQuickAdapter<VipListInfo, BaseViewHolder> {

    public SnowIconAdapter() {
        super(R.layout.vip_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VipListInfo vipListInfo) {
        baseViewHolder.setText(R.id.number, vipListInfo.getSnowGold() + "雪币")
                .setText(R.id.price, vipListInfo.getPrice() + "元")
                .setText(R.id.open, "充值");
        // Registers the button as a child click target, so its clicks reach the adapter's
        // item-child click listener instead of being handled here.
        baseViewHolder.addOnClickListener(R.id.open);
    }
}
