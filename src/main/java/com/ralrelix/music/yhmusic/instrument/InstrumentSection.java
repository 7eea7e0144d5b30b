/*
 * List entry for the sectioned adapter: either a header holding a group name, or an item holding
 * one instrument in t. isHeader decides its layout, its grid span and whether a tap opens a
 * screen.
 */
package com.ralrelix.music.yhmusic.instrument;

import com.chad.library.adapter.base.entity.SectionEntity;

public class InstrumentSection extends SectionEntity<InstrumentBean.InstrumentListBean> {

    public InstrumentSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public InstrumentSection(InstrumentBean.InstrumentListBean bean) {
        super(bean);
    }
}
