/*
 * Declares the view callback that receives suggestion or hot-search lists, and the two presenter
 * requests that feed it.
 */
package com.ralrelix.music.yhmusic.search;

import com.ralrelix.music.yhmusic.base.IBaseView;

import java.util.List;

public interface SearchContract {
    interface ISearchView extends IBaseView {

        void setSearchTipsUI(List<String> itemList);
    }

    interface ISearchPresenter {

        void getSearchTips(String key);

        void getHotSearch();

    }
}
