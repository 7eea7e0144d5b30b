/*
 * Runs user info and song-menu requests on the model and hands the results to the attached view.
 * Each method returns early when no view is attached. Every request's subscription goes through
 * addSubscription, with threads set by schedulerProvider. The three menu methods show loading
 * before the request and hide it in both callbacks. Their outcomes are also posted as RxBus
 * events.
 */
package com.ralrelix.music.yhmusic.personal;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

import java.util.List;

public class PersonPresenter<M extends IBaseModel, V extends IBaseView> extends BasePresenter<M,V>
        implements PersonContract.IPersonPresenter {

    @Override
    public void getUserInfo() {
        // The cast assumes the attached view implements IPersonView; the generic V does not
        // guarantee it.
        PersonContract.IPersonView view = (PersonContract.IPersonView) getView();
        if(view == null) {
            return ;
        }
        //查询用户信息
        addSubscription(mModel.reqUserInfo()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(view::setUserUI, view::showMessage));
    }

    @Override
    public void createSongMenu(String songMenu, List<Integer> songId, int a) {
        if(getView() == null) {
            return;
        }
        getView().showLoading();
        addSubscription(mModel.createUserSongMenu(songMenu)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(baseInfo -> handleCreateResp(baseInfo, songId, a),throwable -> {
                    getView().hideLoading();
                    getView().showMessage(throwable);
                }));
    }

    /**
     * Code 200 counts as success and also posts CREATE_MENU; the server message is toasted in both
     * branches and loading is hidden last.
     */
    protected void handleCreateResp(Response<BaseInfo> baseInfo, List<Integer> songId, int a) {
        if(baseInfo.getCode() == 200) {
            getView().showToast(baseInfo.getMsg());
            RxBus.get().post("CREATE_MENU", RxbusNullObject.INSTANCE);
        } else {
            getView().showToast(baseInfo.getMsg());
        }
        getView().hideLoading();
    }

    @Override
    public void submitUserSongMenu(int songMenuId) {
        if(getView() == null) {
            return;
        }
        getView().showLoading();
        addSubscription(mModel.submitUserSongMenu(songMenuId)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(baseInfo -> {
                    // Submission treats 201 as success; any other code posts
                    // CUSTOM_SUBMIT_MENU_FAIL with the server message instead of showing a toast.
                    if(baseInfo.getCode() == 201) {
                        getView().showToast(baseInfo.getMsg());
                        RxBus.get().post("SUBMIT_MENU", RxbusNullObject.INSTANCE);
                    } else {
                        RxBus.get().post("CUSTOM_SUBMIT_MENU_FAIL", baseInfo.getMsg());
                    }
                    getView().hideLoading();
                }, throwable -> {
                    // On an error, loading is hidden before the message, so the indicator does not
                    // stay up.
                    getView().hideLoading();
                    getView().showMessage(throwable);
                }));
    }

    @Override
    public void cancelUserSongMenu(int songMenuId) {
        if(getView() == null) {
            return;
        }
        getView().showLoading();
        addSubscription(mModel.cancelUserSongMenu(songMenuId)
                .compose(schedulerProvider.applySchedulers())
                .subscribe(baseInfo -> {
                    // Cancellation also treats 201 as success; any other code only toasts the
                    // server message.
                    if(baseInfo.getCode() == 201) {
                        getView().showToast(baseInfo.getMsg());
                        RxBus.get().post("CANCEL_MENU", RxbusNullObject.INSTANCE);
                    } else {
                        getView().showToast(baseInfo.getMsg());
                    }
                    getView().hideLoading();
                }, throwable -> {
                    getView().hideLoading();
                    getView().showMessage(throwable);
                }));
    }
}
