/*
 * Drives a single song menu screen: it loads the menu's details and its songs, and collects or
 * uncollects the menu. The two loaders capture the view, run the model call through
 * ResponseTransformer.handleResult and the scheduler provider, and deliver the result or the error
 * to the view. batchCollection sends the single id as a JSON array. On a 201 reply it flips the
 * view's collect state and posts an RxBus event: "COLLECT_MENU" after collecting, or "DELETE_MENU"
 * after uncollecting, which also deletes the menu from the local database. Every subscription is
 * added to mDisposable.
 */
package com.ralrelix.music.yhmusic.songmenu.presenter;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.utils.JsonUtil;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.share.SharePresenter;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuContract.ISongMenuPresenter;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuContract.ISongMenuView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SongMenuPresenter extends SharePresenter<IBaseModel,ISongMenuView> implements ISongMenuPresenter {



    @Override
    public void getSongMenuInfo(int songMenuId) {
        // The view is captured once so both callbacks use the same reference.
        final ISongMenuView view = getView();
        if (view == null)return;

        Disposable disposable = mModel.getSongMenuInfo(songMenuId)
                .compose(ResponseTransformer.<SongMenuList>handleResult())
                .compose(schedulerProvider.<SongMenuList>applySchedulers())
                .subscribe(new Consumer<SongMenuList>() {
                    @Override
                    public void accept(SongMenuList songMenuList) throws Exception {
                        view.setSongMenuUI(songMenuList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view only shows the message; no other view method is
                        // called.
                        view.showMessage(throwable);
                    }
                });
        mDisposable.add(disposable);
    }

    @Override
    public void getSongMenuSongList(int songMenuId) {
        final ISongMenuView view = getView();
        if (view == null)return;

        // This request is independent of getSongMenuInfo. Neither waits for the other, so their
        // results may arrive in either order.
        Disposable disposable = mModel.getSongMenuSongList(songMenuId)
                .compose(ResponseTransformer.<Music>handleResult())
                .compose(schedulerProvider.<Music>applySchedulers())
                .subscribe(new Consumer<Music>() {
                    @Override
                    public void accept(Music music) throws Exception {
                        view.setSongMenuSongList(music);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showMessage(throwable);
                    }
                });

        mDisposable.add(disposable);
    }

    @Override
    public void batchCollection(final int id, int state) {
        final ISongMenuView view = getView();
        if (view == null)return;
        // showLoading comes before the request, and every callback on both branches calls
        // hideLoading.
        view.showLoading();
        // Wrapping the one id in an array lets this reuse the batch endpoints; for example, id 42
        // is sent as a one-element JSON array.
        String jsonArray = JsonUtil.getJsonArray(new int[]{id});
        // A state of 0 takes the collect path and, on success, sets the view's collect state to 1.
        // Any other value takes the uncollect path and sets it to 0.
        if (state == 0) {
            Disposable disposable = mModel.batchCollection(jsonArray, null, "songMenu")
                    .compose(schedulerProvider.<Response>applySchedulers())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            // 201 is the only code treated as success. Other codes show the
                            // server's message and leave the collect state unchanged.
                            if (response.getCode() == 201){
                                view.updateCollectUI(1);
                                view.showToast(response.getMsg());
                                RxBus.get().post("COLLECT_MENU", RxbusNullObject.INSTANCE);
                            }else {
                                view.showToast(response.getMsg());
                            }
                            view.hideLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.hideLoading();
                            view.showMessage(throwable);
                        }
                    });

            mDisposable.add(disposable);
        }else {
            Disposable disposable = mModel.batchUnCollection(jsonArray, null, "songMenu")
                    .compose(schedulerProvider.<Response>applySchedulers())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            if (response.getCode() == 201){
                                view.updateCollectUI(0);
                                view.showToast(response.getMsg());
                                // The local copy of the menu is removed only after the server
                                // confirms. "DELETE_MENU" is the same event
                                // SongMenuManagerPresenter posts after a batch delete.
                                DataBaseAccessor.getInstance().deleteMenuByIdSyn(id);
                                RxBus.get().post("DELETE_MENU", RxbusNullObject.INSTANCE);
                            }else {
                                view.showToast(response.getMsg());
                            }
                            view.hideLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.hideLoading();
                            view.showMessage(throwable);
                        }
                    });
            mDisposable.add(disposable);
        }
    }
}
