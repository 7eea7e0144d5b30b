/*
 * Shows song menus with cover, name and song count, each with a check box. The checked state lives
 * in the SongMenuList item, not the view. Row taps, the box itself and selectAll all write that
 * flag. selectAll flips the shared isSelect mode and applies it to every item, and setUnChek
 * clears every item's flag.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.SongMenuList;

import java.util.List;

/**管理歌单（收藏和歌单）
 */
 public class MenuManagerAdapter extends BaseItemDraggableAdapter<SongMenuList, BaseViewHolder> {

    public MenuManagerAdapter(List<SongMenuList> data) {
        super(R.layout.fragment_menu_manager, data);
    }
    private boolean isSelect;
    /**
     * Calls alternate: the first checks all items and retitles the menu entry "取消全选", the next
     * unchecks all and sets "全选" back.
     */
    public void selectAll(MenuItem item){
        if (isSelect){
            isSelect=false;
            item.setTitle("全选");
        }else{
            isSelect=true;
            item.setTitle("取消全选");
        }
        for (SongMenuList playList : getData()) {
            playList.setCheck(isSelect);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SongMenuList item) {
        helper.setText(R.id.menu_name, item.getSongMenuName())
                .setText(R.id.menu_sum, item.getSongNum() + "首");
        GlideHelper.setImageResource((ImageView) helper.getView(R.id.song_menu_img),item.getImage(),R.drawable.default_cover);
        helper.itemView.setOnClickListener(v -> {
            if (item.isCheck()){
                item.setCheck(false);
                helper.setChecked(R.id.checkbox,false);
            }else {
                item.setCheck(true);
                helper.setChecked(R.id.checkbox,true);
            }
        });
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // The listener is attached before setChecked, so when a recycled box changes state here it
        // writes into this row's item and not into the item bound earlier.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setCheck(isChecked));
        checkBox.setChecked(item.isCheck());
    }

    /**
     * Changes only the item flags and calls no notify method, so boxes already on screen change
     * only after their next bind.
     */
    public void setUnChek() {
        for (SongMenuList playList : getData()) {
            playList.setCheck(false);
        }
    }
}
