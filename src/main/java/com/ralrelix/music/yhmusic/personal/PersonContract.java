/*
 * Pairs the personal-page view, which receives fetched UserInfo through setUserUI, with presenter
 * calls for user info and user song menus.
 */
package com.ralrelix.music.yhmusic.personal;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.UserInfo;

import java.util.List;

public interface PersonContract {
    interface IPersonView extends IBaseView {
        void setUserUI(UserInfo userInfo);
    }

    interface IPersonPresenter {
        void getUserInfo();
        void createSongMenu(String menuName, List<Integer> songList, int size);
        void submitUserSongMenu(int id);
        void cancelUserSongMenu(int id);
    }
}
