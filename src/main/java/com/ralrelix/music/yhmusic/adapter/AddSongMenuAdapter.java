/*
 * Binds song menus for a picker list, showing cover, name and song count. The count comes from the
 * local database when it has that menu, and otherwise from the value on the list item.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.model.SongMenuList;

import java.util.List;

public class AddSongMenuAdapter extends BaseQuickAdapter<SongMenuList, BaseViewHolder> {
    public AddSongMenuAdapter() {
        super(R.layout.dialog_collection_item);
    }

    public AddSongMenuAdapter(@Nullable List<SongMenuList> data) {
        super(R.layout.dialog_collection_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongMenuList songMenuList) {
            ImageView image = helper.getView(R.id.image);
            // A menu with getPrivateX() == 1 gets ic_my_fav as its fallback image. Every other
            // menu gets default_cover.
            if (songMenuList.getPrivateX() == 1) {
                GlideHelper.setImageResource(image, songMenuList.getImage(), R.drawable.ic_my_fav);
            } else {
                GlideHelper.setImageResource(image, songMenuList.getImage(), R.drawable.default_cover);
            }
            helper.setText(R.id.menu_name, songMenuList.getSongMenuName());
            // The database is queried once per bind, on the thread doing the binding. A local
            // entry wins over the item's own count, so a count changed locally shows even if the
            // list data is stale. For example, songnum 12 is shown as "12首".
            MenuDBEntity entity = DataBaseAccessor.getInstance().getMenuByIdSyn(songMenuList.getSongMenuId());
            if (entity != null) {
                helper.setText(R.id.song_sum, entity.getSongnum() + "首");
            } else {
                helper.setText(R.id.song_sum, songMenuList.getSongNum() + "首");
            }
    }
}
