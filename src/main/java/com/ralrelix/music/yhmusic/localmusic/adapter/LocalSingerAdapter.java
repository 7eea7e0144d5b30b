/*
 * Binds each singer row with the singer's name and a circular image loaded through GlideHelper,
 * with ic_default_singer passed as the default picture. Rows are reused, so both views are set on
 * every bind.
 */
package com.ralrelix.music.yhmusic.localmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.SingerList;

import java.util.List;

public class LocalSingerAdapter extends BaseQuickAdapter<SingerList, BaseViewHolder> {

    public LocalSingerAdapter(List<SingerList> list) {
        super(R.layout.singer_item, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, SingerList item) {

        helper.setText(R.id.name_view, item.getSingerName());

        GlideHelper.setCircleImageResource((ImageView) helper.getView(R.id.image_view), item.getImage(), R.drawable.ic_default_singer);



    }



}
