package com.ralrelix.music.yhmusic.search.model;

import java.util.List;

/**
 * The hot search words shown before the user types.
 */
public class HotSearchInfo {
    private List<String> hotSearchList;

    public List<String> getHotSearchList() {
        return hotSearchList;
    }
}
