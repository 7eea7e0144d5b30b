/*
 * Fetches the song-label list through the base model and delivers the result, or the error, to the
 * attached view.
 */
package com.ralrelix.music.yhmusic.main.songlabel;

import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

public class SongLabelListPresenter extends BasePresenter<BaseModel,SongLabelListContract.ISongLabelListView> implements SongLabelListContract.ISongLabelListPresenter {

    @Override
    public void getSongLabelList() {
        if (getView() == null) return;
        // handleResult unwraps the response, and applySchedulers sets the threads. The data goes
        // to setSongLabelListUI, and any throwable goes to showMessage. The subscription is
        // registered with the presenter through addSubscription.
        addSubscription(mModel.getSongLabelList()
        .compose(ResponseTransformer.handleResult())
        .compose(schedulerProvider.applySchedulers())
        .subscribe(songMenuList -> getView().setSongLabelListUI(songMenuList),
                throwable -> getView().showMessage(throwable)));
    }
}
