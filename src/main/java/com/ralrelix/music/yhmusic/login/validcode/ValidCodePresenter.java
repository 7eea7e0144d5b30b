/*
 * Sends the SMS code and checks the code the user typed. Each call shows loading, sends the model
 * request through the response and scheduler transformers, and hides loading again on both success
 * and error. Success goes to getCodeUI or startNext, and errors go to showMessage.
 */
package com.ralrelix.music.yhmusic.login.validcode;

import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.model.ValidCodeInfo;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

/**
 * Sends the SMS code and checks the code the user typed.
 */
public class ValidCodePresenter extends BasePresenter<IBaseModel, ValidCodeContract.IValidCodeView>
        implements ValidCodeContract.IValidCodePresenter {

    @Override
    public void getValidCode(String type, String phone) {
        if (getView() == null) return;
        // Shown before the request; both callbacks hide it, so it never stays up after a result.
        getView().showLoading();
        addSubscription(mModel.getValidCode(type, phone)
                .compose(ResponseTransformer.<BaseInfo>handleResult())
                .compose(schedulerProvider.<BaseInfo>applySchedulers())
                .subscribe(info -> {
                    getView().hideLoading();
                    // The BaseInfo result is not used; success alone means the code was sent.
                    getView().getCodeUI();
                }, err -> {
                    getView().hideLoading();
                    getView().showMessage(err);
                }));
    }

    @Override
    public void checkValidCode(String phone, String validCode) {
        if (getView() == null) return;
        getView().showLoading();
        addSubscription(mModel.checkValidCode(phone, validCode)
                .compose(ResponseTransformer.<ValidCodeInfo>handleResult())
                .compose(schedulerProvider.<ValidCodeInfo>applySchedulers())
                .subscribe(info -> {
                    getView().hideLoading();
                    // The ValidCodeInfo from the check is passed on as returned, so the next step
                    // gets the checked phone and code.
                    getView().startNext(info);
                }, err -> {
                    getView().hideLoading();
                    getView().showMessage(err);
                }));
    }
}
