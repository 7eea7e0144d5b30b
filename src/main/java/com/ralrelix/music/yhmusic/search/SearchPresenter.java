/*
 * Turns search requests into model calls. Each method returns early when no view is attached,
 * unwraps the response with ResponseTransformer.handleResult, applies the scheduler provider's
 * threading and registers the subscription through addSubscription. Both results go to the same
 * view method, setSearchTipsUI, so each view decides where they appear. Errors go to showMessage.
 */
package com.ralrelix.music.yhmusic.search;

import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

public class SearchPresenter extends BasePresenter<BaseModel, SearchContract.ISearchView> implements SearchContract.ISearchPresenter {

    @Override
    public void getSearchTips(String key) {
        // Without an attached view, nothing is requested.
        if (getView() == null) return;
        addSubscription(mModel.getSearchTips(key)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(briefSearchInfo -> {
                    getView().setSearchTipsUI(briefSearchInfo.getSearchTipsList());
                }, throwable -> {
                    getView().showMessage(throwable);
                }));
    }

    @Override
    public void getHotSearch() {
        if (getView() == null) return;
        addSubscription(mModel.getHotSearch()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(hotSearchInfo -> {
                    // Hot searches use the same callback as suggestions, and SearchFragment routes
                    // them to its hot-search grid.
                    getView().setSearchTipsUI(hotSearchInfo.getHotSearchList());
                }, throwable -> {
                    getView().showMessage(throwable);
                }));
    }
}
