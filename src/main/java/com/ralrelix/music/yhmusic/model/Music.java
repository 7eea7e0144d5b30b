/*
 * Models one playable item for the app. It is filled from server data, copied from one of four
 * database row types, or built from a radio programme. The database constructors funnel through
 * the RecentMusicDBEntity one by casting, then add the fields only their own row type has.
 * Equality and hashing use songId alone, so a radio programme and a song with the same id are
 * treated as one item. Several fields are public and can be changed without the setters.
 */
package com.ralrelix.music.yhmusic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.db.bean.PlayListDBEntity;
import com.ralrelix.music.yhmusic.db.bean.RecentMusicDBEntity;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A song (online, local or a radio programme), read by Gson from the server or built from a
 * database row. As a page of songs only songList, pageNum and dataNum are set.
 */
public class Music implements MultiItemEntity, Serializable {

    public enum Type {
        LOCAL, ONLINE
    }

    /**
     * This is the identity used by equals and hashCode. Changing it on an object already in a hash
     * set or map leaves that entry unreachable.
     */
    public long songId;
    private String songName;
    public int singerId;
    private String singerName;
    public long albumId;
    public String albumName;
    private String image;
    public String url;
    public String lyric;
    private String lyricCode;
    private String fileName;
    public String filePath;
    /**
     * Defaults to ONLINE. Among the constructors, only the SongDBEntity one replaces it, with the
     * row's own value.
     */
    public Type fileType = Type.ONLINE;
    /** 5 = downloaded (local files use it too). */
    public int downloadStatus;
    /**
     * None of the constructors set this, so rows copied from the database read 0 until setDuration
     * is called.
     */
    private long duration;
    private int movieId;
    private int radioId;
    private float price;
    private String quality;
    private String qualityLevel;
    /**
     * No constructor fills qualityType, so songs rebuilt from database rows or radio programmes
     * return null here.
     */
    private List<String> qualityType;
    private int level;
    private String lang;
    private int nationalType;
    private int collectStatus;
    private int commentNum;
    private String songClassifyName;
    private List<Music> songList;
    /** A song menu's songs as a JSON array string. */
    private String songListStr;
    private int pageNum;
    private int dataNum;
    /** Row type for MuliteADAdapter: 2 is a song row. */
    private int itemType = 2;
    /**
     * These are screen flags kept on the object. equals ignores them, so a checked and an
     * unchecked copy of one song still compare equal.
     */
    private boolean isChecked;
    private boolean isRadio;
    private boolean isAdd;
    private boolean isLocalMusic;

    public Music() {
    }

    /**
     * songId stays 0, so any two pages built this way are equal under equals.
     */
    public Music(List<Music> songList, int pageNum, int dataNum) {
        this.songList = songList;
        this.pageNum = pageNum;
        this.dataNum = dataNum;
    }

    /**
     * A radio programme: its id is the song id, radioId the radio it belongs to.
     */
    public Music(RadioListInfo.RadioSongs song, int radioId) {
        // The int programme id widens to the long songId. The url, image, singer and album fields
        // stay null or 0.
        this.songId = song.getRadioSongId();
        this.songName = song.getName();
        this.radioId = radioId;
        this.isRadio = true;
    }

    /**
     * Copies a row back; the row's qtype holds getQuality() and its quality getQualityLevel().
     */
    public Music(RecentMusicDBEntity entity) {
        songId = entity.songid;
        songName = entity.songname;
        singerId = entity.singerid;
        singerName = entity.singername;
        albumId = entity.albumid;
        albumName = entity.albumname;
        image = entity.image;
        url = entity.url;
        // The row's uri column maps to filePath, while url comes from its own url column.
        filePath = entity.uri;
        lyric = entity.lyrics;
        lyricCode = entity.lyricsCode;
        downloadStatus = entity.downloadStatus;
        radioId = entity.radioId;
        isRadio = entity.isRadio;
        quality = entity.qtype;
        qualityLevel = entity.quality;
    }

    public Music(PlayListDBEntity entity) {
        // The upcast selects the RecentMusicDBEntity constructor instead of this one, so there is
        // no recursion. Only the fields that type declares are copied.
        this((RecentMusicDBEntity) entity);
    }

    public Music(DownloadMusicEntity entity) {
        this((RecentMusicDBEntity) entity);
        // The file name is the only extra field a download row adds. While it is null, getFileName
        // returns songName.
        fileName = entity.getFileName();
    }

    public Music(SongDBEntity entity) {
        this((RecentMusicDBEntity) entity);
        // Only this constructor copies fileType from the row; songs restored from the other tables
        // keep the ONLINE default.
        fileType = entity.getFile_type();
        price = entity.getPrice();
        level = entity.getLevel();
        lang = entity.getLang();
        // nationalType takes the row's sysmusiclang value.
        nationalType = entity.getSysmusiclang();
    }

    public long getSongId() {
        return songId;
    }

    public void setSongId(long songId) {
        this.songId = songId;
    }

    /** Same as getSongId. */
    public long getId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    /**
     * Alias of getSongName, so setSongName changes what both return.
     */
    public String getTitle() {
        return songName;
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

    public String getArtist() {
        return singerName;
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

    /**
     * Alias of getImage; setImage changes the cover returned here too.
     */
    public String getCoverUri() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLyric() {
        return lyric;
    }

    public String getLyricCode() {
        return lyricCode;
    }

    /**
     * The downloaded file's name; the song name when the row has none.
     */
    public String getFileName() {
        return fileName != null ? fileName : songName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Type getFileType() {
        return fileType;
    }

    public void setFileType(Type fileType) {
        this.fileType = fileType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getMovieId() {
        return movieId;
    }

    public int getRadioId() {
        return radioId;
    }

    public float getPrice() {
        return price;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getQualityLevel() {
        return qualityLevel;
    }

    public List<String> getQualityType() {
        return qualityType;
    }

    public int getLevel() {
        return level;
    }

    public String getLang() {
        return lang;
    }

    public int getNationalType() {
        return nationalType;
    }

    public int getCollectStatus() {
        return collectStatus;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getSongClassifyName() {
        return songClassifyName;
    }

    public List<Music> getSongList() {
        return songList;
    }

    public String getSongListStr() {
        return songListStr;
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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isRadio() {
        return isRadio;
    }

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public boolean isLocalMusic() {
        return isLocalMusic;
    }

    public void setLocalMusic(boolean localMusic) {
        isLocalMusic = localMusic;
    }

    /**
     * The same song whatever its source: play-list and cache lookups compare song ids.
     */
    @Override
    public boolean equals(Object o) {
        // A local copy and an online copy with id 42 are equal. Two objects still at the default
        // id 0, such as page wrappers, also match each other.
        return this == o || o instanceof Music && ((Music) o).songId == songId;
    }

    @Override
    public int hashCode() {
        // This folds the high and low 32 bits as Long.hashCode does: id 42 hashes to 42, and equal
        // ids always give equal hashes, as equals needs.
        return (int) (songId ^ (songId >>> 32));
    }
}
