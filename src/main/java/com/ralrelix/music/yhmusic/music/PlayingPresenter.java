/*
 * Handles favourites and radio details for the playing screen. setFav picks add or remove from the
 * current state, and both network paths end in handleResponse. handleResponse treats code 201 as
 * success, refreshes the favourite state and posts an RxBus event. The loading indicator is shown
 * in setFav and hidden either in handleResponse or in the error handler.
 */
package com.ralrelix.music.yhmusic.music;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.utils.JsonUtil;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.share.SharePresenter;
import com.ralrelix.music.yhmusic.utils.Preferences;

import io.reactivex.disposables.Disposable;

public class PlayingPresenter extends SharePresenter<BaseModel, PlayingContract.IPlayingView> implements PlayingContract.IPlayingPresenter {


    @Override
    public void setFav(int id, boolean isFav) {
        // With no attached view there is nothing to update, so no request is made.
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        // A single id is wrapped in an array because the model takes a JSON array of ids.
        int[] ids = {id};
        // isFav is the state before the tap, so true means the song is removed from favourites.
        if (isFav) {
            cancelFav(ids, isFav);
        } else {
            addToFav(ids, isFav);
        }
    }


    public void getRadioInfo(int radioId) {
        if (getView() == null) {
            return;
        }
        // Kept in mDisposable so the request can be disposed together with the presenter's other
        // work.
        Disposable disposable = mModel.getRadioInfo(radioId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(radioListInfo -> {
                    getView().setRadioIntroUI(radioListInfo);
                }, throwable -> {
                    getView().showMessage(throwable);
                });
        mDisposable.add(disposable);
    }

    private void addToFav(int[] ids, boolean isFav) {
        // The target song menu id for favourites comes from preferences.
        addSubscription(mModel.addSongToUserSongMenu(Preferences.getFavMenu(), JsonUtil.getJsonArray(ids))
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    handleResponse(response, isFav);
                }, throwable -> {
                    getView().hideLoading();
                    getView().showMessage(throwable);
                }));
    }


    private void cancelFav(int[] ids, boolean isFav) {

        addSubscription(mModel.deleteUserSongMenuSong(Preferences.getFavMenu(), JsonUtil.getJsonArray(ids))
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                            handleResponse(response, isFav);
                        }
                        , throwable -> {
                            getView().hideLoading();
                            getView().showMessage(throwable);
                        }));
    }

    private void handleResponse(Response<BaseInfo> response, boolean isFav) {
        // Only code 201 counts as success; any other code still shows the server message and hides
        // the loading indicator.
        if (response.getCode() == 201) {
            getView().updateFavStatus();
            if (isFav) {
                // The removal event carries a list object built from null, and the add event
                // carries the shared null object.
                RxBus.get().post("DELETE_MENU_MUSIC", RxbusListObject.instance(null));
            } else {
                RxBus.get().post("ADD_MUSIC_TO_MENU", RxbusNullObject.INSTANCE);
            }
        }
        // Shown for every response, whether or not it succeeded.
        getView().showToast(response.getMsg());
        getView().hideLoading();
    }
}
