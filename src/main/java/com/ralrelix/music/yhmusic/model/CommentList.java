/*
 * Holds either one comment or a page with two lists of this same type plus paging numbers, so
 * which fields are filled depends on the response. Only likeNum and collectStatus can change after
 * the object is filled, which lets a screen update a like in place.
 */
package com.ralrelix.music.yhmusic.model;

import java.util.List;

/**
 * A comment, or a page of comments split into hotcomment and newcomment. The lower-case getters
 * follow the server's keys.
 */
public class CommentList {
    private int commentid;
    private String content;
    private String nickname;
    private int userId;
    private String image;
    /**
     * Stored as the text received; nothing here parses it into a time.
     */
    private String publish_time;
    private int likeNum;
    private int collectStatus;
    private List<CommentList> hotcomment;
    private List<CommentList> newcomment;
    private int pageNum;
    private int dataNum;

    public int getCommentid() {
        return commentid;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserId() {
        return userId;
    }

    public String getimage() {
        return image;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Changes only this object; nothing in the class sends the new count anywhere.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public List<CommentList> getHotcomment() {
        return hotcomment;
    }

    public List<CommentList> getNewcomment() {
        return newcomment;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getDataNum() {
        return dataNum;
    }
}
