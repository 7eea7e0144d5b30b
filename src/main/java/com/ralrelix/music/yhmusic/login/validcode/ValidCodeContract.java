package com.ralrelix.music.yhmusic.login.validcode;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.ValidCodeInfo;

/**
 * Links the screens that send and check an SMS code with their presenter.
 */
public interface ValidCodeContract {

    interface IValidCodeView extends IBaseView {
        /**
         * Called after the code has been sent.
         */
        void getCodeUI();

        /**
         * Called after the code has been accepted, with the checked phone and code.
         */
        void startNext(ValidCodeInfo info);
    }

    interface IValidCodePresenter {
        /**
         * type is "register" or "password".
         */
        void getValidCode(String type, String phone);

        void checkValidCode(String phone, String validCode);
    }
}
