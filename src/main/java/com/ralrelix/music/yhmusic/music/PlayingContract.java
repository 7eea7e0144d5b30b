/*
 * Pairs the playing screen's view and presenter: the view refreshes favourite state and shows
 * radio details, and the presenter adds to or removes from favourites on top of sharing.
 */
package com.ralrelix.music.yhmusic.music;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.RadioListInfo;
import com.ralrelix.music.yhmusic.share.ISharePresenter;

public interface PlayingContract {

    interface IPlayingView extends IBaseView {

        public void updateFavStatus();

        void setRadioIntroUI(RadioListInfo info);


    }

    interface IPlayingPresenter extends ISharePresenter {
        void setFav(int id, boolean fav);
    }
}
