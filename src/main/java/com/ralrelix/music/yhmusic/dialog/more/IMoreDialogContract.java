/*
 * Declares the contract for the song menu dialog. The presenter fetches song details and MV
 * details and runs a member purchase. The view receives each result through a matching update
 * method.
 */
package com.ralrelix.music.yhmusic.dialog.more;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.share.ISharePresenter;

public interface IMoreDialogContract {

    interface IMoreDialogPresenter extends ISharePresenter {
        public void vipBuyMusic(String condition);

        public void getMusicInfo(Music music);

        public void getMvInfo(int movieId);
    }

    interface IMoreDialogView extends IBaseView {

        void setVipBuyUI();

        void updateMusicInfoUI(Music musicInfo);

        void updateMvInfoUI(MvsInfo mvInfo);

    }
}
