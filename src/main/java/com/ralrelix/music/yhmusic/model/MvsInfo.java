/*
 * Holds one MV's fields, or a page whose movieList nests MVs of this same type with paging
 * numbers. Unlike the album, singer and song types, it does not override equals, so two objects
 * for the same movieId stay distinct in collections. itemType stays 0 until setItemType is called.
 */
package com.ralrelix.music.yhmusic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * An MV, or a page of MVs. Serializable: it travels to VideoPlayingActivity as extra "mv".
 */
public class MvsInfo implements MultiItemEntity, Serializable {
    private int movieId;
    private String movieName;
    private String singerName;
    private String image;
    private int playNum;
    private String createTime;
    /**
     * There is no setter, so changing likeStatus alone leaves the stored like count unchanged.
     */
    private int likeNum;
    private int likeStatus;
    private int collectNum;
    private int collectStatus;
    private List<MvsInfo> movieList;
    private int pageNum;
    private int dataNum;
    private int itemType;

    public MvsInfo() {
    }

    /**
     * Page constructor: every MV field keeps its default, with movieId 0 and strings null.
     */
    public MvsInfo(int pageNum, int dataNum, List<MvsInfo> movieList) {
        this.pageNum = pageNum;
        this.dataNum = dataNum;
        this.movieList = movieList;
    }

    public int getMovieId() {
        return movieId;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getImage() {
        return image;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    /**
     * Only this and setCollectStatus change server data after reading, so a screen can reflect a
     * toggle in place.
     */
    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public List<MvsInfo> getMovieList() {
        return movieList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getDataNum() {
        return dataNum;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
