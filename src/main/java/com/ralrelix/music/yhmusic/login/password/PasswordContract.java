/*
 * Declares what the password screen and its presenter need from each other: the presenter submits
 * the password and the view receives the resulting login info.
 */
package com.ralrelix.music.yhmusic.login.password;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.LoginInfo;

public interface PasswordContract {

    interface IPassWordView extends IBaseView {
        void setPassWordUI(LoginInfo loginInfo);
    }

    interface IPassWordPresenter {
        void setPassWord(String scene, String mobile, String code, String password);
    }
}
