/*
 * Adapter for the sectioned instrument list, using one layout for group headers and another for
 * instruments. Header entries show the group name. Item entries show the instrument's icon, loaded
 * as a circle, and its name.
 */
package com.ralrelix.music.yhmusic.instrument;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;

import java.util.List;

public class InstrumentAdapter extends BaseSectionQuickAdapter<InstrumentSection, BaseViewHolder> {

    /**
     * The item layout comes first and the header layout second; the list holds InstrumentSection
     * entries.
     */
    public InstrumentAdapter(List data) {
        super(R.layout.activity_instrument_item, R.layout.activity_instrument_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, InstrumentSection item) {
        helper.setText(R.id.tv_national_name, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, InstrumentSection item) {
        // The section library calls convert only for non-header entries, which are the ones whose
        // t holds an instrument.
        InstrumentBean.InstrumentListBean bean = item.t;
        GlideHelper.setCircleImageResource(((ImageView) helper.getView(R.id.img_instrument)), bean.getIcon(), R.drawable.ic_test_instrument);
        helper.setText(R.id.tv_instrument_name, bean.getInstrumentName());
    }
}
