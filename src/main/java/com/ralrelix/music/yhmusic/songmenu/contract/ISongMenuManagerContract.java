/*
 * Pairs a view that shows song menus, and later receives the removed subset, with a presenter that
 * loads the list and deletes the checked entries.
 */
package com.ralrelix.music.yhmusic.songmenu.contract;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.SongMenuList;

import java.util.List;

public interface ISongMenuManagerContract {

    interface ISongMenuManagerView extends IBaseView{
        void setSongMenuListUI(List<SongMenuList> list);
        void updateSongMenuListUI(List<SongMenuList> list);
    }

    interface ISongMenuManagerPresenter{
        void getMenuList();
        void reqDelete(List<SongMenuList> list,int type);
    }
}
