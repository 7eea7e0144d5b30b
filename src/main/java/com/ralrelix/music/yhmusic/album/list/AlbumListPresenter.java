/*
 * Loads one page of albums for AlbumFragment from the model and hands the result to the view. Each
 * method returns at once if no view is attached, then subscribes to a model observable composed
 * with ResponseTransformer.handleResult and the scheduler provider and registers it with
 * addSubscription. On success loading is hidden and the data goes to setAlbumListUI; on error
 * loading is hidden and the error shown. The search path differs: it shows loading only for page
 * 1, rebuilds the response into a new AlbumInfo, and also calls setLoadMoreFailUI on error.
 */
package com.ralrelix.music.yhmusic.album.list;

import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.model.AlbumInfo;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

/**
 * 专辑列表Presenter
 */

public class AlbumListPresenter extends BasePresenter<IBaseModel, IAlbumListContract.IAlbumListView> implements IAlbumListContract.IAlbumListPresenter {


    /**
     * 根据页数和每页条数获取专辑列表
     * @param page     页数
     * @param pageSize 每页条数
     */
    @Override
    public void getAlbumList(int page, int pageSize) {
        // With no view attached there is nothing to update, so no request is made.
        if(getView() ==null) return;
        getView().showLoading();
        addSubscription(mModel.getAlbumList(page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(data -> {
                    getView().hideLoading();
                    getView().setAlbumListUI(data);
                }, e -> {
                    getView().hideLoading();
                    getView().showMessage(e);
                }));
    }

    @Override
    public void getSingerAlbumList(int pullFrom, int page, int pageSize,int singerId) {
        if(getView() ==null) return;
        getView().showLoading();
        // 12为歌手专辑，其余为演奏家作品
        String type = pullFrom == 12 ? "singer" : "instrument";
        // The mapped type string, page, size and singer id all go to one model call for both
        // sources.
        addSubscription(mModel.getSingerAlbum(type,page, pageSize,singerId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(data -> {
                    getView().hideLoading();
                    getView().setAlbumListUI(data);
                }, e -> {
                    getView().hideLoading();
                    getView().showMessage(e);
                }));
    }

    @Override
    public void getSearchAlbumList(int page, int pageSize, String key) {
        if(getView() ==null) return;
        // Pages after the first load without showLoading, though hideLoading still runs on every
        // result.
        if (page == 1) getView().showLoading();
        addSubscription(mModel.getSearchList(page, pageSize, key,"album")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(data -> {
                    getView().hideLoading();
                    // The page count, the total and the album list are carried into a new
                    // AlbumInfo for the view.
                    getView().setAlbumListUI(new AlbumInfo(data.getPageNum(), data.getDataNum(), data.getAlbumList()));
                }, e -> {
                    getView().hideLoading();
                    // Only the search path reports failure to the list's load-more state, which
                    // moves the footer out of loading.
                    getView().setLoadMoreFailUI();
                    getView().showMessage(e);
                }));
    }

    @Override
    public void getCollectAlbumList(int page, int pageSize) {
        if(getView() ==null) return;
        getView().showLoading();
        addSubscription(mModel.getCollectAlbum(page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(data -> {
                    getView().hideLoading();
                    getView().setAlbumListUI(data);
                }, e -> {
                    getView().hideLoading();
                    getView().showMessage(e);
                }));
    }
}
