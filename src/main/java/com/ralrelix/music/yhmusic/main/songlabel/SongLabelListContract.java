/*
 * Pairs a view that renders a SongLabelList with a presenter whose getSongLabelList fetches that
 * list and hands it to the view.
 */
package com.ralrelix.music.yhmusic.main.songlabel;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.SongLabelList;

public interface SongLabelListContract {
    interface ISongLabelListView extends IBaseView{
        void setSongLabelListUI(SongLabelList data);
    }
    interface ISongLabelListPresenter{
        void getSongLabelList();
    }
}
