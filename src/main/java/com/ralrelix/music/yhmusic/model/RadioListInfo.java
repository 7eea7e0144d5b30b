/*
 * The class serves three shapes: one radio, a page of radios, or one radio's programme page.
 * Programmes use the nested RadioSongs type, which the Music radio constructor turns into a
 * playable item. No field has a setter, so an object is read-only once filled. Nor does it
 * override equals, so two objects for the same radioId stay distinct.
 */
package com.ralrelix.music.yhmusic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrelix.music.type.person.BannerInfo;

import java.util.List;

/**
 * A radio, or a page of radios (radioList), or a page of its programmes (radioSongList). The
 * radio-list page also carries its banners. As a multi-item row it is an item row (type 1).
 */
public class RadioListInfo implements MultiItemEntity {
    private int radioId;
    private String radioName;
    private String image;
    private String intro;
    private String nickname;
    private int playNum;
    private int radioSongNum;
    private String updateTime;
    private UserInfo userInfo;
    private int collectStatus;
    private List<RadioListInfo> radioList;
    private List<RadioSongs> radioSongList;
    private List<BannerInfo> bannerList;
    private int pageNum;
    private int dataNum;

    public RadioListInfo() {
    }

    /**
     * dataNum is not taken and stays 0, unlike the page constructors of the album, MV and singer
     * types. Any radio fields stay null or 0.
     */
    public RadioListInfo(int pageNum, List<RadioListInfo> radioList) {
        this.pageNum = pageNum;
        this.radioList = radioList;
    }

    public int getRadioId() {
        return radioId;
    }

    public String getRadioName() {
        return radioName;
    }

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getRadioSongNum() {
        return radioSongNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public List<RadioListInfo> getRadioList() {
        return radioList;
    }

    public List<RadioSongs> getRadioSongList() {
        return radioSongList;
    }

    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getDataNum() {
        return dataNum;
    }

    @Override
    public int getItemType() {
        // The value is fixed for every instance, page wrappers included. Unlike AlbumInfo and
        // MvsInfo, there is no setter to change it.
        return 1;
    }

    /**
     * One programme of a radio; played through its radioSongId.
     */
    public static class RadioSongs {
        /**
         * An int here; the Music radio constructor widens it to the long songId, and equality
         * there compares that id.
         */
        private int radioSongId;
        private String name;
        private String createTime;
        private int playNum;

        public int getRadioSongId() {
            return radioSongId;
        }

        public String getName() {
            return name;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getPlayNum() {
            return playNum;
        }
    }
}
