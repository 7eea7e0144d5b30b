/*
 * Turns each radio-list query into an Rx chain on the model that unwraps the response, applies the
 * scheduler provider and registers the subscription, then hands the page to the view as a
 * RadioListInfo. Search and user-content results are rebuilt into RadioListInfo from their page
 * number and radio list, so the view has one entry point. Each method returns at once when no view
 * is attached, and the lambdas call getView again when results arrive.
 */
package com.ralrelix.music.yhmusic.radio.presenter;

import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.model.RadioListInfo;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.radio.contract.IRadioListContract;

public class RadioListPresenter extends BasePresenter<IBaseModel, IRadioListContract.IRadioListView> implements IRadioListContract.IRadioListPresenter {

    @Override
    public void getRadioList(int radioType, int radioPid, int page, int pageSize, String sortBy) {
        if (getView() == null) {
            return;
        }
        // Errors go to setLoadMoreFailUI as well as showMessage, unlike getMyRadioList, which only
        // shows the message.
        addSubscription(mModel.getRadioList(radioType, radioPid, page, pageSize, sortBy)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> getView().setRadioListUI(result), throwable -> {
                    getView().setLoadMoreFailUI();
                    getView().showMessage(throwable);
                }));
    }

    @Override
    public void getSearchList(int page, int pageSize, String key) {
        if (getView() == null) {
            return;
        }

        // Only the first page shows the loading indicator, so scrolling to later pages does not
        // block the list; hideLoading still runs for every page.
        if (page == 1) {
            getView().showLoading();
        }

        // The fixed "radio" type narrows the search to radios, and the result is repacked below
        // with its own page number.
        addSubscription(mModel.getSearchList(page, pageSize, key, "radio")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(searchInfo -> {
                    getView().hideLoading();
                    getView().setRadioListUI(new RadioListInfo(searchInfo.getPageNum(), searchInfo.getRadioList()));
                }, throwable -> {
                    getView().hideLoading();
                    getView().setLoadMoreFailUI();
                    getView().showMessage(throwable);
                }));
    }

    @Override
    public void getMyRadioList(int userId, int page) {
        if (getView() == null) {
            return;
        }

        if (page == 1) {
            getView().showLoading();
        }

        // The model takes page before userId, the reverse of this method's parameters.
        addSubscription(mModel.getMyRadio(page, userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(radioListInfo -> {
                    getView().hideLoading();
                    getView().setRadioListUI(radioListInfo);
                }, throwable -> {
                    getView().hideLoading();
                    getView().showMessage(throwable);
                }));
    }

    @Override
    public void getUserRadioList(String type, int page, int userId) {
        if (getView() == null) {
            return;
        }
        // "radio" selects radio entries from the user's content of the given type.
        addSubscription(mModel.getUserContent(type, "radio", page, userId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(userContent -> {
                    RadioListInfo radioListInfo = new RadioListInfo(userContent.getPageNum(), userContent.getRadioList());
                    getView().setRadioListUI(radioListInfo);
                }, throwable -> {
                    getView().hideLoading();
                    getView().showMessage(throwable);
                }));
    }

}
