/*
 * Holds a list of search tip strings behind a plain getter and setter; nothing else is stored.
 */
package com.ralrelix.music.yhmusic.search.model;

import java.util.List;

public class BriefSearchInfo {
    private List<String> searchTipsList;

    public List<String> getSearchTipsList() {
        return searchTipsList;
    }

    public void setSearchTipsList(List<String> searchTipsList) {
        this.searchTipsList = searchTipsList;
    }

}
