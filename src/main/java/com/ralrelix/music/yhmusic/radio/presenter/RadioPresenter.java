/*
 * Loads one radio's info and toggles whether it is collected. reqCollect shows loading and sends
 * an uncollect or collect batch request for a single id. The raw Response goes to
 * handleCollectResp and any error goes to handleFail, and both of them hide loading. A successful
 * toggle flips the view's collect state and posts the id on RxBus under "COLLECT_RADIO" for other
 * subscribers.
 */
package com.ralrelix.music.yhmusic.radio.presenter;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.utils.JsonUtil;
import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.radio.contract.IRadioContract;

import io.reactivex.disposables.Disposable;

public class RadioPresenter extends BasePresenter<BaseModel, IRadioContract.IRadioView> implements IRadioContract.IRadioPresenter {
    @Override
    public void getRadioInfo(int swrId) {
        if (getView() == null) {
            return;
        }
        Disposable subscribe = mModel.getRadioInfo(swrId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(radioListInfo -> getView().setRadioUI(radioListInfo)
                        , throwable -> getView().showMessage(throwable));
        mDisposable.add(subscribe);
    }

    @Override
    public void reqCollect(int parentId, boolean isCollect) {
        if (getView() == null) {
            return;
        }

        getView().showLoading();
        // Wraps the single id with JsonUtil into the array-style ids string that both batch calls
        // take.
        String ids = JsonUtil.getJsonArray(new int[]{parentId});

        // isCollect is the current state: true sends the uncollect request and false the collect
        // one. On success the view receives the inverse, so true becomes false.
        if (isCollect) {// 取消收藏
            // These chains skip handleResult, so handleCollectResp sees the response code and
            // message itself.
            Disposable subscribe = mModel.batchUnCollection(null, ids, "radio")
                    .compose(schedulerProvider.applySchedulers())
                    .subscribe(infoResponse -> handleCollectResp(infoResponse, isCollect, parentId), throwable -> handleFail(throwable));
            mDisposable.add(subscribe);
        } else {// 收藏
            Disposable subscribe = mModel.batchCollection(null, ids, "radio")
                    .compose(schedulerProvider.applySchedulers())
                    .subscribe(infoResponse -> handleCollectResp(infoResponse, isCollect, parentId), throwable -> handleFail(throwable));
            mDisposable.add(subscribe);
        }
    }

    private void handleCollectResp(Response<BaseInfo> infoResponse, boolean isCollect, int parentId) {
        // Only code 201 flips the state and posts the event; any other code just toasts the server
        // message and leaves the collect UI unchanged.
        if (infoResponse.getCode() == 201) {
            getView().updateCollectUI(!isCollect);
            getView().showToast(infoResponse.getMsg());
            RxBus.get().post("COLLECT_RADIO", String.valueOf(parentId));
        } else {
            getView().showToast(infoResponse.getMsg());
        }
        getView().hideLoading();
    }

    private void handleFail(Throwable throwable) {
        getView().hideLoading();
        getView().showMessage(throwable);
    }
}
