/*
 * Declares the profile and song-menu edit calls and the two refresh callbacks that ModifyActivity
 * and ModifyNickNameActivity implement.
 */
package com.ralrelix.music.yhmusic.personal.modify;

import com.ralrelix.music.yhmusic.base.IBaseView;

import java.io.File;

public interface ModifyContract {
    interface IModifyPresenter{
        /**
         * Callers pass null for the fields that do not apply to the given modifyType.
         */
        void modifyInfo(int modifyType, String songMenuId, String nickname , String sex , String menuName,String labelIds , String intro);
        void modifyImage(File file,int modifyType,String id);
    }
    interface IModifyView extends IBaseView{
        void updateImageUI();
        void updateInfoUI();
    }
}
