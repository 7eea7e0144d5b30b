/*
 * Pairs the view and presenter roles for one radio screen: the presenter loads radio info and
 * toggles collection, and the view renders both results.
 */
package com.ralrelix.music.yhmusic.radio.contract;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.RadioListInfo;

public interface IRadioContract {
    interface IRadioView extends IBaseView {
        void setRadioUI(RadioListInfo radioListInfo);

        void updateCollectUI(boolean isCollect);
    }

    interface IRadioPresenter {
        void getRadioInfo(int radioId);

        void reqCollect(int swrId, boolean isCollect);
    }
}
