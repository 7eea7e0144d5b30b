/*
 * Carries one page of a user's content: pageNum plus separate lists of song menus and radio
 * entries, each of which stays null if never set.
 */
package com.ralrelix.music.yhmusic.model;

import java.util.List;

public class UserContent {

    private int pageNum;
    /**
     * Lists are stored and returned by reference, not copied.
     */
    private List<SongMenuList> songMenuList;
    private List<RadioListInfo> radioList;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<SongMenuList> getSongMenuList() {
        return songMenuList;
    }

    public void setSongMenuList(List<SongMenuList> songMenuList) {
        this.songMenuList = songMenuList;
    }

    public List<RadioListInfo> getRadioList() {
        return radioList;
    }

    public void setRadioList(List<RadioListInfo> radioList) {
        this.radioList = radioList;
    }
}
