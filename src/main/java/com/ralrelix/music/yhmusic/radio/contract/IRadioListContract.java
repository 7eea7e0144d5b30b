/*
 * Pairs a list view with a presenter that fetches paged radio lists by category, keyword or user
 * id; the view receives every page as a RadioListInfo, plus a hook for a failed load.
 */
package com.ralrelix.music.yhmusic.radio.contract;

import com.ralrelix.music.yhmusic.base.IBaseView;
import com.ralrelix.music.yhmusic.model.RadioListInfo;

public interface IRadioListContract {
    interface IRadioListView extends IBaseView {
        void setRadioListUI(RadioListInfo radioListInfo);

        void setLoadMoreFailUI();
    }

    interface IRadioListPresenter {
        void getRadioList(int radioType, int radioPid, int page, int pageSize, String sortBy);

        void getSearchList(int page, int pageSize, String key);

        void getMyRadioList(int userId, int page);

        void getUserRadioList(String type, int page, int userId);
    }
}
