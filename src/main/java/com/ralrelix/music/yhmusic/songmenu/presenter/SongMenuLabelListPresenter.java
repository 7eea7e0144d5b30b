/*
 * Loads song menu labels from the model and pushes them into the bound view. Both methods take the
 * view, return early if none is attached, and run the model call through
 * ResponseTransformer.handleResult and the scheduler provider. Each then delivers either the label
 * list or a failure to the view. Each subscription is added to the shared mDisposable so it is
 * disposed together with the presenter's other work.
 */
package com.ralrelix.music.yhmusic.songmenu.presenter;

import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.model.SongMenuLabelList;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuLabelListContract.ISongMenuLabelListPresenter;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuLabelListContract.ISongMenuLabelListView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SongMenuLabelListPresenter extends BasePresenter<IBaseModel,ISongMenuLabelListView> implements ISongMenuLabelListPresenter {

    @Override
    public void getHotSongMenuLabel() {
        // The view is read once and captured, so both callbacks use this reference instead of
        // asking for the view again when the response arrives.
        final ISongMenuLabelListView view = getView();
        // With no attached view, the method returns before making any request.
        if (view == null)return;

        Disposable disposable = mModel.getHotSongMenuLabel()
                .compose(ResponseTransformer.<SongMenuLabelList>handleResult())
                .compose(schedulerProvider.<SongMenuLabelList>applySchedulers())
                .subscribe(new Consumer<SongMenuLabelList>() {
                    @Override
                    public void accept(SongMenuLabelList songMenuLabelList) throws Exception {
                        view.setSongMenuLabelUI(songMenuLabelList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view is told to show its load-more failure state and is
                        // also given the throwable so it can show a message.
                        view.setLoadMoreFailUI();
                        view.showMessage(throwable);
                    }
                });
        mDisposable.add(disposable);
    }

    @Override
    public void getSongMenuLabelList() {
        final ISongMenuLabelListView view = getView();
        if (view == null)return;

        // This is the same pipeline as getHotSongMenuLabel with a different model call. Both feed
        // setSongMenuLabelUI, so the view cannot tell which source the labels came from.
        Disposable disposable = mModel.getSongMenuLabelList()
                .compose(ResponseTransformer.<SongMenuLabelList>handleResult())
                .compose(schedulerProvider.<SongMenuLabelList>applySchedulers())
                .subscribe(new Consumer<SongMenuLabelList>() {
                    @Override
                    public void accept(SongMenuLabelList songMenuLabelList) throws Exception {
                        view.setSongMenuLabelUI(songMenuLabelList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.setLoadMoreFailUI();
                        view.showMessage(throwable);
                    }
                });
        mDisposable.add(disposable);
    }
}
