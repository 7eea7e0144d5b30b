/*
 * Pairs the login presenter's operations with the one callback, setLogin, that a login view adds
 * to IBaseView.
 */
package com.ralrelix.music.yhmusic.login.phonelogin;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.LoginInfo;

public interface LoginContract {

    interface ILoginPresenter
    {
        void requestLogin(String phoneNum, String password);
        /**
         * This parameter order differs from the order LoginPresenter passes the same values to the
         * model.
         */
        void thirdPartLogin(String type, String uid,  String ac, String name, String iconUrl, String session);
        void saveLoginInfo(LoginInfo loginInfo);
    }

    interface ILoginView extends IBaseView
    {
        void setLogin(LoginInfo loginInfo);
    }

}
