/*
 * Binds AlbumInfo items through two layouts chosen by item type. Type 1 shows cover, album name
 * and singer, with the search key highlighted when one is set. Type 2 shows cover, album name,
 * singer and collect count. The switch handles only types 1 and 2; any other type binds nothing.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.utils.KeywordUtil;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.AlbumInfo;

import skin.support.content.res.SkinCompatResources;

public class AlbumAdapter extends BaseMultiItemQuickAdapter<AlbumInfo, BaseViewHolder> {
    private String key;


    public AlbumAdapter() {
        // No initial data is given; rows arrive later through the adapter's data methods.
        super(null);
        addItemType(1, R.layout.fav_album_item);
        addItemType(2, R.layout.ablum_item);
    }

    public AlbumAdapter(String key) {
        super(null);
        this.key = key;
        addItemType(1, R.layout.fav_album_item);
        addItemType(2, R.layout.ablum_item);
    }

    /**
     * Only stores the key. Rows already on screen keep their old text until they are bound again.
     */
    public void setSearchKey(String key) {
        this.key = key;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final AlbumInfo mainItem) {
        switch (helper.getItemViewType()) {
            case 1:
                GlideHelper.setImageResource((ImageView) helper.getView(R.id.album_image),
                        mainItem.getImage(), R.drawable.default_cover);

                // With a key set, both album name and singer name pass through KeywordUtil, using
                // the skin-aware keyword_text_color.
                if (key != null) {
                    helper.setText(R.id.album_name,
                            KeywordUtil.matcherSearchTitle(SkinCompatResources.getColor(mContext, R.color.keyword_text_color), mainItem.getAlbumName(), key));
                    helper.setText(R.id.album_num,
                            KeywordUtil.matcherSearchTitle(SkinCompatResources.getColor(mContext, R.color.keyword_text_color), mainItem.getSingerName(), key));

                } else {
                    helper.setText(R.id.album_name, mainItem.getAlbumName())
                            .setText(R.id.album_num, mainItem.getSingerName());
                }
                break;
            case 2:
                GlideHelper.setImageResource((ImageView) helper.getView(R.id.new_album_pic),
                        mainItem.getImage(), R.drawable.default_cover);
                // The collect count is turned into a String first. An int argument to setText
                // would be read as a string resource id.
                helper.setText(R.id.new_album_name, mainItem.getAlbumName())
                        .setText(R.id.new_album_artist, mainItem.getSingerName())
                        .setText(R.id.new_album_count, String.valueOf(mainItem.getCollectNum()));
                break;
        }

    }
}
