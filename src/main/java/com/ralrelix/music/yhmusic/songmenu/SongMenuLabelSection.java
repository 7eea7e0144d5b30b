/*
 * A grid row for the label screen: the header constructor carries a group title, and the other
 * wraps one sub label, read through t.
 */
package com.ralrelix.music.yhmusic.songmenu;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.ralrelix.music.yhmusic.model.SongMenuLabelList;

public class SongMenuLabelSection extends SectionEntity<SongMenuLabelList.SongMenuLabelListBean.SubLabelListBean> {
    SongMenuLabelSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    SongMenuLabelSection(SongMenuLabelList.SongMenuLabelListBean.SubLabelListBean t) {
        super(t);
    }


}
