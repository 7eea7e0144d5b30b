/*
 * Pairs a view that shows song menu labels or a load failure with a presenter that fetches either
 * the hot labels or the full label list.
 */
package com.ralrelix.music.yhmusic.songmenu.contract;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.SongMenuLabelList;

public  interface ISongMenuLabelListContract {

    interface ISongMenuLabelListView extends IBaseView {
        void setSongMenuLabelUI(SongMenuLabelList songMenuLabelList);
        void setLoadMoreFailUI();
    }

    interface ISongMenuLabelListPresenter{
        void getHotSongMenuLabel();
        void getSongMenuLabelList();
    }

}
