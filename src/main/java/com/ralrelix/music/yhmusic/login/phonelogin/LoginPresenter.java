/*
 * Runs logins for the login view. Phone/password and third-party requests go through the model,
 * pass through ResponseTransformer and the provider's schedulers, and are tracked with
 * addSubscription. Successful results go back to the view through setLogin, and in LoginActivity
 * setLogin calls saveLoginInfo here. saveLoginInfo switches the app to the signed-in user: it
 * records an analytics profile, stores the sn and uid, opens a per-user database, posts a
 * LOGIN_SUCCESS bus event and re-initialises the network manager.
 */
package com.ralrelix.music.yhmusic.login.phonelogin;

import android.text.TextUtils;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;
import com.ralrelix.music.yhmusic.application.MusicApplication;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.model.LoginInfo;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.SongUtil;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;

public class LoginPresenter extends BasePresenter<BaseModel,LoginContract.ILoginView> implements LoginContract.ILoginPresenter {

    @Override
    public void requestLogin(String phone, String password) {
        // Returns quietly when no view is attached, since every result below is reported through
        // the view.
        if (getView() == null)
        {
            return;
        }
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password))
        {
            getView().showLoading();
            // Both the success path and the failure path end with hideLoading, which undoes the
            // showLoading above.
            addSubscription(mModel.requestLogin(phone,password).
                    compose(ResponseTransformer.handleResult()).
                    compose(schedulerProvider.applySchedulers()).
                    subscribe(loginInfo -> {
                        UmengEventUtils.login(this.getView().getContext(),"phone");
                        getView().setLogin(loginInfo);
                        getView().hideLoading();
                    }, throwable -> {
                        getView().showMessage(throwable);
                        getView().hideLoading();
                    }));

        }
        else
        {
            getView().showToast("请输入正确账号或密码");
        }
    }

    @Override
    public void thirdPartLogin(String type, String uid, String ac, String name, String iconUrl, String session) {
        if (getView() == null)
        {
            return;
        }
        // The session argument moves to third place for the model call; unlike requestLogin, this
        // method has no empty check and no showLoading.
        addSubscription(mModel.thirdPartLogin(type,uid,session,ac,name,iconUrl)
        .compose(ResponseTransformer.handleResult())
        .compose(schedulerProvider.applySchedulers())
        .subscribe(loginInfo -> {
            Log.e("loginInfo",String.valueOf(loginInfo));
            getView().setLogin(loginInfo);
            getView().hideLoading();
        },throwable -> {
            getView().showMessage(throwable);
            getView().hideLoading();
        })
        );
    }

    @Override
    public void saveLoginInfo(LoginInfo loginInfo) {
        MobclickAgent.onProfileSignIn(String.valueOf(loginInfo.getUid()));
        // The current database is released before the new sn and uid are stored and the next
        // database is opened.
        DataBaseAccessor.getInstance().uninit();
        Preferences.setLoginSN(loginInfo.getSn());
        Preferences.setUid(loginInfo.getUid());
        // The database file is named after the uid, so uid 42 opens 42.db and each account gets
        // its own file; the cached scan list goes to SongUtil.saveSong only after that database is
        // open.
        DataBaseAccessor.getInstance().initDBHelper(MusicApplication.getInstance(),loginInfo.getUid() + ".db");
        SongUtil.saveSong(CacheManager.getInstance().getScanMusic());

        // Subscribers to the LOGIN_SUCCESS tag receive this LoginInfo; the network manager is
        // re-initialised only after the new sn and uid are in Preferences.
        RxBus.get().post("LOGIN_SUCCESS",loginInfo);

        NetworkManager.getInstance().init();
    }
}
