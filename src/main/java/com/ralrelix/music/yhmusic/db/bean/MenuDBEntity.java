/*
 * Stores one song list (menu) as a database row keyed by menuId, with counts, cover image, owner
 * nickname, a song-id string, labels, detail, type, edit flag and language. It is built either
 * from loose values or from a SongMenuList. It also acts as an item for a multi-type list adapter
 * by reporting a fixed item type.
 */
package com.ralrelix.music.yhmusic.db.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.j256.ormlite.field.DatabaseField;
import com.ralrelix.music.yhmusic.model.SongMenuList;

import java.io.Serializable;

public class MenuDBEntity implements MultiItemEntity, Serializable {


    /**
     * menuId is the primary key, so two entities with the same menuId map to the same row.
     */
    @DatabaseField(columnName = MenuColums.MENU_ID, id = true)
    private int menuId;

    @DatabaseField(columnName = MenuColums.COLLECT)
    private int collect;

    @DatabaseField(columnName = MenuColums.MENU_NAME)
    private String name;

    @DatabaseField(columnName = MenuColums.PLAY)
    private int play;

    @DatabaseField(columnName = MenuColums.IMAGE)
    private String image;

    @DatabaseField(columnName = MenuColums.SONG_SUM)
    private int songnum;

    @DatabaseField(columnName = MenuColums.NICK_NAME)
    private String nickname;

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    /**
     * Song ids are kept in a single text column; the getter turns a missing value into an empty
     * string.
     */
    @DatabaseField(columnName = MenuColums.SONGID)
    private String songIds;

    @DatabaseField(columnName = MenuColums.TYPE)
    private int type;

    @DatabaseField(columnName = MenuColums.EDITABLE)
    private int editable;

    @DatabaseField(columnName = MenuColums.LABELS_NAME)
    private String labelsName;

    @DatabaseField(columnName = MenuColums.LABELS_ID)
    private String labelsId;

    @DatabaseField(columnName = MenuColums.DETAIL)
    private String detail;

    /**
     * The constant name contains a full-width underscore character, so any reference must copy it
     * exactly rather than retype it with an ASCII underscore.
     */
    @DatabaseField(columnName = MenuColums.SYS＿MUSIC_LANG)
    private int lang;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public String getLabelsName() {
        return labelsName;
    }

    public void setLabelsName(String labelsName) {
        this.labelsName = labelsName;
    }

    public String getLabelsId() {
        return labelsId;
    }

    public void setLabelsId(String labelsId) {
        this.labelsId = labelsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSongIds() {
        // Never returns null: a row loaded without song ids, or an entity built by a constructor
        // that skips them, yields an empty string that callers can split or compare directly.
        return null == songIds ? "" : songIds;
    }

    public void setSongIds(String songIds) {
        this.songIds = songIds;
    }

    public MenuDBEntity() {
    }

    public MenuDBEntity(int menuId, int collect, String name, int play, String image, int songnum, String nickname, String songIds, int type,int edit,int lang) {
        this.menuId = menuId;
        this.collect = collect;
        this.name = name;
        this.play = play;
        this.image = image;
        this.songnum = songnum;
        this.nickname = nickname;
        this.songIds = songIds;
        this.type = type;
        this.editable = edit;
        this.lang = lang;
    }

    /**
     * Only id, name, artwork and song count are set; collect, play, nickname, type, editable and
     * lang stay at 0 or null.
     */
    public MenuDBEntity(int menuId, String name, String artwork, int songnum) {
        this.menuId = menuId;
        this.name = name;
        this.image = artwork;
        this.songnum = songnum;
    }

    public MenuDBEntity(int menuId) {
        this.menuId = menuId;
    }

    /**
     * Copies the list's fields but sets no song ids, labels or detail, so those stay null until
     * set later. The type comes from the caller, not from the list.
     */
    public MenuDBEntity(SongMenuList songMenuList, int type) {
        this.menuId = songMenuList.getSongMenuId();
        this.collect = songMenuList.getCollectNum();
        this.name = songMenuList.getSongMenuName();
        this.play = songMenuList.getPlay();
        this.image = songMenuList.getImage();
        this.songnum = songMenuList.getSongNum();
        this.nickname = songMenuList.getNickname();
        this.type = type;
        this.editable = songMenuList.getEditable();
        this.lang = songMenuList.getNationalType();
    }


    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSongnum() {
        return songnum;
    }

    public void setSongnum(int songnum) {
        this.songnum = songnum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public int getItemType() {
        // Every menu reports item type 1, so a multi-type adapter draws all of them with the
        // layout registered for that value.
        return 1;
    }


    /**
     * Column names are kept as constants so that the annotations and any query naming a column use
     * the same string.
     */
    public static interface MenuColums {

        String NAME = "menu_info";
        String MENU_ID = "menu_id";
        String COLLECT = "collect";
        String MENU_NAME = "menu_name";
        String PLAY = "play";
        String IMAGE = "image";
        String SONG_SUM = "song_sum";
        String NICK_NAME = "nick_name";
        String SONGID = "song_id";
        String TYPE = "type";
        String EDITABLE = "editable";
        String LABELS_NAME = "labels_name";
        String LABELS_ID = "labels_id";
        String DETAIL = "detail";
        String SYS＿MUSIC_LANG = "lang";

        int CREATE_MENU = 0;
        int COLLECT_MENU = 1;


    }
}
