/*
 * Binds a two-level radio list in one RecyclerView: group rows come from MyRadioItem and radio
 * rows from RadioListInfo. Each entry's MultiItemEntity type picks the layout registered in the
 * constructor and the branch in convert, which casts the entry to the matching model, so every
 * entry must report TYPE_TITLE or TYPE_ITEM.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.model.MyRadioItem;
import com.ralrelix.music.yhmusic.model.RadioListInfo;

import java.util.List;

public class MyRadioAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

     // 第一级
    public static final int TYPE_TITLE = 0;
    // 第二级
    public static final int TYPE_ITEM = 1;

    /**
     * Both types are registered with their layouts before any row is bound.
     */
    public MyRadioAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TITLE, R.layout.expandable_item);
        addItemType(TYPE_ITEM, R.layout.dialog_collection_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_TITLE:
                MyRadioItem menuItem = (MyRadioItem) item;
                // The title is followed by the count in brackets, so title "Favorites" with count
                // 3 reads "Favorites(3)". setGone with false hides the expand arrow.
                helper.setText(R.id.expand_title, menuItem.title + "(" + menuItem.count + ")")
                        .setGone(R.id.expand_img, false);
                break;
            case TYPE_ITEM:
                RadioListInfo radioListInfo = (RadioListInfo) item;
                if(radioListInfo != null) {
                    MLog.debug("hxh",radioListInfo.getRadioName());
                }
                GlideHelper.setImageResource((ImageView) helper.getView(R.id.image),radioListInfo.getImage(),R.drawable.default_cover);
                // The second text line shows the radio's update time in the song_sum view.
                helper.setText(R.id.menu_name, radioListInfo.getRadioName())
                        .setText(R.id.song_sum,radioListInfo.getUpdateTime());
                break;
            default:
                break;
        }

    }
}
