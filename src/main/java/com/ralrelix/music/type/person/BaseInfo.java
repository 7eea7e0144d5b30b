/*
 * A mutable data holder for one song's play address, with a flag, song and menu ids, and an
 * optional list of further addresses. The int fields read as 0 and the references as null until
 * they are set.
 */
package com.ralrelix.music.type.person;

import java.util.List;

//播放地址
public class BaseInfo {
    private String playUrl;//音乐播放地址

    private boolean res;

    /**
     * Each entry is itself a BaseInfo, so every alternative carries its own playUrl and ids. The
     * getter returns the stored list itself, not a copy.
     */
    private List<BaseInfo> playUrlList;//多码率地址集合

    private int songId;

    private int songMenuId;

    public List<BaseInfo> getPlayUrlList() {
        return playUrlList;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public void setPlayUrlList(List<BaseInfo> playUrlList) {
        this.playUrlList = playUrlList;
    }

    public int getSongMenuId() {
        return songMenuId;
    }

    public void setSongMenuId(int songMenuId) {
        this.songMenuId = songMenuId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }
}
