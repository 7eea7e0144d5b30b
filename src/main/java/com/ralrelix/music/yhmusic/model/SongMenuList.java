/*
 * Holds one song menu as a data object that is filled in one of two ways: from a stored
 * MenuDBEntity row through the first constructor, or field by field through the setters. The
 * @SerializedName annotations map JSON keys onto fields whose Java names differ. The same type
 * also serves as a page wrapper, because the pageNum constructor stores a list of further
 * SongMenuList items in songMenuList. getItemType fulfils MultiItemEntity, so a multi-type list
 * adapter from that library can pick a row layout for each item. Serializable, which the nested
 * beans and UserInfo also implement, lets the whole object graph go through Java serialization.
 */
package com.ralrelix.music.yhmusic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Only two constructors are declared, so Java supplies no implicit no-argument constructor.
 */
public class SongMenuList implements MultiItemEntity, Serializable {
    private int pageNum;
    private int nationalType;
    /**
     * List of the same type, filled only by the page constructor or setSongMenuList; on an
     * ordinary menu item it stays null unless set.
     */
    private List<SongMenuList> songMenuList;
    private int collectStatus;
    /**
     * Points to an owner profile; UserInfo in turn holds SongMenuList lists, so the two can form a
     * cycle, which Java serialization handles through back-references.
     */
    private UserInfo userInfo;
    private int collectNum;
    private String songMenuName;
    private int playNum;
    private int songMenuId;
    private String image;
    /**
     * songNum is a stored count and is not derived from songList, so the two can differ: a menu
     * built from the database has songNum set but songList null.
     */
    private int songNum;
    /**
     * Backing field for getNickname and setNickname; the database constructor fills it from the
     * entity's nickname.
     */
    private String username;
    /**
     * View type returned by getItemType; it is copied from the database entity or set with
     * setItemType, and is otherwise 0.
     */
    private int itemType;
    /**
     * Selection flag read through isCheck and written through setCheck; the database constructor
     * clears it explicitly.
     */
    private boolean isCheck;
    private int commentNum;
    private int editable;
    /**
     * Maps the JSON key "private" onto privateX, because private is a reserved word in Java and
     * cannot name a field.
     */
    @SerializedName("private")
    private int privateX;
    private List<SongListBean> songList;
    private int submitStatus;

    /**
     * Timestamps are kept as the raw strings received; nothing in this class parses or compares
     * them.
     */
    private String updateTime;
    private String createTime;
    private String submitTime;
    private String reviewTime;
    private String note;

    private String intro;
    private List<SongMenuLabelListBean> songMenuLabelList;

    public List<SongMenuList> getSongMenuList() {
        return songMenuList;
    }

    public void setSongMenuList(List<SongMenuList> songMenuList) {
        this.songMenuList = songMenuList;
    }

    /**
     * Set only through its own accessors; neither constructor touches it.
     */
    private int dataNum;

    public int getDataNum() {
        return dataNum;
    }

    public void setDataNum(int dataNum) {
        this.dataNum = dataNum;
    }

    /**
     * Copies only the display fields of a stored menu row. collectStatus, userInfo, commentNum,
     * songList, the time strings, the labels and the rest keep their defaults of 0, false or null.
     * dbEntity must not be null, since its getters are called unconditionally.
     */
    public SongMenuList(MenuDBEntity dbEntity) {
        collectNum = dbEntity.getCollect();
        songMenuName = dbEntity.getName();
        playNum = dbEntity.getPlay();
        songMenuId = dbEntity.getMenuId();
        image = dbEntity.getImage();
        songNum = dbEntity.getSongnum();
        username = dbEntity.getNickname();
        itemType = dbEntity.getItemType();
        isCheck = false;
        nationalType = dbEntity.getLang();
    }

    /**
     * Builds a page container rather than a menu: only pageNum and the item list are set. The list
     * is stored by reference, so later changes to the caller's list show through getSongMenuList.
     */
    public SongMenuList(int pageNum, List<SongMenuList> songMenuList){
        this.pageNum = pageNum;
        this.songMenuList = songMenuList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getNationalType() {
        return nationalType;
    }

    public void setNationalType(int nationalType) {
        this.nationalType = nationalType;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int status) {
        this.collectStatus = status;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public String getSongMenuName() {
        return songMenuName;
    }

    public void setSongMenuName(String songMenuName) {
        this.songMenuName = songMenuName;
    }

    /**
     * Reads playNum; this accessor pair is named getPlay and setPlay rather than after the field.
     */
    public int getPlay() {
        return playNum;
    }

    public void setPlay(int playNum) {
        this.playNum = playNum;
    }

    public int getSongMenuId() {
        return songMenuId;
    }

    public void setSongMenuId(int songMenuId) {
        this.songMenuId = songMenuId;
    }

    /**
     * Required by MultiItemEntity; the library's multi-item adapters call it to choose the layout
     * registered for this value.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getSongNum() {
        return songNum;
    }

    public void setSongNum(int songNum) {
        this.songNum = songNum;
    }

    public String getNickname() {
        return username;
    }

    public void setNickname(String username) {
        this.username = username;
    }

    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public int getPrivateX() {
        return privateX;
    }

    public void setPrivateX(int privateX) {
        this.privateX = privateX;
    }

    public List<SongListBean> getSongList() {
        return songList;
    }

    public void setSongList(List<SongListBean> songList) {
        this.songList = songList;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<SongMenuLabelListBean> getSongMenuLabelList() {
        return songMenuLabelList;
    }

    public void setSongMenuLabelList(List<SongMenuLabelListBean> songMenuLabelList) {
        this.songMenuLabelList = songMenuLabelList;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * One song entry of a menu, carrying only an id and the song and singer names.
     */
    public static class SongListBean implements Serializable{
        private int songId;
        private String songName;
        private String singerName;

        public int getSongId() {
            return songId;
        }

        public void setSongId(int songId) {
            this.songId = songId;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getSingerName() {
            return singerName;
        }

        public void setSingerName(String singerName) {
            this.singerName = singerName;
        }
    }

    /**
     * A label attached to the menu; introX and nationalTypeX keep their JSON keys as "intro" and
     * "nationalType" through the annotations.
     */
    public static class SongMenuLabelListBean implements Serializable {
        private int songMenuLabelId;
        private String songMenuLabelName;
        @SerializedName("intro")
        private String introX;
        @SerializedName("nationalType")
        private int nationalTypeX;
        /**
         * Holds at most one child label; SubLabelInfoBean repeats these fields but has no
         * subLabelInfo of its own, so label nesting stops at two levels.
         */
        private SubLabelInfoBean subLabelInfo;
        private int preLabelId;
        private int isHide;

        public int getPreLabelId() {
            return preLabelId;
        }

        public void setPreLabelId(int preLabelId) {
            this.preLabelId = preLabelId;
        }

        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public String getIntroX() {
            return introX;
        }

        public void setIntroX(String introX) {
            this.introX = introX;
        }

        public String getSongMenuLabelName() {
            return songMenuLabelName;
        }

        public void setSongMenuLabelName(String songMenuLabelName) {
            this.songMenuLabelName = songMenuLabelName;
        }

        public int getSongMenuLabelId() {
            return songMenuLabelId;
        }

        public void setSongMenuLabelId(int songMenuLabelId) {
            this.songMenuLabelId = songMenuLabelId;
        }

        public int getNationalTypeX() {
            return nationalTypeX;
        }

        public void setNationalTypeX(int nationalTypeX) {
            this.nationalTypeX = nationalTypeX;
        }

        public SubLabelInfoBean getSubLabelInfo() {
            return subLabelInfo;
        }

        public void setSubLabelInfo(SubLabelInfoBean subLabelInfo) {
            this.subLabelInfo = subLabelInfo;
        }

        /**
         * Shape of a child label, with the same fields and key mappings as its parent apart from
         * the nested sub-label.
         */
        public static class SubLabelInfoBean implements Serializable {
            private int songMenuLabelId;
            private String songMenuLabelName;
            @SerializedName("intro")
            private String introX;
            @SerializedName("nationalType")
            private int nationalTypeX;
            private int preLabelId;
            private int isHide;

            public int getPreLabelId() {
                return preLabelId;
            }

            public void setPreLabelId(int preLabelId) {
                this.preLabelId = preLabelId;
            }

            public int getIsHide() {
                return isHide;
            }

            public void setIsHide(int isHide) {
                this.isHide = isHide;
            }

            public String getIntroX() {
                return introX;
            }

            public void setIntroX(String introX) {
                this.introX = introX;
            }

            public String getSongMenuLabelName() {
                return songMenuLabelName;
            }

            public void setSongMenuLabelName(String songMenuLabelName) {
                this.songMenuLabelName = songMenuLabelName;
            }

            public int getSongMenuLabelId() {
                return songMenuLabelId;
            }

            public void setSongMenuLabelId(int songMenuLabelId) {
                this.songMenuLabelId = songMenuLabelId;
            }

            public int getNationalTypeX() {
                return nationalTypeX;
            }

            public void setNationalTypeX(int nationalTypeX) {
                this.nationalTypeX = nationalTypeX;
            }
        }
    }
}
