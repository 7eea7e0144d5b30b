/*
 * Pairs the singer detail view with its presenter: the presenter loads a singer or an instrument
 * by id and the view renders it, and both also inherit the collect contract.
 */
package com.ralrelix.music.yhmusic.singer.info;

import com.ralrelix.music.yhmusic.collect.CollectContract;
import com.ralrelix.music.yhmusic.instrument.InstrumentBean;
import com.ralrelix.music.yhmusic.model.SingerList;

public interface ISingerInfoContract {

    interface ISingerInfoView extends CollectContract.ICollectView {

        void setSingerInfoUI(SingerList singerInfo);

        void seInstrumentInfoUI(InstrumentBean.InstrumentListBean instrumentInfo);
    }

    interface ISingerInfoPresenter extends CollectContract.ICollectPresenter {

        void getSingerInfo(int id);

        void getInstrumentInfo(int id);
    }
}
