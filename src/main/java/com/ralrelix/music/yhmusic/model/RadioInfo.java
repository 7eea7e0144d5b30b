/*
 * Radio station data: owner ids and names, display name, image, description, a collected flag, the
 * station's songs and its classification labels. It is Serializable, so a whole station, including
 * its nested song list, can pass through Java serialization. RadioSongs describes one song on the
 * station and can be built from a Music.
 */
package com.ralrelix.music.yhmusic.model;

import java.io.Serializable;
import java.util.List;

public class RadioInfo implements Serializable {
    /**
     * The stored song count is kept apart from the radiosongs list, and nothing here keeps the two
     * equal.
     */
    private int radiosongnum ;
    private int uid ;
    private String username;
    private int radioid;
    private String name;
    private String image;
    private String nickname;
    private String detail;
    private String userimage;
    private boolean hasCollected;
    /**
     * res holds another RadioInfo of the same type. Serializing a station also serializes this
     * nested one when it is set.
     */
    private RadioInfo res;

    public RadioInfo getRes() {
        return res;
    }

    public void setRes(RadioInfo res) {
        this.res = res;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    private List<RadioSongs> radiosongs;
    /**
     * Serializing a RadioInfo whose label list has entries also requires SongMenu.LabelsBean to be
     * Serializable.
     */
    private List<SongMenu.LabelsBean> classifyinfo;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public int getRadioid() {
        return radioid;
    }

    public void setRadioid(int radioid) {
        this.radioid = radioid;
    }
    public int getRadiosongnum() {
        return radiosongnum;
    }

    public void setRadiosongnum(int radiosongnum) {
        this.radiosongnum = radiosongnum;
    }
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    /**
     * The accessor pair is named classify, while the field it reads and writes is classifyinfo.
     */
    public List<SongMenu.LabelsBean> getClassify() {
        return classifyinfo;
    }

    public void setClassify(List<SongMenu.LabelsBean> classifyinfo) {
        this.classifyinfo = classifyinfo;
    }

    public List<RadioSongs> getRadiosongs() {
        return radiosongs;
    }

    public void setRadiosongs(List<RadioSongs> radiosongs) {
        this.radiosongs = radiosongs;
    }

    /**
     * Serializable as well, so a RadioInfo with songs can be serialized.
     */
    public static class RadioSongs implements Serializable {
        private int radiosongid;
        private int radioid;
        private String name;
        private String image;
        private int userid;
        private String username;
        /**
         * create_ts and play are kept as strings, with no parsing here.
         */
        private String create_ts;
        private String play;


        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
        public int  getRadioid() {
            return radioid;
        }

        public void setRadioid(int radioid) {
            this.radioid = radioid;
        }
        public int  getRadiosongid() {
            return radiosongid;
        }

        public void setRadiosongid(int radiosongid) {
            this.radiosongid = radiosongid;
        }
        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        /**
         * Copies only name, id and image from the Music. Every other field stays null or 0 until
         * set. Because this constructor is declared, RadioSongs has no no-argument constructor.
         * The long song id is narrowed to int, so only ids within int range carry over unchanged.
         */
        public RadioSongs(Music music) {
            this.name = music.getSongName();
            this.radiosongid = (int) music.getSongId();
            this.image = music.getImage();
        }

        public String getCreate_ts() {
            return create_ts;
        }

        public void setCreate_ts(String create_ts) {
            this.create_ts = create_ts;
        }
        public String getPlay() {
            return play;
        }

        public void setPlay(String play) {
            this.play = play;
        }

    }
}
