/*
 * Pairs the profile view, which receives a loaded UserInfo, with the presenter, which fetches one
 * by a user id string.
 */
package com.ralrelix.music.yhmusic.personal;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.UserInfo;

public interface UserInfoContract {

    interface IUserInfoView extends IBaseView {
        void setUserInfoUI(UserInfo userInfo);
    }

    interface IUserInfoPresenter {
        void getUserInfo(String userId);
    }
}
