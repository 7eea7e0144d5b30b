/*
 * Extends the shared song row with local-store columns: price, file type, duration, size, level,
 * language text, option and a sync flag, plus a national-language int. Its Music constructor
 * copies fields itself instead of calling the parent's Music constructor, so radio id, radio flag,
 * download status and time keep their defaults. Most overrides read or write the same inherited
 * fields as the parent. equals and hashCode defer to the parent's songid rule.
 */
package com.ralrelix.music.yhmusic.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.ralrelix.music.yhmusic.model.Music;

public class SongDBEntity extends RecentMusicDBEntity {

    public int getSysmusiclang() {
        return sysmusiclang;
    }

    public void setSysmusiclang(int sysmusiclang) {
        this.sysmusiclang = sysmusiclang;
    }

    /**
     * Filled from the music's getNationalType, and stored separately from the text lang column.
     */
    @DatabaseField(columnName = SongStoreColumns.SYS_MUSIC_LANG)
    private int sysmusiclang;

    public boolean isSyn() {
        return isSyn;
    }

    public void setSyn(boolean syn) {
        isSyn = syn;
    }

    /**
     * Starts false for new entities; when ORMLite loads a row it replaces this with the stored
     * value.
     */
    @DatabaseField(columnName = SongStoreColumns.IS_SYN)
    private boolean isSyn = false;

    @DatabaseField(columnName = SongStoreColumns.PRICE)
    private float price;

    @DatabaseField(columnName = SongStoreColumns.FILE_TYPE)
    private Music.Type file_type;


    /**
     * Duration and size are stored as text, so sorting them by number or doing arithmetic on them
     * needs parsing first.
     */
    @DatabaseField(columnName = SongStoreColumns.DURATION)
    private String duration;

    @DatabaseField(columnName = SongStoreColumns.SIZE)
    private String size;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @DatabaseField(columnName = SongStoreColumns.LEVEL)
    private int level;

    @DatabaseField(columnName = SongStoreColumns.LANG)
    private String lang;

    @DatabaseField(columnName = SongStoreColumns.OPT)
    private int opt;


    /**
     * The no-argument constructor ORMLite calls when loading rows; isSyn starts false and the
     * inherited defaults apply.
     */
    public SongDBEntity() {
    }


    /**
     * Runs the parent's no-argument constructor implicitly, so only the fields copied here are
     * set: downloadStatus stays 7, time 7L, isRadio false and radioId 0, whatever the music holds.
     */
    public SongDBEntity(Music parcelableMusic) {
        this.albumid = parcelableMusic.getAlbumId();
        this.albumname = parcelableMusic.getAlbumName();
        this.image = parcelableMusic.getImage();
        this.lang = parcelableMusic.getLang();
        this.level = parcelableMusic.getLevel();
        this.lyrics = parcelableMusic.getLyric();
        this.price = parcelableMusic.getPrice();
        this.singerid = parcelableMusic.getSingerId();
        this.singername = parcelableMusic.getSingerName();
        this.songid = parcelableMusic.getSongId();
        this.songname = parcelableMusic.getSongName();
        this.file_type = parcelableMusic.getFileType();
        this.uri = parcelableMusic.getFilePath();//  取下载完成之后本地地址
        this.url = parcelableMusic.getUrl();
        // qtype is always the literal "Common", whatever quality the music reports; only quality
        // is taken from the music.
        this.qtype = "Common";
        this.quality = parcelableMusic.getQualityLevel();
        this.lyricsCode = parcelableMusic.getLyricCode();
        this.sysmusiclang = parcelableMusic.getNationalType();
    }


    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Music.Type getFile_type() {
        return file_type;
    }

    public void setFile_type(Music.Type file_type) {
        this.file_type = file_type;
    }

    /**
     * This and the following overrides read or write the same inherited public fields as the
     * parent's versions, so calls behave exactly as they do in the parent.
     */
    @Override
    public long getAlbumid() {
        return albumid;
    }

    @Override
    public void setAlbumid(long albumid) {
        this.albumid = albumid;
    }

    @Override
    public int getAlbumidx() {
        return albumidx;
    }

    @Override
    public void setAlbumidx(int albumidx) {
        this.albumidx = albumidx;
    }

    @Override
    public String getAlbumname() {
        return albumname;
    }

    @Override
    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int getIslike() {
        return islike;
    }

    @Override
    public void setIslike(int islike) {
        this.islike = islike;
    }

    /**
     * Returns the text lang column, not sysmusiclang; the two language values are stored and read
     * separately.
     */
    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String getLyrics() {
        return lyrics;
    }

    @Override
    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }


    @Override
    public int getSingerid() {
        return singerid;
    }

    @Override
    public void setSingerid(int singerid) {
        this.singerid = singerid;
    }

    @Override
    public String getSingername() {
        return singername;
    }

    @Override
    public void setSingername(String singername) {
        this.singername = singername;
    }

    @Override
    public long getSongid() {
        return songid;
    }

    @Override
    public void setSongid(long songid) {
        this.songid = songid;
    }

    @Override
    public String getSongname() {
        return songname;
    }

    @Override
    public void setSongname(String songname) {
        this.songname = songname;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }


    /**
     * Delegates to the parent, so hashing still uses only songid.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }


    @Override
    public boolean equals(Object obj) {
        // Needs the same songid and the same exact class; a SongDBEntity never equals a
        // PlayListDBEntity with the same id.
        return super.equals(obj);
    }

    /**
     * Extends RecentSongColums so that one interface names both the inherited columns and these
     * extra ones; SongStoreColumns.SONG_ID resolves as well.
     */
    public interface SongStoreColumns extends RecentSongColums {
        public static final String SIZE = "size";
        public static final String LANG = "lang";
        public static final String OPT = "opt";
        public static final String DURATION = "duration";
        public static final String FILE_TYPE = "file_type";
        public static final String IS_SYN = "is_syn";
        public static final String PRICE = "price";
        public static final String SYS_MUSIC_LANG = "sysmusiclang";
        public static final String LEVEL = "level";
    }

}
