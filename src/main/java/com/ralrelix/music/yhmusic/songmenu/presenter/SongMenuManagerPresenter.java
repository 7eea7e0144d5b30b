/*
 * Backs a screen that lists song menus and deletes the checked ones. getMenuList hands the view
 * whatever list DataHolder currently holds, without any network call. reqDelete gathers the
 * checked entries and their ids and sends the ids as one JSON array, either to uncollect or to
 * delete. It routes the reply to handleResponse. On success, handleResponse updates the view,
 * removes the menus from the local database and posts "DELETE_MENU" on RxBus so subscribers can
 * refresh.
 */
package com.ralrelix.music.yhmusic.songmenu.presenter;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.utils.JsonUtil;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.IBaseModel;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.log.BlankUtil;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuManagerContract.ISongMenuManagerPresenter;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuManagerContract.ISongMenuManagerView;
import com.ralrelix.music.yhmusic.utils.DataHolder;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SongMenuManagerPresenter extends BasePresenter<IBaseModel,ISongMenuManagerView> implements ISongMenuManagerPresenter {

    @Override
    public void getMenuList() {
        ISongMenuManagerView view = getView();
        if (view == null)return;

        // The list comes from the DataHolder singleton, so this screen shows whatever an earlier
        // step stored there.
        view.setSongMenuListUI(DataHolder.getInstance().getData());
    }

    @Override
    public void reqDelete(List<SongMenuList> list, int type) {
        final ISongMenuManagerView view = getView();
        if (view == null)return;

        // When BlankUtil judges the list blank, the method toasts and returns before showLoading,
        // so no indicator is left on screen.
        if (BlankUtil.isBlank(list)){
            getView().showToast("没有可以删除的歌单");
            return;
        }

        view.showLoading();
        final List<SongMenuList> songMenuLists = new ArrayList<>();
        final List<Integer> idList = new ArrayList<>();
        // Only entries with isCheck set are kept, and songMenuLists and idList stay index-aligned.
        // For example, checked menus with ids 5 and 9 give idList [5, 9].
        for (int i = 0; i < list.size(); i++) {
            SongMenuList songMenuList = list.get(i);
            if (songMenuList.isCheck()){
                songMenuLists.add(songMenuList);
                idList.add(songMenuList.getSongMenuId());
            }
        }

        // When nothing is checked, the indicator shown above is hidden before returning.
        if (songMenuLists.isEmpty()){
            view.hideLoading();
            getView().showToast("请选择要删除的歌单");
            return;
        }

        // All ids travel as one JSON array string, so a single request covers every checked menu.
        String id = JsonUtil.getJsonArray(idList);

        // type 1: uncollect collected menus; otherwise delete the user's own menus
        if (type == 1){
            // This response does not pass through ResponseTransformer, so handleResponse checks
            // the code itself.
            Disposable subscribe = mModel.batchUnCollection(id, null, "songMenu")
                    .compose(schedulerProvider.<Response>applySchedulers())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            handleResponse(response,songMenuLists,idList);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.hideLoading();
                            view.showMessage(throwable);
                        }
                    });

            mDisposable.add(subscribe);
        }else {
            Disposable subscribe = mModel.deleteUserSongMenu(id)
                    .compose(schedulerProvider.<Response>applySchedulers())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            handleResponse(response,songMenuLists,idList);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.hideLoading();
                            view.showMessage(throwable);
                        }
                    });

            mDisposable.add(subscribe);
        }
    }

    /**
     * Code 201 is the only success. Any other code just shows the server's message. hideLoading
     * runs after both branches.
     */
    private void handleResponse(Response response,List<SongMenuList> songMenuLists,List<Integer> idList){
        if (response.getCode() == 201) {
            // The view receives the removed menus, not the remaining ones, so it has to drop them
            // from its own list.
            getView().updateSongMenuListUI(songMenuLists);
            getView().showToast(response.getMsg());

            // Local rows for every deleted id are removed in one call so the local copy matches
            // the server. The bus event then tells listeners on "DELETE_MENU" to refresh.
            DataBaseAccessor.getInstance().deleteMenuListByIdSyn(idList);
            RxBus.get().post("DELETE_MENU", RxbusNullObject.INSTANCE);
        }else {
            getView().showToast(response.getMsg());
        }
        getView().hideLoading();
    }
}
