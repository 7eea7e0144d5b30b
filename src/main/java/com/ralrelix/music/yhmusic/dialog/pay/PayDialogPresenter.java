/*
 * Loads the product info and performs the 雪币 purchase for the pay dialog, each as an RxJava call
 * on the model kept through addSubscription. Product info passes through
 * ResponseTransformer.handleResult before it reaches setPayDialogUI. A successful purchase posts
 * the song id under the "BUY_MUSIC" RxBus tag, and errors go to showMessage.
 */
package com.ralrelix.music.yhmusic.dialog.pay;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

public class PayDialogPresenter extends BasePresenter<IBaseModel,IPayDialogContract.IPayDialogView>
    implements IPayDialogContract.IPayDialogPresenter{

    // 获取产品信息
    @Override
    public void getProductInfo(final String songId) {
        // The null-view check runs only when the request starts; the callbacks call getView()
        // again when they fire.
        if(getView() == null) return;
        addSubscription(mModel.getProductInfo("song",songId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(info -> getView().setPayDialogUI(info),
                        t-> getView().showMessage(t)));
    }

    // 购买歌曲
    @Override
    public void buyMusicBySnowGold(final String songId) {
        if(getView() == null) return;
        addSubscription(mModel.getPayInfo("snowGold","song",songId)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(v -> {
                    RxBus.get().post("BUY_MUSIC",songId);
                }, t-> {
                    getView().showMessage(t);
                }));
    }
}
