/*
 * Loads pages of movies for a view (a general list, search results, a singer's or instrument's
 * movies, and the collected list) and switches a movie between collected and not collected. Each
 * loader returns early when no view is attached, shows a loading indicator, and builds an RxJava
 * chain from mModel. The chain unwraps the response with ResponseTransformer.handleResult, applies
 * schedulerProvider's schedulers, and keeps the Disposable through mDisposable.add or
 * addSubscription. Each successful load goes through setMovieData, which sets an item type from
 * listType and passes the items, page count and total to the view. Collect and uncollect both
 * finish in updateMvsInfo, which flips the local status, refreshes the row and posts an RxBus
 * event.
 */
package com.ralrelix.music.yhmusic.video.list;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.model.SearchInfo;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.share.SharePresenter;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MvListPresenter extends SharePresenter<BaseModel, IMvListContract.IMvListView> implements IMvListContract.IMvListPresenter {


    /**
     * Unlike the other three loaders, this one shows the loading indicator for every page, not
     * only page 1. On failure, loading is hidden and the Throwable goes to showMessage.
     */
    @Override
    public void getMovieList(int page, int pageNum, int userId, final int listType) {
        if (getView() == null) return;
        getView().showLoading();
        // handleResult is typed with MvsInfo, so the success consumer receives the unwrapped
        // MvsInfo rather than a Response.
        Disposable disposable = mModel.getMvList(page, pageNum, userId)
                .compose(ResponseTransformer.<MvsInfo>handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<MvsInfo>() {
                    @Override
                    public void accept(MvsInfo info) throws Exception {
                        getView().hideLoading();
                        setMovieData(info, listType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoading();
                        getView().showMessage(throwable);
                    }
                });
        // The Disposable joins mDisposable, which the other requests in this presenter also use.
        mDisposable.add(disposable);
    }

    /**
     * Chooses the request from the status the movie has before the call. Both requests send the
     * movie id with the type "movie".
     */
    @Override
    public void collectMv(final MvsInfo info, final int position) {
        if (getView() == null) return;
        getView().showLoading();
        // Status 0 calls collect. Any other value, such as 1, calls unCollect.
        if (info.getCollectStatus() == 0) {
            // This chain has no ResponseTransformer step, so every Response it emits reaches
            // updateMvsInfo unchanged.
            Disposable disposable = mModel.collect(info.getMovieId(), "movie")
                    .compose(schedulerProvider.applySchedulers())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            // The loading indicator is hidden inside updateMvsInfo, not here.
                            updateMvsInfo(info, position);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            getView().hideLoading();
                            getView().showMessage(throwable);
                        }
                    });
            mDisposable.add(disposable);
        } else {
            Disposable disposable = mModel.unCollect(info.getMovieId(), "movie")
                    .compose(schedulerProvider.applySchedulers())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            updateMvsInfo(info, position);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            getView().hideLoading();
                            getView().showMessage(throwable);
                        }
                    });
            mDisposable.add(disposable);
        }
    }

    /**
     * Loads search results of type "movie" for the given name. Only page 1 shows the loading
     * indicator; later pages skip it.
     */
    @Override
    public void getSearchList(int page, int pageNum, String name, final int listType) {
        if (getView() == null) return;
        if (page == 1) {
            getView().showLoading();
        }
        Disposable disposable = mModel.getSearchList(page, pageNum, name, "movie")
                .compose(ResponseTransformer.<SearchInfo>handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<SearchInfo>() {
                    @Override
                    public void accept(SearchInfo info) throws Exception {
                        getView().hideLoading();
                        // The search result is rebuilt as an MvsInfo from its page count, total and
                        // movie list. This lets it share setMovieData with the other lists.
                        setMovieData(new MvsInfo(info.getPageNum(), info.getDataNum(), info.getMovieList()), listType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoading();
                        getView().showMessage(throwable);
                    }
                });
        mDisposable.add(disposable);

    }

    /**
     * Loads the movies for singerId with the search type set by listType. Only page 1 shows
     * loading.
     */
    @Override
    public void getSingerMovieList(int page, int pageNum, int singerId, final int listType) {
        if (getView() == null) return;
        if (page == 1) {
            getView().showLoading();
        }
        String searchType = "singer";
        // list type 5 queries by instrument instead of singer
        if (listType == 5) {
            searchType = "instrument";
        }
        // The subscription goes through the base presenter's addSubscription instead of
        // mDisposable.add.
        addSubscription(mModel.getSingerMvs(searchType, page, pageNum, singerId)
                .compose(ResponseTransformer.<MvsInfo>handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<MvsInfo>() {
                    @Override
                    public void accept(MvsInfo info) throws Exception {
                        getView().hideLoading();
                        setMovieData(info, listType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoading();
                        getView().showMessage(throwable);
                    }
                }));
    }

    /**
     * Takes no user id, unlike getMovieList. Only page 1 shows loading, and the result goes
     * through setMovieData like the other lists.
     */
    @Override
    public void getCollectMovieList(int page, int pageNum, final int listType) {
        if (getView() == null) return;
        if (page == 1) {
            getView().showLoading();
        }
        addSubscription(mModel.getCollectMovie(page, pageNum)
                .compose(ResponseTransformer.<MvsInfo>handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(new Consumer<MvsInfo>() {
                    @Override
                    public void accept(MvsInfo info) throws Exception {
                        getView().hideLoading();
                        setMovieData(info, listType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoading();
                        getView().showMessage(throwable);
                    }
                }));
    }


    /**
     * Reads the status again, still at its pre-request value, and flips it on the same MvsInfo
     * object the view holds. So 0 becomes 1, with an analytics event and the success toast, and
     * any other value becomes 0. The changed object and its position then go to updateCollectUI.
     */
    private void updateMvsInfo(MvsInfo info, int position) {
        if (info.getCollectStatus() == 0) {
            UmengEventUtils.collect(getView().getContext(), "视频");
            info.setCollectStatus(1);
            getView().showToast("收藏MV成功");
        } else {
            info.setCollectStatus(0);
            getView().showToast("取消收藏MV");
        }
        getView().hideLoading();
        getView().updateCollectUI(info, position);
        // The movie id is posted as a String under the "UPDATA_COLLECT_NUM" tag, so subscribers to
        // that tag receive text, not an int.
        RxBus.get().post("UPDATA_COLLECT_NUM", String.valueOf(info.getMovieId()));
    }

    /**
     * Tags each movie with a layout type before handing the page to the view. When the list is
     * null, the view gets nothing, although loading was already hidden by the caller.
     */
    private void setMovieData(MvsInfo mvs, int listType) {
        List<MvsInfo> items = mvs.getMovieList();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                MvsInfo info = items.get(i);
                // item layout depends on the list the movies are shown in
                if (listType == 3 || listType == 4) {
                    info.setItemType(1);
                } else if (listType == 0) {
                    info.setItemType(0);
                } else {
                    info.setItemType(2);
                }
            }
            getView().setMvListUI(items, mvs.getPageNum(), mvs.getDataNum());
            // Only listType 0 also receives the collect count for the list header.
            if (listType == 0) {
                getView().setCollectListHead(mvs.getCollectNum());
            }
        }
    }

}
