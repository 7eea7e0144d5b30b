/*
 * Pairs a view that shows a page of song menus or a load failure with a presenter that has three
 * sources: label-filtered pages, keyword search and one user's menus.
 */
package com.ralrelix.music.yhmusic.songmenu.contract;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.SongMenuList;

public interface ISongMenuListContract {


    interface ISongMenuListView extends IBaseView {

        void setSongMenuListUI(SongMenuList songMenuList);
        void setLoadMoreFailUI();
    }

    interface ISongMenuListPresenter{
        void getMenuList(int page,int rows,String menuLabelId,int order);
        void getSearchList(int page,int rows,String keyword);
        void getUserSongMenu(String userId,int rows,int occupation);
    }
}
