/*
 * Holds one album's fields, or a wrapper page whose albumList nests albums of this same type. The
 * identity is the album id alone: equals and hashCode both read albumId, so objects that differ in
 * name, image or selection still count as one in lists and hash sets. itemType and isSelect are
 * screen state set through their setters and play no part in equality.
 */
package com.ralrelix.music.yhmusic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * An album, or a page of albums (albumList with pageNum and dataNum). itemType picks the row
 * layout in AlbumAdapter (1 or 2). AlbumDetailActivity takes one as its Serializable "album" extra.
 */
public class AlbumInfo implements MultiItemEntity, Serializable {
    private long albumId;
    private String albumName;
    private String image;
    private int singerId;
    private String singerName;
    private int songsnum;
    private int collectNum;
    private int collectStatus;
    private String intro;
    private List<AlbumInfo> albumList;
    private int pageNum;
    private int dataNum;
    private int itemType;
    private boolean isSelect;

    public AlbumInfo() {
    }

    /**
     * Leaves every album field at its default, so albumId is 0 and two pages built this way
     * compare equal.
     */
    public AlbumInfo(int pageNum, int dataNum, List<AlbumInfo> albumList) {
        this.pageNum = pageNum;
        this.dataNum = dataNum;
        this.albumList = albumList;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public int getSongsnum() {
        return songsnum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public String getIntro() {
        return intro;
    }

    public List<AlbumInfo> getAlbumList() {
        return albumList;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /** The local singer and album tabs list each albumId once (contains). */
    @Override
    public boolean equals(Object o) {
        // Only albumId is compared, so two objects with id 7 match even if one has isSelect set. A
        // null argument fails instanceof and gives false.
        return this == o || o instanceof AlbumInfo && ((AlbumInfo) o).albumId == albumId;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes. For an id such as 5 the folded result
        // is simply 5.
        return Long.hashCode(albumId);
    }
}
