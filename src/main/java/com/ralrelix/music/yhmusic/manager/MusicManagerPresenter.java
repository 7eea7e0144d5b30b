/*
 * Presenter for a song-management screen that picks out checked songs, asks the view to confirm,
 * and then downloads or deletes them. For downloads, reqDownMusic sends the song ids with a
 * quality code, and setDownMusicInfo pairs each returned play URL with the song at the same
 * position and queues it on the PlayService. For deletions, deleteMusic chooses a table by type;
 * in the default case reqDeleteMenuMusic removes local entries through SongUtil and sends the rest
 * to the server. handleDeleteResp then lowers the menu's stored song count and broadcasts the
 * removed ids over RxBus.
 */
package com.ralrelix.music.yhmusic.manager;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonArray;
import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.utils.JsonUtil;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.constants.BasicConfig;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;
import com.ralrelix.music.yhmusic.log.BlankUtil;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.utils.SongUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicManagerPresenter extends BasePresenter<BaseModel,IMusicManagerContract.IMusicManagerView> implements IMusicManagerContract.IMusicManagerPresenter {

    /**
     * Returns at once if no view is attached. The song ids go into a JSON array in list order, and
     * setDownMusicInfo depends on that order to pair the results by index. If building the array
     * throws, the error is only logged and the request is still sent with an empty string.
     */
    public void reqDownMusic(final List<Music> musicList,String code, final PlayService service){

        if (getView()==null) return;


        String islist = "";
        try {

            JsonArray jsonObject= new JsonArray();
            for (Music music:musicList) {
                jsonObject.add(music.getSongId());
            }
            islist = JsonUtil.ObjectToJson(jsonObject);

        } catch (Exception e) {
            LogUtils.e(e);
        }
        // handleResult unwraps the response and schedulers move the work off the main thread. On
        // success, tasks are queued before the toast and before the event, so listeners get songs
        // whose url and quality are already set. A failure only shows a message.
        addSubscription(mModel.batchDownload(islist, code)
                .compose(ResponseTransformer.<BaseInfo>handleResult())
                .compose(schedulerProvider.<BaseInfo>applySchedulers())
                .subscribe(baseInfo -> {
                    setDownMusicInfo(baseInfo,musicList,service,code);
                    getView().showToast("已加入下载列表");
                    RxBus.get().post("GET_DOWN_URL", RxbusListObject.instance(musicList));
        },throwable -> getView().showMessage(throwable)));

    }

    /**
     * 加入下载任务
     * @param baseInfo
     * @param musicList
     * @param downloadService
     */
    private void setDownMusicInfo(BaseInfo baseInfo, List<Music> musicList, PlayService downloadService,String code) {
        // i tracks the position in musicList that matches the current returned entry. A pair is
        // used only when its URL is not blank and its id equals the song's id. For example,
        // results {12,url} and {99,url} for songs 12 and 34 queue song 12 and skip the second pair
        // because 99 is not 34.
        int i = 0;
        for (BaseInfo playUrl : baseInfo.getPlayUrlList()) {
            Music music = musicList.get(i);
            if(!BlankUtil.isBlank(playUrl.getPlayUrl()) && playUrl.getSongId()==music.getSongId()){
                music.setFilePath(BasicConfig.getInstance().getMusicDownLoadDir()+File.separator+ music.getFileName());
                music.url = playUrl.getPlayUrl();
                // A null code becomes "Common" on the first match. Because the parameter itself is
                // reassigned, later songs in the same call keep that value.
                if (code == null) {
                    code = "Common";
                }
                music.setQuality(code);
                downloadService.addDownloadTask(music);
                // The task keeps the path; the song itself counts as a local file only once the
                // download has made it.
                music.setFilePath(null);
            }
            // i advances for every returned entry, whether it was queued or not, so positions stay
            // aligned.
            i++;
        }

    }

    /**
     * 获取要下载的
     * @param mMusicList
     */
    public void getBatchDownId(List<Music> mMusicList) {

        // Keeps songs that are checked and found by neither database lookup: by song id, or by id
        // with the argument 5. Both lookups run for every song, checked or not. If none remain the
        // user gets a prompt to select songs; otherwise the view shows a confirmation with the
        // filtered list.
        List<Music> list = new ArrayList<>();

        for (Music music : mMusicList) {
            // The long song id is narrowed to int for the lookup.
            boolean existSongDBId = DataBaseAccessor.getInstance().isExistSongDBId((int) music.getSongId());
            boolean exsitIdSyn = DataBaseAccessor.getInstance().isExsitIdSyn(music.getId(), 5);
            if (music.isChecked() && !exsitIdSyn && !existSongDBId) {
                list.add(music);
            }
        }

        if (list.isEmpty()) {
            getView().showToast("请选择要下载的歌曲");
        }else {

            getView().showDownTips(list);
        }



    }

    @Override
    public void getDeleteList(List<Music> musicList) {
        // Collects int-cast song ids of checked songs. When nothing is checked, no dialog and no
        // message appear.
        List<Integer> list = new ArrayList<>();
        for (Music music : musicList) {
            if (music.isChecked()) {
                int songId = (int) music.getSongId();

                list.add(songId);
            }
        }
        if (!list.isEmpty()) {
            getView().showDeleteDialog(list);
        }

    }

    @Override
    public void deleteMusic(List<Integer> deleteSongIds, List<Integer> downSongIds, int position, int type, boolean isDown) {
        // Type 8 deletes downloaded songs by downSongIds and type 9 deletes recent-play entries by
        // deleteSongIds, both in the local database only. Any other type deletes from the menu at
        // position, and it also drops downloads first when isDown is set.
        switch (type) {
            case 8:
                DataBaseAccessor.getInstance().deleteDownMusicByList(downSongIds, isDown);

                break;
            case 9:
                DataBaseAccessor.getInstance().deleteRecentSongList(deleteSongIds);

                break;
            default:
                if (isDown) {
                    DataBaseAccessor.getInstance().deleteDownMusicByList(downSongIds, isDown);
                }
                reqDeleteMenuMusic(deleteSongIds, position);

                break;
        }

    }

    @Override
    public void reqDeleteMenuMusic(final List<Integer> deleteSongIds,final int position) {

        if (getView()==null) return;
        getView().showLoading();
        // Ids whose database entry reports isSyn() are removed locally through SongUtil. Every
        // other id, including one with no entry at all, is sent to the server. The loading
        // indicator from the previous line is hidden on each exit: the early return, the error
        // handler, and handleDeleteResp.
        List<Integer> deleteOnlineSongIds = new ArrayList<>();
        for (int songId : deleteSongIds) {
            SongDBEntity songEntity = DataBaseAccessor.getInstance().getSongById(songId);
            if (songEntity!=null && songEntity.isSyn()) {
                SongUtil.removeSong((int) songEntity.getSongid(), position);
            }else {
                deleteOnlineSongIds.add(songId);
            }
        }
        if (deleteOnlineSongIds.isEmpty()) {
            getView().showToast("已删除");
            getView().hideLoading();
            return;
        }

        // No handleResult here, so the raw Response reaches handleDeleteResp, which checks the
        // code itself.
        addSubscription(mModel.deleteUserSongMenuSong(position,JsonUtil.getJsonArray(deleteOnlineSongIds))
                .compose(schedulerProvider.<Response<BaseInfo>>applySchedulers())
                .subscribe(resposne -> {
                    handleDeleteResp(resposne, deleteOnlineSongIds, position);
                },throwable -> {
                    getView().hideLoading();
                    getView().showMessage(throwable);
                }));

    }

    private void handleDeleteResp(Response<BaseInfo> resposne, List<Integer> deleteOnlineSongIds, int position) {
        // Only code 201 counts as success. The menu count drops by the songs deleted and never
        // below zero.
        if (resposne.getCode()==201) {
            //更新歌单数量
            MenuDBEntity menuDBEntity = DataBaseAccessor.getInstance().getMenuByIdSyn(position);
            if (menuDBEntity!=null) {
                // Example: a menu storing 3 songs with 5 ids deleted ends at 0, not -2.
                menuDBEntity.setSongnum(Math.max(0, menuDBEntity.getSongnum()-deleteOnlineSongIds.size()));
                DataBaseAccessor.getInstance().updateMenu(menuDBEntity);
            }

            // The event lists only the ids sent to the server, not the ones removed locally.
            RxBus.get().post("DELETE_MENU_MUSIC",RxbusListObject.instance(deleteOnlineSongIds));

            getView().showToast(resposne.getMsg());
        }else {
            getView().showToast(resposne.getMsg());
        }
        getView().hideLoading();
    }

}
