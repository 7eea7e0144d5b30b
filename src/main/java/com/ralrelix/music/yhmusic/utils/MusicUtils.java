/*
 * Reads the device media store into Music objects and offers filters, entity conversions and
 * delete helpers over those lists. scanMusic queries external audio, skips rows not flagged as
 * music, and looks up a cover path for each track through getCoverUri. The getSingerSong,
 * getAlbumSong and getFileSong filters work on a list already in memory and do not touch storage.
 * Deleting a track removes the file, its media-store row and, through refreshLocal, its entry in
 * the cached scan list; deleteLocalMusic then drops matching download records and posts an RxBus
 * event.
 */
package com.ralrelix.music.yhmusic.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.utils.ScanMusicUtil;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.application.MusicApplication;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;
import com.ralrelix.music.yhmusic.model.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MusicUtils {

    /**
     * Returns null when the resolver gives no cursor, and an empty list when the cursor has no
     * music rows.
     */
    public static List<Music> scanMusic() {
        List<Music> musicList = new ArrayList<>();
        ContentResolver musicResolver = MusicApplication.getContext().getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Sorting by TITLE_KEY orders tracks by the media store's normalized title key.
        String sortOrder = MediaStore.Audio.Media.TITLE_KEY;//标题标签
        Cursor cursor = musicResolver.query(uri, null, null, null, sortOrder);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                //遍历 把歌曲信息装入list
                while (cursor.moveToNext()) {
                    // Rows whose IS_MUSIC flag is 0 are skipped and never become Music entries.
                    if (cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC)) == 0) {
                        continue;
                    }
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));// 歌曲id
                    String songName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));// 歌曲名
                    String singerName = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST));// 演唱者名
                    int singerId = cursor.getInt(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));

                    // The media store's literal "<unknown>" artist is replaced by the app's
                    // localized unknown string.
                    if ("<unknown>".equals(singerName)) {
                        singerName = MusicApplication.getContext().getString(R.string.unknown);
                    }

                    String albumName = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM));// 专辑名
                    long duration = cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.DURATION));// 歌曲时长
                    String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));// 文件路径
                    long albumId = cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));// 专辑id
                    // Runs a separate album query for every track, so the scan cost grows with the
                    // track count.
                    String albumImage = getCoverUri(MusicApplication.getContext(), albumId);
                    Music music = new Music();
                    music.setSongId(id);
                    music.setFileType(Music.Type.LOCAL);
                    music.setSongName(songName);
                    music.setSingerName(singerName);
                    music.setAlbumName(albumName);
                    music.setAlbumId(albumId);
                    music.setDuration(duration);
                    music.setFilePath(filePath);
                    music.setImage(albumImage);
                    music.setSingerName(singerName);
                    music.setSingerId(singerId);
                    music.downloadStatus = 5;
                    musicList.add(music);
                }
            }
            // The cursor is closed on the non-null path after iteration, including when it was
            // empty.
            cursor.close();
        }else {
            return null;
        }
        return musicList;
    }






    /**
     * Matches on singer id; a null list gives an empty result, not null.
     */
    public static List<Music> getSingerSong(List<Music> list, long id){

        List<Music> songList = new ArrayList<>();
        if (list!=null) {
            for (Music music : list) {
                if (music.getSingerId()==id){
                    songList.add(music);
                }
            }
        }

        return songList;
    }

    public static List<Music> getAlbumSong(List<Music> list, long id){

        List<Music> songList = new ArrayList<>();
        if (list!=null) {
            for (Music music : list) {
                if (music.getAlbumId()==id){
                    songList.add(music);
                }
            }
        }

        return songList;
    }

    /**
     * Compares the parent folder of each file path, with no trailing slash; for example,
     * "/sdcard/Music/a.mp3" matches path "/sdcard/Music".
     */
    public static List<Music> getFileSong(List<Music> list, String path){

        List<Music> songList = new ArrayList<>();
        if (list!=null) {
            for (Music music : list) {
                String file = music.getFilePath();
                if (file.substring(0,file.lastIndexOf("/")).equals(path)){
                    songList.add(music);
                }
            }
        }

        return songList;
    }


    /**
     * 从媒体库中读取专辑封面路径
     */
    private static String getCoverUri(Context context, long albumId) {
        String uri = "";
        if (albumId > 0) {
            Cursor contentUri = context.getContentResolver().query(Uri.parse("content://media/external/audio/albums/" + albumId),
                    new String[]{MediaStore.Audio.Albums.ALBUM_ART},
                    null, null, null);
            if (contentUri != null && contentUri.getCount() > 0) {
                contentUri.moveToNext();
                uri = contentUri.getString(0);
            }
            if (contentUri != null) {
                contentUri.close();
            }

            CoverLoader.getInstance().loadThumbnail(uri);
        }
        return uri;
    }

    /**
     * A null input gives an empty list; each entity is wrapped through the Music constructor that
     * takes it.
     */
    public static List<Music> getMusicListFromSongDb(List<SongDBEntity> songEntityList) {
        List<Music> musicList = new ArrayList<>();
        if (songEntityList != null){
            for (SongDBEntity song : songEntityList) {
                musicList.add(new Music(song));
            }
        }
        return musicList;
    }

    public static List<Music> getMusicListFromDownDb(List<DownloadMusicEntity> downloadEntityList) {
        List<Music> musicList = new ArrayList<>();
        if (downloadEntityList != null){
            for (DownloadMusicEntity download : downloadEntityList) {
                musicList.add(new Music(download));
            }
        }
        return musicList;
    }

    /**
     * Runs only when the song has no uri: it copies the uri from the download record with the same
     * id and saves the song. That record must exist.
     */
    public static void setMusicUri(SongDBEntity song) {
        if (song.getUri() == null) {
            DownloadMusicEntity download = DataBaseAccessor.getInstance().getDownMusicByDownloadIdSyn(song.getSongid());
            song.setUri(download.getUri());
            DataBaseAccessor.getInstance().updateSong(song);
        }
    }

    public interface CheckCallBack{
        void checkBuy(boolean isBuy);
    }


    /**
     * 从外围和本地
     */
    private static void deleteMusic(Context context, Music music) {
        File file = new File(music.getFilePath());
        if (file.exists() && file.delete()) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,music.getSongId());
            context.getContentResolver().delete(uri,null,null);
        }
        refreshLocal(context, music.filePath, music.filePath);
    }

    /**
     * 从外围和本地
     */
    public static void deleteFile(Context context, DownloadMusicEntity music) {
        File file = new File(music.getUri());
        if (file.exists() && file.delete()) {
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,music.getSongid());
            context.getContentResolver().delete(uri,null,null);
        }
    }

    /**
     * 删除本地歌曲文件及下载记录，并发送通知
     */
    public static void deleteLocalMusic(Context context, List<Music> removeList) {
        // Collects only the songs that have a download record; their ids are cast from long to int
        // for the batch delete.
        List<Integer> removeSongId = new ArrayList<>();
        for (Music music : removeList) {
            deleteMusic(context, music);
            if (DataBaseAccessor.getInstance().isExsitIdSyn(music.getId(), 5)) {
                removeSongId.add((int)music.getSongId());
            }
        }
        // Deletes the records in one batch after the loop. The event carries the whole removeList,
        // including songs that had no download record.
        DataBaseAccessor.getInstance().deleteDownMusicByList(removeSongId, false);
        RxBus.get().post("DELETE_LOCAL_MUSIC", RxbusListObject.instance(removeList));
    }

    /**
     * 文件删除之后 文件扫描器扫描 刷新音乐list
     */
    public static void refreshLocal(Context context, String file, String filePath) {
        // First deletes media-store rows whose DATA column equals filePath, then rescans that
        // path.
        File str = new File(filePath);
        context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.DATA + " = ?", new String[]{filePath});

        // The callback drops every cached scan entry with the same file path and writes the list
        // back to CacheManager.
        new ScanMusicUtil(context, str, () -> {
            List<Music> list = CacheManager.getInstance().getScanMusic();
            // The cached scan list must be non-null here; an empty list is written back unchanged.
            if (list.size()>0){
                Iterator<Music> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Music music_scan = iterator.next();
                    if (music_scan.filePath.equals(filePath)){
                        iterator.remove();
                    }
                }
            }
            CacheManager.getInstance().setScanMusic(list);
        });
    }

}
