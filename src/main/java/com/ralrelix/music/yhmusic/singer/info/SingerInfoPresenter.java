/*
 * Loads a singer or an instrument by id for the detail view and inherits following from
 * CollectPresenter. Each request unwraps the response, applies the provider's schedulers and hands
 * either the result or the error to the view. addSubscription keeps each subscription.
 */
package com.ralrelix.music.yhmusic.singer.info;

import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.collect.CollectPresenter;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

public class SingerInfoPresenter extends CollectPresenter<BaseModel, ISingerInfoContract.ISingerInfoView>
        implements ISingerInfoContract.ISingerInfoPresenter {


    @Override
    public void getSingerInfo(int id) {
        // Without an attached view nothing is requested, since both callbacks write to it.
        if (getView() == null)
            return;
        addSubscription(mModel.getSingerInfo(id)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(singerInfo -> getView().setSingerInfoUI(singerInfo), throwable -> getView().showMessage(throwable)));

    }

    @Override
    public void getInstrumentInfo(int id) {
        if (getView() == null)
            return;
        addSubscription(mModel.getInstrumentInfo(id)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(instrumentInfo -> getView().seInstrumentInfoUI(instrumentInfo), throwable -> getView().showMessage(throwable)));
    }

}
