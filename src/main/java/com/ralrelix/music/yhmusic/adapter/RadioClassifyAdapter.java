/*
 * Binds each radio category to a row that shows its name and a cover image loaded through
 * GlideHelper, with default_cover passed as the fallback resource.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.RadioClassify;

public class RadioClassifyAdapter extends BaseQuickAdapter<RadioClassify, BaseViewHolder> {

    public RadioClassifyAdapter() {
        super(R.layout.fragment_radio_classify_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioClassify item) {
        helper.setText(R.id.name, item.getRadioClassifyName());
        GlideHelper.setImageResource((ImageView) helper.getView(R.id.radio_image), item.getImage(),R.drawable.default_cover);
    }
}
