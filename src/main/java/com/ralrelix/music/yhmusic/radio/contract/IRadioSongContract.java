/*
 * Pairs a view that shows one radio's songs with a presenter that requests them page by page,
 * keyed by swrId.
 */
package com.ralrelix.music.yhmusic.radio.contract;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.RadioListInfo;

public interface IRadioSongContract {
    interface IRadioSongView extends IBaseView {
        void setRadioSongUI(RadioListInfo radioListInfo);
    }

    interface IRadioSongPresenter {
        void getRadioSong(int swrId, int pageSize, int page);
    }
}
