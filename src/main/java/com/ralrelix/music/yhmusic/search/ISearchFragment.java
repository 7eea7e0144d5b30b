/*
 * Lets a search page reload its results when the keyword changes.
 */
package com.ralrelix.music.yhmusic.search;

public interface ISearchFragment {
    void updateDataForKey(String key);
}
