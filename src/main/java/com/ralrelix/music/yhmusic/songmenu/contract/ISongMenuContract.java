/*
 * Declares both sides of a single song menu screen. The presenter fetches the menu's info and its
 * songs and toggles collection, and the view receives each result through a matching setter.
 */
package com.ralrelix.music.yhmusic.songmenu.contract;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.SongMenuList;

public interface ISongMenuContract {

    interface ISongMenuView extends IBaseView{
        void setSongMenuUI(SongMenuList songMenuList);
        void setSongMenuSongList(Music music);
        void updateCollectUI(int state);
    }

    interface ISongMenuPresenter{
        void getSongMenuInfo(int songMenuId);
        void getSongMenuSongList(int songMenuId);
        void batchCollection(int id,int state);
    }
}
