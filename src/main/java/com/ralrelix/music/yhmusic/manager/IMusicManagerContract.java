/*
 * Declares the contract for the batch song-management screen. The presenter prepares the download
 * and delete selections, starts downloads, and removes songs. The view shows the confirmation
 * dialogs that lead back into those presenter calls.
 */
package com.ralrelix.music.yhmusic.manager;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.service.PlayService;

import java.util.List;

/**
 * @Desc 音乐管理 接口
 */

public interface IMusicManagerContract {
    /**
     * Each method is expected to open a confirmation dialog for the given songs or song ids.
     */
    interface IMusicManagerView extends IBaseView {


        // 显示批量下载提示弹窗
        void showDownTips(List<Music> musicList);

        // 显示批量删除提示弹窗
        void showDeleteDialog(List<Integer> musicList);
    }

    /**
     * The get methods build the data that the view's dialogs show, and the req and delete methods
     * perform the actual work.
     */
    interface IMusicManagerPresenter {
        /**
         * 获取批量下载的数据
         */
        void getBatchDownId(List<Music> musics);

        /**
         * 批量下载歌曲
         */
        void reqDownMusic(List<Music> musicList,String downPath, PlayService service);

        /**
         * 批量删除歌曲
         */
        void deleteMusic(List<Integer> selectList, List<Integer> musicList,int menuId, int type,boolean isIncludeDownMusic);

        /**
         * 获取批量删除的数据
         */
        void getDeleteList(List<Music> musics);


        /**
         * 删除歌单列表里的歌曲
         */
        void reqDeleteMenuMusic(List<Integer> songIds, int menuId);

    }
}
