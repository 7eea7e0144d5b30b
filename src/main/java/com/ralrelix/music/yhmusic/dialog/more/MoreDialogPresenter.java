/*
 * Runs the network requests behind the song menu dialog: song details, MV details and a member
 * purchase. Each request passes through the scheduler provider and is tracked with addSubscription
 * so it can be disposed along with the others. Results and errors go back to the dialog's view
 * methods.
 */
package com.ralrelix.music.yhmusic.dialog.more;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.share.SharePresenter;

public class MoreDialogPresenter extends SharePresenter<BaseModel, IMoreDialogContract.IMoreDialogView> implements IMoreDialogContract.IMoreDialogPresenter {

    @Override
    public void getMusicInfo(Music music) {
        // handleResult unwraps the reply, so the view receives the song itself; errors go to
        // showMessage.
        addSubscription(mModel.getMusicInfo((int) music.getSongId())
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(music1 -> getView().updateMusicInfoUI(music1), throwable -> getView().showMessage(throwable)));

    }

    @Override
    public void vipBuyMusic(String id) {
        if (getView() == null) return;
        // No handleResult here, so the raw response code and message are read directly.
        addSubscription(mModel.getPayInfo("member", "song", id)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(response -> {
                    // Only code 201 broadcasts "BUY_MUSIC" with the id; every reply still shows
                    // its message and closes the view.
                    if (response.getCode() == 201) {
                        RxBus.get().post("BUY_MUSIC", id);
                    }
                    getView().showToast(response.getMsg());
                    getView().setVipBuyUI();
                }, throwable -> {
                    // On an error the view is closed first, and then the error is shown.
                    getView().setVipBuyUI();
                    getView().showMessage(throwable);
                }));
    }


    /**
     * 获取Mv信息
     */
    @Override
    public void getMvInfo(int movieId) {
        if (getView() == null) return;
        // The reply supplies the MV data the dialog needs before its MV action can play.
        addSubscription(mModel.getMvInfo(movieId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(mvsInfo -> getView().updateMvInfoUI(mvsInfo), throwable -> getView().showMessage(throwable)));
    }
}
