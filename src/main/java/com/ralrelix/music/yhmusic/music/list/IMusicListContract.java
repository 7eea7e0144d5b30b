package com.ralrelix.music.yhmusic.music.list;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.Music;

import java.util.List;

/**
 * Pairs a presenter that fetches song lists with the view that shows them.
 */
public interface IMusicListContract {


    /**
     * Only initLocalSongList returns its result directly. The other requests return nothing.
     */
    interface BaseMusicListPresenter {

        /**
         * MUSIC_LIST
         * @param classifyId    类型id
         * @param languageId    语言id
         * @param pageNumber    页面
         * @param key    key
         */
        void getMusicList(int classifyId, int languageId, int pageNumber, String key);

        /**
         * MUSIC_LIST
         */
        void getNewList();

        /**
         * MUSIC_LIST
         */
        void getBoughtList();


        /**
         * SEARCH_LIST
         *
         * @param pageNumber 页面
         * @param pageSize   大小
         * @param key        关键字
         * @param name       搜索内容
         */
        void getSearchList(int pageNumber, int pageSize, String key, String name);

        /**
         * 从本地获取数据
         */
        List<Music> initLocalSongList(int languageId);
    }


    interface IMusicListView extends IBaseView {

        /**
         * 上滑加载更多数据失败UI返回
         */
        void setLoadMoreFailUI();

        /**
         * Takes a single Music rather than a list.
         */
        void setMusicListUI(final Music mMusic);


        /**
         * 更新歌单音频列表
         *
         * @param entryList 音频列表
         */
        void setSongMenuMusicListUI(List<Music> entryList);
    }
}
