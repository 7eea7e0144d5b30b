/*
 * Defines the home screen contract: a presenter that requests paged recommendations and falls back
 * to cached copies, and a view that receives every result, fresh or cached, through a single
 * setRecommend callback.
 */
package com.ralrelix.music.yhmusic.main.home;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.HomeInfo;

public interface HomeContract {

    interface IHomePresenter {

        /**
         * 获取推荐歌单
         */
        void getRecommendSongMenus(int page, int pageSize);

        /**
         * 获取推荐歌曲
         */
        void getRecommendSongs(int page, int pageSize, int offset);

        /**
         * 获取推荐新音乐
         */
        void getRecommendNewSongs(int page, int pageSize, int offset);

        /**
         * 获取推荐mv
         */
        void getRecommendMvs(int page, int pageSize);

        /**
         * 获取推荐banner
         */
        void getRecommendBanners();

        void handleLocalHomeData(String type);

        /**
         * Returns whether cached data for the type reached the view.
         */
        boolean loadCacheDataForHome(String type);

        void parseHomeData(HomeInfo info, String type);
    }

    interface IHomeView extends IBaseView {
        void setRecommend(HomeInfo info);
    }
}
