/*
 * Loads another user's profile for the attached view. It shows a loading state and requests the
 * data from the model. It then either hands the result to the view or reports the error, and it
 * hides the loading state in both cases.
 */
package com.ralrelix.music.yhmusic.personal;

import android.util.Log;

import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

public class UserInfoPresenter extends BasePresenter<IBaseModel, UserInfoContract.IUserInfoView> implements UserInfoContract.IUserInfoPresenter {

    @Override
    public void getUserInfo(String userId) {
        // With no attached view the request is skipped entirely, so no loading state is started.
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        // The stream passes through ResponseTransformer.handleResult before the scheduler
        // transformer is applied. The resulting subscription is handed to the base presenter's
        // addSubscription.
        addSubscription(mModel.getOtherUserInfo(userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        userInfo -> {
                            getView().hideLoading();
                            Log.e("1111",String.valueOf(userInfo.getImage()));
                            getView().setUserInfoUI(userInfo);
                        }, throwable -> {
                            getView().hideLoading();
                            getView().showMessage(throwable);
                        }
                ));
    }
}
