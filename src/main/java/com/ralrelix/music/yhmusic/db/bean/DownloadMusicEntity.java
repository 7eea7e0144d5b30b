/*
 * Holds one song's download record as a database row. It inherits every song column and the songid
 * primary key from RecentMusicDBEntity, and adds the total size, completed bytes, save directory
 * and file name. Constructors either copy a Music through the parent or take the raw values. The
 * download id, artist and total size are read back from inherited or stored fields.
 */
package com.ralrelix.music.yhmusic.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.ralrelix.music.yhmusic.constants.BasicConfig;
import com.ralrelix.music.yhmusic.model.Music;

/**
 * 当前下载歌曲数据库实体类
 */
public class DownloadMusicEntity extends RecentMusicDBEntity {


    @DatabaseField(columnName = DownFileStoreColumns.TOOL_SIZE)
    private long toolSize;

    @DatabaseField(columnName = DownFileStoreColumns.FILE_LENGTH)
    private long completedSize;


    @DatabaseField(columnName = DownFileStoreColumns.DIR)
    private String saveDirPath;

    @DatabaseField(columnName = DownFileStoreColumns.FILE_NAME)
    private String fileName;

    public long speed;
    public long totalSize;

    public DownloadMusicEntity() {
    }

    public DownloadMusicEntity(long songid) {
        this.songid = songid;
    }

    /**
     * The boxed size and status parameters are unboxed on assignment, so null in any of them
     * throws NullPointerException. Inherited song fields other than id, url and status keep their
     * declared defaults.
     */
    public DownloadMusicEntity(long songid, Long toolsize, Long completedsize, String musicUrl, String saveDirPath, String fileName, String iMAGE, Integer download_status) {
        this.songid = songid;
        this.toolSize = toolsize;
        this.completedSize = completedsize;
        this.url = musicUrl;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
        this.downloadStatus = download_status;
    }

    public DownloadMusicEntity(Music music, Long toolsize, Long completedsize, Integer downloadStatus) {
        super(music);
        this.completedSize = completedsize;
        this.toolSize = toolsize;
        this.downloadStatus = downloadStatus;
    }

    /**
     * The save directory is the absolute path of the download folder at construction time; both
     * sizes start at 0. The file name is the song's, so the task writes the file its path names.
     */
    public DownloadMusicEntity(Music music, Integer downloadStatus) {
        super(music);
        this.saveDirPath = BasicConfig.getInstance().getMusicDownLoadDir().getAbsolutePath();
        this.fileName = music.getFileName();
        this.downloadStatus = downloadStatus;
    }


    public long getCompletedSize() {
        return completedSize;
    }

    /**
     * Takes a Long and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setCompletedSize(Long completedSize) {
        this.completedSize = completedSize;
    }

    public long getToolSize() {
        return toolSize;
    }

    public void setToolSize(Long toolSize) {
        this.toolSize = toolSize;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    /**
     * Returns the stored toolSize value, which is the size that survives a reload from the table.
     */
    public long getTotalSize() {
        return toolSize;
    }

    /**
     * Both id accessors return the inherited songid, the row's primary key, so each download is
     * identified by its song.
     */
    public long getID() {
        return songid;
    }

    public long getDownloadId() {
        return songid;
    }

    public String getArtist() {
        return singername;
    }


    public static interface DownFileStoreColumns {
        public static final String NAME = "downfile_info";
        public static final String ID = "id";
        public static final String IMAGE = "image";
        public static final String URL = "url";
        public static final String DIR = "dir";
        public static final String FILE_NAME = "file_name";
        public static final String FILE_LENGTH = "complete_length";
        public static final String ARTIST_NAME = "artist";
        public static final String TOOL_SIZE = "totalsize";
    }
}
