/*
 * Loads album info from the model, unwraps the response, applies schedulers and hands the result
 * or error to the view.
 */
package com.ralrelix.music.yhmusic.album.info;

import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.collect.CollectPresenter;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

public class AlbumPresenter extends CollectPresenter<BaseModel, AlbumInfoContract.IAlbumInfoView> implements AlbumInfoContract.IAlbumInfoPresenter {
    @Override
    public void getAlbumInfo(int albumId) {
        // Skips loading when no view is attached.
        if (getView() == null) {
            return;
        }
        // The subscription is registered through addSubscription.
        addSubscription(mModel.getAlbumInfo(albumId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(albumInfo -> getView().setAlbumInfoUI(albumInfo),
                        throwable -> getView().showMessage(throwable)));
    }
}
