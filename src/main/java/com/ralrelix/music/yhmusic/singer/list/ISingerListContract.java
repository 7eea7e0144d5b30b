/*
 * Pairs a singer-list view, which shows a page of singers or a failed load-more, with a presenter
 * that fetches the full list, one search page or one page of collected singers.
 */
package com.ralrelix.music.yhmusic.singer.list;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.SingerList;

public interface ISingerListContract {

    interface ISingerListView extends IBaseView{

        void setSingerListUI(SingerList singerList);

        void setLoadMoreFailUI();
    }

    interface ISingerListPresenter {

        void getSingerList();

        void getSearchList(int page, int pageSize, String key);

        void getCollectSingerList(int page, int pageSize);
    }
}
