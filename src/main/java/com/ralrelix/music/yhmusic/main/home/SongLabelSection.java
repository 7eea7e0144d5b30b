/*
 * Section item for a grouped label list, holding either one sub-label entry or a header row that
 * carries only a title.
 */
package com.ralrelix.music.yhmusic.main.home;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.ralrelix.music.yhmusic.model.SongLabelList;

public class SongLabelSection extends SectionEntity<SongLabelList.SongLabelListBean.SubLabelListBean>{



    public SongLabelSection(SongLabelList.SongLabelListBean.SubLabelListBean s) {
        super(s);
    }

    public SongLabelSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

}
