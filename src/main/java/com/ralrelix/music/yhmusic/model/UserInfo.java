/*
 * Holds a user's profile, VIP state and usage counters, plus the menus that user created and
 * collected as two lists of SongMenuList. Every field is set and read through plain accessors,
 * with no checks and no derived values. It implements Serializable, as SongMenuList does, and a
 * SongMenuList can point back to a UserInfo, so a graph holding both can be written with Java
 * serialization.
 */
package com.ralrelix.music.yhmusic.model;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
    private int userId;

    /**
     * vipLevel and vip are separate ints; no method here derives one from the other.
     */
    private int vipLevel;
    private int collectNum;
    private String nickname;
    private String image;
    private int vip;
    private int vipremain;
    /**
     * The expiry is kept as a raw string alongside the integer vipremain, and the class computes
     * neither from the other.
     */
    private String vipExpire;
    private int gender;
    private String phone;
    private int downloadLimit;//用戶可下載歌曲的最大數目
    private int hasDownloaded;//已下載的數量
    private int purchaseSongNum;//已購買歌曲數量
    /**
     * Created and collected menus; collectNum is a separate count and is not recomputed from
     * collectSongMenu, so a profile with collectNum 5 may still carry a null list.
     */
    private List<SongMenuList> createSongMenu;
    private List<SongMenuList> collectSongMenu;

    private int collectRadioNum;
    /**
     * radiohasUpdate, like hasUpdate, is a plain int, and no meaning is given to its values here.
     */
    private int radiohasUpdate;

    /**
     * The VIP purchase limit and the used count sit side by side, like downloadLimit and
     * hasDownloaded, but nothing here compares them.
     */
    private int vipPurchaseSongLimit;
    private int vipPurchaseSong;

    private int hasUpdate;
    private String tip;
    private String intro;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVipPurchaseSongLimit() {
        return vipPurchaseSongLimit;
    }

    public void setVipPurchaseSongLimit(int vipPurchaseSongLimit) {
        this.vipPurchaseSongLimit = vipPurchaseSongLimit;
    }

    public int getVipPurchaseSong() {
        return vipPurchaseSong;
    }

    public void setVipPurchaseSong(int vipPurchaseSong) {
        this.vipPurchaseSong = vipPurchaseSong;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public List<SongMenuList> getCreateSongMenu() {
        return createSongMenu;
    }

    public void setCreateSongMenu(List<SongMenuList> createSongMenu) {
        this.createSongMenu = createSongMenu;
    }

    public List<SongMenuList> getCollectSongMenu() {
        return collectSongMenu;
    }

    public void setCollectSongMenu(List<SongMenuList> collectSongMenu) {
        this.collectSongMenu = collectSongMenu;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getPurchaseSongNum() {
        return purchaseSongNum;
    }

    public void setPurchaseSongNum(int purchaseSongNum) {
        this.purchaseSongNum = purchaseSongNum;
    }

    public int getCollectRadioNum() {
        return collectRadioNum;
    }

    public void setCollectRadioNum(int collectRadioNum) {
        this.collectRadioNum = collectRadioNum;
    }

    /**
     * Returns the stored maximum; the remaining downloads come from subtracting hasDownloaded, for
     * example 100 minus 30 leaves 70, though no method here does that sum.
     */
    public int getDownloadLimit() {
        return downloadLimit;
    }

    public void setDownloadLimit(int downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public int getHasDownloaded() {
        return hasDownloaded;
    }

    public void setHasDownloaded(int hasDownloaded) {
        this.hasDownloaded = hasDownloaded;
    }

    public int getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(int hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRadiohasUpdate() {
        return radiohasUpdate;
    }

    public void setRadiohasUpdate(int radiohasUpdate) {
        this.radiohasUpdate = radiohasUpdate;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getVipExpire() {
        return vipExpire;
    }

    public void setVipExpire(String vipExpire) {
        this.vipExpire = vipExpire;
    }

    public int getVipremain() {
        return vipremain;
    }

    public void setVipremain(int vipremain) {
        this.vipremain = vipremain;
    }
}
