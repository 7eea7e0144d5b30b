package com.ralrelix.music.yhmusic.album.list;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.AlbumInfo;

/**
 * 专辑列表Contract
 */

public interface IAlbumListContract {

    /**
     * Implemented by the album list fragment. Presenters call it only after checking that the view
     * is attached.
     */
    interface IAlbumListView extends IBaseView {

        /**
         * 设置专辑列表
         */
        void setAlbumListUI(AlbumInfo albumInfo);

        /**
         * 加载更多失败
         */
        void setLoadMoreFailUI();
    }

    /**
     * page starts at 1, and pageSize is the number of items per page. Results go to
     * setAlbumListUI.
     */
    interface IAlbumListPresenter {
        // 专辑列表
        void getAlbumList(int page, int pageSize);
        // 搜索专辑列表
        void getSearchAlbumList(int page, int pageSize, String key);

        /**
         * 获取歌手专辑
         * @param pullFrom 12-歌手 其他-演奏家
         * @param page
         * @param pageSize
         * @param singerId
         */
        void getSingerAlbumList(int pullFrom, int page, int pageSize,int singerId);

        /**
         * 获取收藏的专辑
         * @param page
         * @param pageSize
         */
        void getCollectAlbumList(int page, int pageSize);
    }
}
