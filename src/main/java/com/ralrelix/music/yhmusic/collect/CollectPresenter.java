/*
 * Sends a collect or uncollect request through the model, shows a loading state while it runs, and
 * reports the result back to the collect view.
 */
package com.ralrelix.music.yhmusic.collect;

import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.base.IBaseView;

public class CollectPresenter<M extends IBaseModel, V extends IBaseView> extends BasePresenter<M, V> implements CollectContract.ICollectPresenter {

    @Override
    public void collect(int type, String key, int isCollect) {
        // Casts the base view to ICollectView; when no view is attached it returns before showing
        // loading or sending any request.
        CollectContract.ICollectView view = (CollectContract.ICollectView) getView();
        if (view == null) {
            return;
        }
        view.showLoading();
        // isCollect 0 calls mModel.collect; any other value calls unCollect. Both branches handle
        // the outcome in the same way.
        if (isCollect == 0) {
            addSubscription(mModel.collect(type, key)
                    .compose(schedulerProvider.applySchedulers())
                    .subscribe(response -> {
                        // On success it shows the server's message, refreshes the collect UI and
                        // hides loading; on error it hides loading and passes the throwable to
                        // showMessage.
                        getView().showToast(response.getMsg());
                        view.updateCollectUI();
                        view.hideLoading();
                    }, e -> {
                        view.hideLoading();
                        view.showMessage(e);
                    }));
        } else {
            addSubscription(mModel.unCollect(type, key)
                    .compose(schedulerProvider.applySchedulers())
                    .subscribe(response -> {
                        getView().showToast(response.getMsg());
                        view.updateCollectUI();
                        view.hideLoading();
                    }, e -> {
                        view.hideLoading();
                        view.showMessage(e);
                    }));
        }
    }
}
