/*
 * Loads the list of movie tags and hands them to the view. getMovieTag sends the request through
 * the same result and scheduler transformers as the other presenters, then calls either setTagUI
 * or showMessage. The subscription is added to mDisposable so the base presenter can dispose it.
 */
package com.ralrelix.music.yhmusic.video;

import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.model.Tags;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.share.SharePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class VideoPresenter extends SharePresenter<IBaseModel, IVideoContract.IVideoView>
        implements IVideoContract.IVideoPresenter {

    @Override
    public void getMovieTag() {
        // Without an attached view no request is made.
        if (getView() == null)
            return;
        Disposable disposable = mModel.getTags()
                .compose(ResponseTransformer.<Tags>handleResult())
                .compose(schedulerProvider.<Tags>applySchedulers())
                .subscribe(new Consumer<Tags>() {
                    @Override
                    public void accept(Tags tags) {
                        getView().setTagUI(tags);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        getView().showMessage(e);
                    }
                });
        // The subscription is stored here rather than through addSubscription, and it still ends
        // up in the presenter's shared disposable set.
        mDisposable.add(disposable);
    }
}
