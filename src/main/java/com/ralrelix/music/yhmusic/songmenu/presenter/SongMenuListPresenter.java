/*
 * Fetches pages of song menus for a list screen from three sources and hands each to the view as a
 * SongMenuList. getMenuList requests a label-filtered, ordered page. getSearchList runs a search
 * of type "songMenu" and rebuilds a SongMenuList from the result, and getUserSongMenu does the
 * same from one user's content. All three pass through ResponseTransformer.handleResult and the
 * scheduler provider. Their subscriptions are kept in the presenter's disposables, either through
 * mDisposable or through addSubscription.
 */
package com.ralrelix.music.yhmusic.songmenu.presenter;

import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.model.SearchInfo;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.model.UserContent;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuListContract.ISongMenuListPresenter;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuListContract.ISongMenuListView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class SongMenuListPresenter extends BasePresenter<IBaseModel,ISongMenuListView> implements ISongMenuListPresenter {


    @Override
    public void getMenuList(int page, int rows, String menuLabelId, int order) {
        // Here the view is captured once for the callbacks. The other two methods instead call
        // getView again inside each callback.
        final ISongMenuListView view = getView();
        if (view == null)return;
        Disposable disposable = mModel.getSongMenuList(page, rows, menuLabelId, order)
                .compose(ResponseTransformer.<SongMenuList>handleResult())
                .compose(schedulerProvider.<SongMenuList>applySchedulers())
                .subscribe(new Consumer<SongMenuList>() {
                    @Override
                    public void accept(SongMenuList songMenuList) throws Exception {
                        view.setSongMenuListUI(songMenuList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.setLoadMoreFailUI();
                        view.showMessage(throwable);
                    }
                });

        mDisposable.add(disposable);
    }

    @Override
    public void getSearchList(int page, int rows, String keyword) {
        if (getView() == null)return;
        // The loading indicator appears only for the first page; page 2 and later load without it.
        // Both callbacks still call hideLoading.
        if (page == 1) {
            getView().showLoading();
        }
        addSubscription(mModel.getSearchList(page, rows, keyword, "songMenu")
                .compose(ResponseTransformer.<SearchInfo>handleResult())
                .compose(schedulerProvider.<SearchInfo>applySchedulers())
                .subscribe(new Consumer<SearchInfo>() {
                    @Override
                    public void accept(SearchInfo searchInfo) throws Exception {
                        getView().hideLoading();
                        // The search result is adapted into the SongMenuList the view expects. The
                        // constructor takes only the page number and the menus, so the data count
                        // is copied over separately.
                        SongMenuList songMenuList = new SongMenuList(searchInfo.getPageNum(), searchInfo.getSongMenuList());
                        songMenuList.setDataNum(searchInfo.getDataNum());

                        getView().setSongMenuListUI(songMenuList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoading();
                        getView().setLoadMoreFailUI();
                        getView().showMessage(throwable);
                    }
                }));
    }

    @Override
    public void getUserSongMenu(String userId, int rows, int occupation) {
        if (getView() == null)return;

        // rows and occupation are passed straight to the model, with content type "songMenu"
        // selecting the menus from the user's content.
        addSubscription(mModel.getUserContent(userId, "songMenu", rows, occupation)
                .compose(ResponseTransformer.<UserContent>handleResult())
                .compose(schedulerProvider.<UserContent>applySchedulers())
                .subscribe(new Consumer<UserContent>() {
                    @Override
                    public void accept(UserContent userContent) throws Exception {
                        // Unlike the search path, no data count is copied here, only the page
                        // number and the menus.
                        SongMenuList songMenuList = new SongMenuList(userContent.getPageNum(), userContent.getSongMenuList());

                        getView().setSongMenuListUI(songMenuList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The failure path hides loading and shows the error but, unlike the other
                        // two methods, does not call setLoadMoreFailUI.
                        getView().hideLoading();
                        getView().showMessage(throwable);
                    }
                }));
    }
}
