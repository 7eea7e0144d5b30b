/*
 * Maps one song to an ORMLite row whose primary key is songid, holding names, addresses, album,
 * lyrics, quality, radio and status fields. The Music constructor always copies the fields that do
 * not depend on radio, and copies the rest only for non-radio songs. Equality and hashing look
 * only at songid and the exact runtime class. DownloadMusicEntity, PlayListDBEntity and
 * SongDBEntity extend it with their own columns while keeping one key per song.
 */
package com.ralrelix.music.yhmusic.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.ralrelix.music.yhmusic.model.Music;

import java.io.Serializable;

/**
 * 当前歌单列表数据库实体类
 */
public class RecentMusicDBEntity implements Serializable {


    @DatabaseField(columnName = RecentSongColums.ALBUM_NAME)
    public String albumname;

    @DatabaseField(columnName = RecentSongColums.SINGER_NAME)
    public String singername;

    @DatabaseField(columnName = RecentSongColums.SONG_NAME)
    public String songname;

    @DatabaseField(columnName = RecentSongColums.URI)
    public String uri;

    @DatabaseField(columnName = RecentSongColums.URL)
    public String url;

    /**
     * The default 7 stays for radio songs and for any entity not built from a Music, because only
     * the non-radio branch of the Music constructor assigns this field.
     */
    @DatabaseField(columnName = RecentSongColums.DOWNLOADSTATUS)
    public int downloadStatus = 7;

    /**
     * Holds the default 7L until the non-radio branch stamps System.currentTimeMillis(), so radio
     * rows keep 7L.
     */
    @DatabaseField(columnName = RecentSongColums.TIME)
    public long time = 7L;

    @DatabaseField(columnName = RecentSongColums.IS_SELECT)
    public boolean is_select = false;

    /**
     * Primary key column: two entities with the same songid address one row, and equals and
     * hashCode rely on this field alone.
     */
    @DatabaseField(id = true, columnName = RecentSongColums.SONG_ID)
    public long songid;

    @DatabaseField(columnName = RecentSongColums.ALBUM_ID)
    public long albumid;

    @DatabaseField(columnName = RecentSongColums.ALBUM_IDX)
    public int albumidx;

    @DatabaseField(columnName = RecentSongColums.IMAGE)
    public String image;

    @DatabaseField(columnName = RecentSongColums.IS_LIKE)
    public int islike;


    @DatabaseField(columnName = RecentSongColums.LYRICS)
    public String lyrics;

    @DatabaseField(columnName = RecentSongColums.SINGER_ID)
    public int singerid;

    @DatabaseField(columnName = RecentSongColums.TYPE)
    public String type;

    @DatabaseField(columnName = RecentSongColums.MEDIA_ID)
    public String mediaid;

    @DatabaseField(columnName = RecentSongColums.QUALITY)
    public String quality;

    @DatabaseField(columnName = RecentSongColums.QTYPE)
    public String qtype;

    @DatabaseField(columnName = RecentSongColums.LYRICS_CODE)
    public String lyricsCode;

    @DatabaseField(columnName = RecentSongColums.RADIO_ID)
    public int radioId;

    @DatabaseField(columnName = RecentSongColums.IS_RADIO)
    public boolean isRadio;

    public RecentMusicDBEntity(long songid) {
        this.songid = songid;
    }

    /**
     * Radio and non-radio songs both get id, name, image, url, singer name, radio id and lyric
     * code; a radio song skips everything else.
     */
    public RecentMusicDBEntity(Music music) {
        this.songid = music.getSongId();
        this.songname = music.getSongName();
        this.image = music.getImage();
        this.url = music.getUrl();
        this.isRadio = music.isRadio();
        this.singername = music.getSingerName();
        this.radioId = music.getRadioId();
        this.lyricsCode = music.getLyricCode();
        // For a radio song, album, lyrics, file path, download status, quality and time stay at
        // their defaults: null, 0, 7 or 7L.
        if (!music.isRadio()) {
            this.albumid = music.albumId;
            this.albumname = music.albumName;
            this.lyrics = music.lyric;
            this.singerid = music.singerId;
            this.uri = music.getFilePath();
            this.downloadStatus = music.downloadStatus;
            // The pairing crosses names: qtype gets getQuality() and quality gets
            // getQualityLevel(). SongDBEntity also stores getQualityLevel in quality.
            this.qtype = music.getQuality();
            this.quality = music.getQualityLevel();
            this.time = System.currentTimeMillis();
        }
    }

    /**
     * ORMLite needs this no-argument constructor to build entities when reading rows; fields take
     * their declared defaults before column values are applied.
     */
    public RecentMusicDBEntity() {
    }

    public boolean isRadio() {
        return isRadio;
    }

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    public String getLyricsCode() {
        return lyricsCode;
    }

    public void setLyricsCode(String lyricsCode) {
        this.lyricsCode = lyricsCode;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getQtype() {
        return qtype;
    }

    public void setQtype(String qtype) {
        this.qtype = qtype;
    }

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }


    public long getAlbumid() {
        return albumid;
    }

    public void setAlbumid(long albumid) {
        this.albumid = albumid;
    }

    public int getAlbumidx() {
        return albumidx;
    }

    public void setAlbumidx(int albumidx) {
        this.albumidx = albumidx;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public int getSingerid() {
        return singerid;
    }

    public void setSingerid(int singerid) {
        this.singerid = singerid;
    }

    public String getSingername() {
        return singername;
    }

    public void setSingername(String singername) {
        this.singername = singername;
    }

    public long getSongid() {
        return songid;
    }

    public void setSongid(long songid) {
        this.songid = songid;
    }

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Column names shared by this class and inherited by SongStoreColumns; a field's annotation
     * and any query must use the same constant to match.
     */
    public interface RecentSongColums {
        public static final String ALBUM_ID = "album_id";
        public static final String ALBUM_NAME = "album_name";
        public static final String ALBUM_IDX = "album_idx";
        public static final String DOWNLOADSTATUS = "downloadStatus";
        public static final String IMAGE = "image";
        public static final String IS_LIKE = "is_like";
        public static final String IS_SELECT = "is_select";
        public static final String LYRICS = "lyrics";
        public static final String SINGER_ID = "singer_id";
        public static final String SINGER_NAME = "singer_name";
        public static final String SONG_ID = "song_id";
        public static final String SONG_NAME = "song_name";
        public static final String TYPE = "type";
        public static final String URI = "uri";
        public static final String URL = "url";
        public static final String TIME = "time";
        public static final String MEDIA_ID = "media_id";
        public static final String IS_RADIO = "is_radio";
        public static final String RADIO_ID = "radio_id";
        public static final String LYRICS_CODE = "lyrics_code";
        public static final String QUALITY = "quality";
        public static final String QTYPE = "qtype";

        public static final String FILE_INFO = "file_info";
        public static final String NAME = "song_info";

    }

    @Override
    public String toString() {
        // Prints only album, singer, song, uri, url, status and id; every other field is left out
        // of log output.
        return "RecentMusicDBEntity{" +
                "albumName='" + albumname + '\'' +
                ", singerName='" + singername + '\'' +
                ", songName='" + songname + '\'' +
                ", uri='" + uri + '\'' +
                ", url='" + url + '\'' +
                ", downloadStatus=" + downloadStatus +
                ", songId=" + songid +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals the base or another subclass,
        // even with the same songid; a PlayListDBEntity and a SongDBEntity for song 5 are unequal.
        if (o == null || getClass() != o.getClass()) return false;
        RecentMusicDBEntity that = (RecentMusicDBEntity) o;
        // Goes through getSongid(), so a subclass that overrides that getter decides which key is
        // compared here.
        return getSongid() == that.getSongid();

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing the high half into the low half, as
        // Long.hashCode does. Songid 0x100000002 gives 2 XOR 1 = 3. Equal ids always give equal
        // hashes, which keeps this consistent with equals.
        return (int) (getSongid() ^ (getSongid() >>> 32));
    }


}
