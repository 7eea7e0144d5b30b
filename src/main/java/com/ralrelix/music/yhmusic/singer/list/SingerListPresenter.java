/*
 * Fetches singer data through the model and passes it to the attached view. Each request returns
 * at once when no view is attached and shows loading; the paged requests do so only for page 1.
 * The model's observable goes through ResponseTransformer.handleResult and the scheduler provider,
 * and the subscription is registered with addSubscription. On success, loading is hidden and a
 * SingerList reaches setSingerListUI. On failure, loading is hidden and the error is shown; search
 * failures also mark load-more as failed.
 */
package com.ralrelix.music.yhmusic.singer.list;

import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.model.SingerList;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

public class SingerListPresenter extends BasePresenter<IBaseModel,ISingerListContract.ISingerListView>
        implements ISingerListContract.ISingerListPresenter {

    /**
     * 请求歌手列表数据
     */
    @Override
    public void getSingerList() {
        if(getView() == null){
            return;
        }

        // This unpaged request shows loading on every call.
        getView().showLoading();
        addSubscription(mModel.getSingerList().compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        singerList -> {
                            getView().hideLoading();
                            getView().setSingerListUI(singerList);
                        },
                        throwable -> {
                            getView().hideLoading();
                            getView().showMessage(throwable);
                        }
                ));
    }

    @Override
    public void getSearchList(int page, final int pageSize, String key) {
        if(getView() == null){
            return;
        }

        // Only page 1 calls showLoading; hideLoading still runs on every result, whatever the
        // page.
        if(page == 1){
           getView().showLoading();
        }
        addSubscription(mModel.getSearchList(page,pageSize,key,"singer")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        searchInfo -> {
                            getView().hideLoading();
                            // Search results are wrapped into a SingerList carrying pageNum, dataNum
                            // and the singer list before they reach the view.
                            SingerList singerList = new SingerList(searchInfo.getPageNum(), searchInfo.getDataNum(), searchInfo.getSingerList());
                            getView().setSingerListUI(singerList);
                        },
                        throwable -> {
                            getView().hideLoading();
                            // mPage is not advanced on failure, so the next load-more asks for the
                            // same page again.
                            getView().setLoadMoreFailUI();
                            getView().showMessage(throwable);
                        }
                ));
    }

    @Override
    public void getCollectSingerList(int page, int pageSize) {
        if(getView() == null){
            return;
        }

        // As in search, only the first page shows loading.
        if(page == 1){
           getView().showLoading();
        }
        addSubscription(mModel.getCollectSinger(page,pageSize).compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(
                        singerList -> {
                            getView().hideLoading();
                            getView().setSingerListUI(singerList);
                        },
                        throwable -> {
                            // Unlike search, a failed collected-singer page does not call
                            // setLoadMoreFailUI.
                            getView().hideLoading();
                            getView().showMessage(throwable);
                        }
                ));
    }
}
