/*
 * Loads song lists for a music-list view and hands each result to one of the view's setters.
 * Remote lists come from the model as RxJava streams. ResponseTransformer.handleResult() unwraps
 * each response, schedulerProvider.applySchedulers() sets the threads, and the subscriber drives
 * the view's loading, content and error UI. Each subscription is registered with the presenter
 * through addSubscription or mDisposable. A local menu's songs are instead read from the database
 * and returned straight to the caller.
 */
package com.ralrelix.music.yhmusic.music.list;

import com.apkfuns.logutils.LogUtils;
import com.ralrelix.music.common.utils.JsonUtil;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.utils.SongUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MusicListPresenter extends BasePresenter<IBaseModel, IMusicListContract.IMusicListView> implements IMusicListContract.BaseMusicListPresenter {
    @Override
    public void getMusicList(int page, int pageSize, int id, String type) {
        // The view is read once here, and both callbacks use this captured reference instead of
        // calling getView() again as the other methods do.
        IMusicListContract.IMusicListView jiMusicListView = getView();
        if (jiMusicListView == null) {
            return;
        }

        // Only the first page shows the loading indicator. Later pages are load-more requests, and
        // on failure they reset through setLoadMoreFailUI.
        if (page == 1) {
            jiMusicListView.showLoading();
        }

        // Song menus are fetched whole, without paging
        if (type.equals("songMenu")) {
            // Page and page size are passed as null, so the whole menu comes back in one response.
            addSubscription(mModel.getMusicList(type, id, null, null)
                    .compose(ResponseTransformer.handleResult())
                    .compose(schedulerProvider.applySchedulers()).subscribe((Music music) -> {
                        // A menu response carries its songs as a JSON string. It is parsed before
                        // the view gets it and goes to setSongMenuMusicListUI instead of
                        // setMusicListUI.
                        parseMenuMusicList(music);
                        jiMusicListView.hideLoading();
                    }, throwable -> {
                        jiMusicListView.hideLoading();
                        jiMusicListView.setLoadMoreFailUI();
                        jiMusicListView.showMessage(throwable);
                    }));
        } else {
            // Paging values are sent as strings, so page 2 with pageSize 20 becomes "2" and "20".
            addSubscription(mModel.getMusicList(type, id, String.valueOf(page), String.valueOf(pageSize))
                    .compose(ResponseTransformer.handleResult())
                    .compose(schedulerProvider.applySchedulers()).subscribe((Music music) -> {
                        jiMusicListView.hideLoading();
                        jiMusicListView.setMusicListUI(music);
                    }, throwable -> {
                        jiMusicListView.hideLoading();
                        jiMusicListView.setLoadMoreFailUI();
                        jiMusicListView.showMessage(throwable);
                    }));
        }
    }

    private void parseMenuMusicList(Music music) {
        // parseNoHeaderJArray turns the JSON array string into a list of Music objects.
        ArrayList<Music> musicList = JsonUtil.parseNoHeaderJArray(music.getSongListStr(), Music.class);
        getView().setSongMenuMusicListUI(musicList);
    }

    /**
     * Reads the database synchronously on the calling thread and returns the list instead of
     * passing it to the view.
     */
    @Override
    public List<Music> initLocalSongList(int id) {
        // Returns an empty list when the menu or its song rows are missing.
        MenuDBEntity menu = DataBaseAccessor.getInstance().getMenuByIdSyn(id);
        if (menu == null) {
            return new ArrayList<>();
        }
        String songIds = menu.getSongIds();

        // The menu stores its song ids in one string, and SongUtil.getSongIdList converts it into
        // the id list used for the row lookup.
        List<SongDBEntity> songList = DataBaseAccessor.getInstance().getSongListByIdArray(SongUtil.getSongIdList(songIds));
        if (songList == null) {
            return new ArrayList<>();
        }

        List<Music> allMusic = new ArrayList<>();
        for (SongDBEntity song : songList) {

            boolean isSyn = song.isSyn();
            // Only rows whose isSyn flag is set become Music. For example, a menu with three
            // stored songs of which two are synced returns two entries.
            if (isSyn) {
                Music music = new Music(song);
                LogUtils.d(music);
                allMusic.add(music);
            }
        }
        return allMusic;
    }

    @Override
    public void getSearchList(int page, int pageSize, String keyword, String type) {
        if (getView() == null) {
            return;
        }

        if (page == 1) {
            getView().showLoading();
        }
        // Unlike getMusicList, page is passed as an int, and each callback calls getView() again
        // rather than using a captured view.
        Disposable disposable = mModel.getSearchList(page, pageSize, keyword, type)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(info -> {
                    getView().hideLoading();
                    // The page count and total from the response are kept with the songs so the
                    // view can track paging.
                    Music music = new Music(info.getSongList(), info.getPageNum(), info.getDataNum());
                    getView().setMusicListUI(music);
                }, throwable -> {
                    getView().hideLoading();
                    getView().setLoadMoreFailUI();
                    getView().showMessage(throwable);
                });

        // The disposable goes into mDisposable directly rather than through addSubscription.
        mDisposable.add(disposable);
    }

    @Override
    public void getBoughtList() {
        if (getView() == null) {
            return;
        }

        // There is no paging here, so the loading indicator shows on every call. A failure only
        // shows the message, without setLoadMoreFailUI.
        getView().showLoading();
        Disposable disposable = mModel.getBoughtMusicList()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(music -> {
                    getView().hideLoading();
                    getView().setMusicListUI(music);
                }, throwable -> {
                    getView().hideLoading();
                    getView().showMessage(throwable);
                });

        mDisposable.add(disposable);
    }

    @Override
    public void getNewList() {
        if (getView() == null) {
            return;
        }

        getView().showLoading();
        // Same flow as getBoughtList, but for the new-songs list and registered through
        // addSubscription.
        addSubscription(mModel.getNewSongList()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(music -> {
                    getView().hideLoading();
                    getView().setMusicListUI(music);
                }, throwable -> {
                    getView().hideLoading();
                    getView().showMessage(throwable);
                }));
    }

}
