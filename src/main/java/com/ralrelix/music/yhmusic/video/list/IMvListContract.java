/*
 * Pairs the MV list view with its presenter. Each loader takes a page number, a page size and the
 * list type, plus a tag, singer id or search text where needed. Results return through
 * setMvListUI, and collect changes return through updateCollectUI.
 */
package com.ralrelix.music.yhmusic.video.list;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.share.ISharePresenter;

import java.util.List;

public interface IMvListContract {
    interface IMvListView extends IBaseView {
        /**
         * page is used by MvFragment as the highest page it may request, and totalSize as the item
         * count that ends loading.
         */
        void setMvListUI(List<MvsInfo> infos, int page, int totalSize);

        void updateCollectUI(MvsInfo info, int position);

        void setCollectListHead(int mvNum);
    }

    interface IMvListPresenter extends ISharePresenter {
        void getMovieList(int page, int pageSize, int tagType,int type);

        void getCollectMovieList(int page, int pageSize,int type);

        void collectMv(MvsInfo info, int position);

        void getSingerMovieList(int page, int pageSize, int singerId,int type);

        void getSearchList(int page, int pageSize, String search,int type);
    }
}
