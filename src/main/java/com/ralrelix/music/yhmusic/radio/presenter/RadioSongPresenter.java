/*
 * Fetches one page of songs for a radio and passes the RadioListInfo to the view, returning early
 * when no view is attached.
 */
package com.ralrelix.music.yhmusic.radio.presenter;

import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.radio.contract.IRadioSongContract;

public class RadioSongPresenter extends BasePresenter<IBaseModel, IRadioSongContract.IRadioSongView> implements IRadioSongContract.IRadioSongPresenter {
    @Override
    public void getRadioSong(int swrId, int pageSize, int page) {
        if (getView() == null) {
            return;
        }
        // Only the first page shows the loading indicator, so later pages load quietly; both
        // callbacks still call hideLoading on every page.
        if (page == 1) {
            getView().showLoading();
        }
        // The model call keeps this method's argument order: swrId, pageSize, page.
        addSubscription(mModel.getRadioSong(swrId, pageSize, page)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(radioListInfo -> {
                    getView().hideLoading();
                    getView().setRadioSongUI(radioListInfo);
                }, throwable -> {
                    getView().hideLoading();
                    getView().showMessage(throwable);
                }));
    }
}
