/*
 * Binds each SongMenuList to a dialog_collection_item row: the menu name, the song count with the
 * suffix "首" (12 becomes "12首"), and a cover image.
 */
package com.ralrelix.music.yhmusic.manager;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.SongMenuList;

import java.util.List;

public class CollectionDialogAdapter extends BaseQuickAdapter<SongMenuList,BaseViewHolder> {

    public CollectionDialogAdapter(@Nullable List<SongMenuList> data) {
        super(R.layout.dialog_collection_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongMenuList item) {
        helper.setText(R.id.menu_name,item.getSongMenuName())
                .setText(R.id.song_sum,item.getSongNum() + "首");

        // Loads the item's image into the row through GlideHelper, using default_cover as the
        // fallback resource.
        GlideHelper.setImageResource((ImageView)helper.getView(R.id.image),
                item.getImage(),R.drawable.default_cover);
    }
}
