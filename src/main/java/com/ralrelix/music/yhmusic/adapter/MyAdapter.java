/*
 * Builds the "我的" list from two row kinds: expandable title rows (MyTitleItem) and song menu rows
 * (SongMenuList) under them. Tapping a title expands or collapses its children through the
 * library's expand and collapse at the row's adapter position. The arrow icon follows the expanded
 * state on each bind. Menu rows show cover, name and song count, taking the count from the local
 * menu table when that menu is stored there.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.model.MyTitleItem;
import com.ralrelix.music.yhmusic.model.SongMenuList;

import java.util.List;

/** “我的“
 */
public class MyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;

    public MyAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.expandable_item);
        addItemType(TYPE_ITEM, R.layout.dialog_collection_item);
    }

    /**
     * Titles without sub items ignore taps. The position is read at tap time, so it stays correct
     * after rows above have expanded or collapsed.
     */
    private void setItemClick(BaseViewHolder helper, MyTitleItem item) {
        int pos = helper.getAdapterPosition();
        if (item.hasSubItem()) {
            if (item.isExpanded()) {
                collapse(pos);
            } else {
                expand(pos);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity multiItem) {
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                final MyTitleItem item = (MyTitleItem) multiItem;
                // The label joins title and count, so a title "歌单" with count 3 shows "歌单(3)".
                helper.setText(R.id.expand_title, item.title + "(" + item.count + ")")
                        .setImageResource(R.id.expand_img, item.isExpanded()? R.mipmap.ic_my_arrow_down :R.mipmap.ic_arrow_right);
                helper.itemView.setOnClickListener(v -> setItemClick(helper, item));
                // The menu icon's taps go to the child click listener set by the adapter's owner.
                helper.addOnClickListener(R.id.expand_menu);
                break;
            case TYPE_ITEM:
                SongMenuList songMenuList= (SongMenuList) multiItem;
                ImageView image = (ImageView) helper.getView(R.id.image);
                // Menus with privateX 1 pass ic_my_fav to GlideHelper as their default image; all
                // others pass default_cover.
                if (songMenuList.getPrivateX()==1){
                    GlideHelper.setImageResource(image,songMenuList.getImage(),R.drawable.ic_my_fav);
                }else {
                    GlideHelper.setImageResource(image,songMenuList.getImage(),R.drawable.default_cover);
                }
                helper.setText(R.id.menu_name,songMenuList.getSongMenuName());
                // The stored menu's count wins; the list's own count is shown only when no menu
                // with this id is found.
                MenuDBEntity menu = DataBaseAccessor.getInstance().getMenuByIdSyn(songMenuList.getSongMenuId());
                if(menu!=null) helper.setText(R.id.song_sum,menu.getSongnum()+"首");
                else helper.setText(R.id.song_sum,songMenuList.getSongNum()+"首");
        }
    }
}
