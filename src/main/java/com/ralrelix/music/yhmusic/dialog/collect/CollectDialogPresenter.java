/*
 * Adds songs to one of the user's song menus and keeps the local database record of that menu in
 * step. addMusic splits the song ids by whether the local database holds them. Local ones go
 * through initData and addLocalMusic, which drop songs already in the menu and write the new ids
 * and count into the menu record. The rest are sent to the server, and on success handAddMusic
 * raises the stored count. ADD_MUSIC_TO_MENU is posted on RxBus when only local songs were added
 * or when the server accepts the rest. handleCreateResp chains menu creation into the same flow by
 * storing the new menu locally and then calling addMusic with its id.
 */
package com.ralrelix.music.yhmusic.dialog.collect;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.utils.JsonUtil;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.personal.PersonPresenter;
import com.ralrelix.music.yhmusic.utils.SongUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectDialogPresenter extends PersonPresenter<BaseModel, ICollectDialogContract.ICollectDialogView> implements ICollectDialogContract.ICollectDialogPresenter {

    @Override
    public void setMenuSongNum(List<SongMenuList> list) {
        if (list != null) {
            for (SongMenuList item : list) {
                DataBaseAccessor accessor = DataBaseAccessor.getInstance();
                MenuDBEntity mMenu = accessor.getMenuByIdSyn(item.getSongMenuId());
                if (mMenu != null) {
                    item.setSongNum(mMenu.getSongnum());
                }
            }
            getView().setCreateListUI(list);
        }
    }

    @Override
    public void addMusic(int musicId, List<Integer> mSongIdList) {
        if (getView() == null) return;
        getView().showLoading();
        // 本地可以获取的音乐分类
        List<Integer> mLocalSong = new ArrayList<>();
        // 非本地可以获取的音乐分类
        List<Integer> mLocalFalseSong = new ArrayList<>();
        for (int id : mSongIdList) {
            if (DataBaseAccessor.getInstance().isExistSongDBId(id)) {
                mLocalSong.add(id);
            } else mLocalFalseSong.add(id);
        }
        // 获取本地音乐
        if (!mLocalSong.isEmpty()) {
            initData(mLocalSong, musicId);
            // When every id was local, the view gets null, which it shows as a local-success
            // message, and the change is announced here. Otherwise the UI result waits for the
            // server reply.
            if (mLocalFalseSong.isEmpty()) {
                getView().setAddMusicUI(null);
                RxBus.get().post("ADD_MUSIC_TO_MENU", RxbusNullObject.INSTANCE);
            }
        }
        // 获取网络音乐
        if (!mLocalFalseSong.isEmpty()) {
            // Only the ids the local database lacks are sent, as a JSON array.
            addSubscription(mModel.addSongToUserSongMenu(musicId, JsonUtil.getJsonArray(mLocalFalseSong))
                    .compose(schedulerProvider.applySchedulers())
                    .subscribe(resp -> {
                            // 201 is the success code checked for this call. Any other code shows
                            // the server's message and leaves the local menu record as it was.
                            if (resp.getCode() == 201) {
                                handAddMusic(musicId, mLocalFalseSong);
                                getView().setAddMusicUI(resp);
                            } else {
                                getView().showToast(resp.getMsg());
                            }
                            getView().hideLoading();
                        }, throwable -> {
                            getView().hideLoading();
                            getView().showMessage(throwable);
                        }
                    ));
        }
    }

    @Override
    public void handleCreateResp(Response<BaseInfo> resp, List<Integer> songIds, int musicType) {
        super.handleCreateResp(resp, songIds, musicType);
        // On 200 a local record for the new menu is stored first, so that addMusic and its helpers
        // find it when they look the menu up by id.
        if (resp.getCode() == 200) {
            MenuDBEntity menu = new MenuDBEntity(resp.getData().getSongMenuId());
            DataBaseAccessor.getInstance().insertMenu(menu);
            CollectDialogPresenter.this.addMusic(resp.getData().getSongMenuId(), songIds);
            getView().hideLoading();
        }

    }

    /**
     * mSongIds already holds the new ids, each followed by a comma, and the stored id string is
     * appended after them, e.g. "12,15," plus "3,4" gives "12,15,3,4". The count grows by the
     * number of songs actually added, e.g. 4 plus 2 gives 6. Loading is hidden even when the menu
     * record is missing.
     */
    private void addLocalMusic(int musicId, List<Integer> mLocalSong, StringBuilder mSongIds) {
        MenuDBEntity mMenu = DataBaseAccessor.getInstance().getMenuByIdSyn(musicId);
        if (null != mMenu) {
            mSongIds.append(mMenu.getSongIds());
            mMenu.setSongIds(mSongIds.toString());
            mMenu.setSongnum(mMenu.getSongnum() + mLocalSong.size());
            DataBaseAccessor.getInstance().updateMenu(mMenu);
        }
        getView().hideLoading();
    }

    private void handAddMusic(int musicId, List<Integer> mLocalFalseSong) {
        MenuDBEntity menu = DataBaseAccessor.getInstance().getMenuByIdSyn(musicId);
        if (null != menu) {
            // Only the count changes here, raised by the number of ids sent. The stored id string
            // is left as it is.
            menu.setSongnum(menu.getSongnum() + mLocalFalseSong.size());
            DataBaseAccessor.getInstance().updateMenu(menu);
        }
        RxBus.get().post("ADD_MUSIC_TO_MENU", RxbusNullObject.INSTANCE);
    }

    /**
     * 移除重复音乐
     */
    private void initData(List<Integer> mLocalSong, int musicId) {
        List<Integer> mSongList = new ArrayList<>();
        StringBuilder mSongIds = new StringBuilder();
        // Entities are loaded both for the requested ids and for the ids the menu already holds,
        // so the two sets can be compared.
        List<SongDBEntity> localStartSongs = DataBaseAccessor.getInstance().getSongListByIdArray(mLocalSong);
        MenuDBEntity menu = DataBaseAccessor.getInstance().getMenuByIdSyn(musicId);
        // Without a local menu record the method returns before any write.
        if (null == menu) return;
        String songIds = menu.getSongIds();
        List<Integer> listIds = SongUtil.getSongIdList(songIds);
        List<SongDBEntity> localInfoSongs = DataBaseAccessor.getInstance().getSongListByIdArray(listIds);
        for (SongDBEntity song : localStartSongs) {
            // A song is kept only when its entity exists, isSyn() is true, and List.contains finds
            // it absent from the menu. That check relies on SongDBEntity equality.
            if (song != null && song.isSyn()) {
                if (!localInfoSongs.contains(song)) {
                    mSongList.add((int) song.getSongid());
                    mSongIds.append(song.getSongid()).append(",");
                }
            }
        }
        addLocalMusic(musicId, mSongList, mSongIds);
    }
}
