/*
 * Each method chooses between doing an action and undoing it from the status argument: 0 sends the
 * action, and any other value sends its reverse. Every request first passes through
 * ResponseTransformer.handleResult and then through the scheduler provider, and it is registered
 * with addSubscription so the base presenter can dispose it. collect also shows a loading
 * indicator before the request and hides it in both the success and error callbacks, while like
 * shows no indicator.
 */
package com.ralrelix.music.yhmusic.video;

import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.share.SharePresenter;

import io.reactivex.functions.Consumer;

/**
 * Sends MV like/unlike and collect/uncollect requests. The screen changes when the server agrees;
 * an error only shows its message.
 */
public class VideoPlayingPresenter extends SharePresenter<IBaseModel, IVideoPlayingContract.IVideoPlayingView>
        implements IVideoPlayingContract.IVideoPlayingPresenter {

    @Override
    public void like(int id, int status) {
        // With no attached view, no request is sent and the call does nothing.
        if (getView() == null)
            return;
        // Example: status 1, or any other nonzero value, goes to the else branch, sends mvUnLike
        // and ends in afterLikeUI(false).
        if (status == 0) {
            // handleResult runs before applySchedulers, so a rejected server response reaches the
            // error consumer and not afterLikeUI.
            addSubscription(mModel.mvLike(id)
                    .compose(ResponseTransformer.<BaseInfo>handleResult())
                    .compose(schedulerProvider.<BaseInfo>applySchedulers())
                    .subscribe(new Consumer<BaseInfo>() {
                        @Override
                        public void accept(BaseInfo info) {
                            // The like state on screen changes only after the server accepted the
                            // request.
                            getView().afterLikeUI(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            getView().showMessage(e);
                        }
                    }));
        } else {
            addSubscription(mModel.mvUnLike(id)
                    .compose(ResponseTransformer.<BaseInfo>handleResult())
                    .compose(schedulerProvider.<BaseInfo>applySchedulers())
                    .subscribe(new Consumer<BaseInfo>() {
                        @Override
                        public void accept(BaseInfo info) {
                            getView().afterLikeUI(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            getView().showMessage(e);
                        }
                    }));
        }
    }

    @Override
    public void collect(int id, int status) {
        if (getView() == null)
            return;
        // Loading is shown once before branching, so every callback below has to hide it again.
        getView().showLoading();
        if (status == 0) {
            // "movie" is the content type sent with the collect request; the uncollect branch
            // sends the same type.
            addSubscription(mModel.collect(id, "movie")
                    .compose(ResponseTransformer.<BaseInfo>handleResult())
                    .compose(schedulerProvider.<BaseInfo>applySchedulers())
                    .subscribe(new Consumer<BaseInfo>() {
                        @Override
                        public void accept(BaseInfo info) {
                            getView().afterCollectUI(true);
                            getView().hideLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // The error path hides loading too, so a failed request does not leave
                            // the indicator on screen.
                            getView().showMessage(e);
                            getView().hideLoading();
                        }
                    }));
        } else {
            addSubscription(mModel.unCollect(id, "movie")
                    .compose(ResponseTransformer.<BaseInfo>handleResult())
                    .compose(schedulerProvider.<BaseInfo>applySchedulers())
                    .subscribe(new Consumer<BaseInfo>() {
                        @Override
                        public void accept(BaseInfo info) {
                            getView().afterCollectUI(false);
                            getView().hideLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            getView().showMessage(e);
                            getView().hideLoading();
                        }
                    }));
        }
    }
}
