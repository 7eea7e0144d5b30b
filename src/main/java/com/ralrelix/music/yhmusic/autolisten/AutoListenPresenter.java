/*
 * Asks the model for the list of song classes and for one page of songs in a class, and hands each
 * result or error to the view. Each request passes through ResponseTransformer.handleResult and
 * the scheduler provider's applySchedulers before it is subscribed. The subscription is registered
 * with addSubscription.
 */
package com.ralrelix.music.yhmusic.autolisten;

import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.model.LangResp;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

/**
 * Loads the song classes (tunes) and the songs of one class, page by page.
 */
public class AutoListenPresenter extends BasePresenter<IBaseModel, AutoListenContract.IAutoListenView>
        implements AutoListenContract.IAutoListenPresenter {

    @Override
    public void getSongClassify() {
        // The view is checked only when the request starts; the success and error callbacks fetch
        // it again when they run.
        if (getView() == null) return;
        // On success the list from resp.getSongClassifyList() goes to setSongClassifyUI; on any
        // error the Throwable goes to showMessage.
        addSubscription(mModel.getSongClassify()
                .compose(ResponseTransformer.<LangResp>handleResult())
                .compose(schedulerProvider.<LangResp>applySchedulers())
                .subscribe(resp -> getView().setSongClassifyUI(resp.getSongClassifyList()),
                        throwable -> getView().showMessage(throwable)));
    }

    @Override
    public void getClassifySongs(int page, int pageSize, int classifyId) {
        if (getView() == null) return;
        // page, pageSize and classifyId go to the model unchanged; the whole Music result for that
        // page goes to setSongListUI.
        addSubscription(mModel.getClassifySongs(page, pageSize, classifyId)
                .compose(ResponseTransformer.<Music>handleResult())
                .compose(schedulerProvider.<Music>applySchedulers())
                .subscribe(music -> getView().setSongListUI(music),
                        throwable -> getView().showMessage(throwable)));
    }
}
