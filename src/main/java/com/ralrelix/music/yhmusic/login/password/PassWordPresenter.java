/*
 * Sends a set-password request for registration or reset through the model and reports loading,
 * the resulting login info or the error to the attached view.
 */
package com.ralrelix.music.yhmusic.login.password;

import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

public class PassWordPresenter extends BasePresenter<IBaseModel, PasswordContract.IPassWordView> implements PasswordContract.IPassWordPresenter {

    @Override
    public void setPassWord(String scene, String mobile, String code, String password) {
        // Without an attached view the request is not sent at all.
        if (getView() == null) return;
        getView().showLoading();
        // The chain is kept with addSubscription; both the success and error branches hide the
        // loading indicator before reporting.
        addSubscription(mModel.setPassword(scene, mobile, code, password).compose(ResponseTransformer.handleResult()).compose(schedulerProvider.applySchedulers())
                .subscribe(loginInfo -> {
                    getView().hideLoading();
                    getView().setPassWordUI(loginInfo);
                }, err -> {
                    getView().hideLoading();
                    getView().showMessage(err);
                }));

    }
}
