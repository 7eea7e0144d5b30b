/*
 * Serves as one singer or as a response with three nested lists of this same type: all singers,
 * hot singers and recent listens. Equality and hashing read singerId only. Two entries for the
 * same singer therefore collapse in hash sets and contains checks, even when names or images
 * differ.
 */
package com.ralrelix.music.yhmusic.model;

import java.util.List;

/**
 * A singer, or a page of singers. The singer screen gets all singers as one compressed string
 * (singerListStr) and the image host their relative image paths hang off.
 */
public class SingerList {
    private int singerId;
    private String singerName;
    private String image;
    private String imageHost;
    private String intro;
    private int songNum;
    private int albumNum;
    private int movieNum;
    private int collectStatus;
    private List<SingerList> singerList;
    private List<SingerList> hotSingerList;
    private List<SingerList> recentListenList;
    private String singerListStr;
    private int pageNum;
    private int dataNum;

    public SingerList() {
    }

    /**
     * Fills only singerList and the paging numbers; hotSingerList, recentListenList and
     * singerListStr stay null, and singerId stays 0.
     */
    public SingerList(int pageNum, int dataNum, List<SingerList> singerList) {
        this.pageNum = pageNum;
        this.dataNum = dataNum;
        this.singerList = singerList;
    }

    public int getSingerId() {
        return singerId;
    }

    public void setSingerId(int singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageHost() {
        return imageHost;
    }

    public String getIntro() {
        return intro;
    }

    public int getSongNum() {
        return songNum;
    }

    public int getAlbumNum() {
        return albumNum;
    }

    public int getMovieNum() {
        return movieNum;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public List<SingerList> getSingerList() {
        return singerList;
    }

    public List<SingerList> getHotSingerList() {
        return hotSingerList;
    }

    public List<SingerList> getRecentListenList() {
        return recentListenList;
    }

    public String getSingerListStr() {
        return singerListStr;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getDataNum() {
        return dataNum;
    }

    /** The local singer and album tabs list each singerId once (contains). */
    @Override
    public boolean equals(Object o) {
        // Two entries with singerId 12 but different names are equal. Page objects from the paging
        // constructor all have singerId 0 and so equal each other.
        return this == o || o instanceof SingerList && ((SingerList) o).singerId == singerId;
    }

    @Override
    public int hashCode() {
        // The int is widened to long before hashing. A non-negative id hashes to itself (12 gives
        // 12), while -1 folds to 0, and equal ids still give equal hashes.
        return Long.hashCode(singerId);
    }
}
