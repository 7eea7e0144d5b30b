/*
 * Shows each instrument in the hot_singer_item layout, reusing the singer cell. The instrument
 * name goes in the name view and its icon in the image view.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.instrument.InstrumentBean;

public class RecommendInstrumentAdapter extends BaseQuickAdapter<InstrumentBean.InstrumentListBean, BaseViewHolder> {
    public RecommendInstrumentAdapter() {
        super(R.layout.hot_singer_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstrumentBean.InstrumentListBean item) {
        helper.setText(R.id.name_view, item.getInstrumentName());
        // ic_test_instrument is the fallback, and no extra number is passed to the circle-image
        // helper here.
        GlideHelper.setCircleImageResource((ImageView) helper.getView(R.id.image_view), item.getIcon(), R.drawable.ic_test_instrument);
    }
}
