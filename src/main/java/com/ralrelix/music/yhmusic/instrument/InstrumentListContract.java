/*
 * Pairs the instrument screen's view and presenter interfaces: the presenter fetches data and
 * hands the view a flat list of header and item sections.
 */
package com.ralrelix.music.yhmusic.instrument;

import com.ralrelix.music.yhmusic.base.IBaseView;

import java.util.List;

public interface InstrumentListContract {

    /**
     * The view receives sections already flattened. For the full list, pageNum is 1 and dataNum is
     * 0; for search, both come from the search result.
     */
    interface IInstrumentListView extends IBaseView {
        /**
         * 设置乐器UI
         */
        void setInstrumentListUI(List<InstrumentSection> sectionList, int pageNum, int dataNum);
    }

    interface IInstrumentListPresenter {
        /**
         * 获取乐器列表
         */
        void getInstrumentList();

        /**
         * 获取搜索乐器页列表
         *
         * @param page
         * @param pageSize
         * @param keywords
         */
        void getSearchInstrument(int page, int pageSize, String keywords);
    }
}
