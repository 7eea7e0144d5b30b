/*
 * Keeps the play queue as an in-memory list mirrored in the database. The constructor loads the
 * saved rows, and each change edits the list and writes the matching rows. Insertions go right
 * after the given current position. Batch insertion first removes duplicates and shifts that
 * position to match. Replacement happens only when the new list differs by reference.
 */
package com.ralrelix.music.yhmusic.play;

import android.app.Service;

import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.PlayListDBEntity;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.service.PlayService;

import java.util.ArrayList;
import java.util.List;

public class PlayListManager implements IPlayListManager{

    /**
     * Cast from the constructor argument, so a Service of any other type fails there with
     * ClassCastException.
     */
    private PlayService mService;
    private List<Music> mPlayingList = new ArrayList<>();

    public PlayListManager(Service service) {
        mService = (PlayService) service;
        // Restores the queue saved in the database before any other call can read it.
        mPlayingList.addAll(queryPlayList());
    }

    @Override
    public List<Music> getPlayList() {
        // Returns the held list itself, not a copy, so changes made through it reach this queue
        // but not the database.
        return mPlayingList;
    }

    /**
     * 查询全部播放列表
     * @return
     */
    private List<Music> queryPlayList() {
        List<PlayListDBEntity> list = DataBaseAccessor.getInstance().getAllPlayListSyn();
        List<Music> musics = new ArrayList<>();
        // A null or empty result gives an empty list, never null.
        if (list == null || list.size() <= 0) {
            return musics;
        }
        Music music;
        for (PlayListDBEntity entity : list) {
            music = new Music(entity);
            // The radio flag is copied from the row onto the rebuilt song.
            music.setRadio(entity.isRadio);
            musics.add(music);
        }
        return musics;
    }

    @Override
    public void addMusicToPlayList(Music music, int position) {
        PlayListDBEntity entity = new PlayListDBEntity(music);
        // A song already queued is not moved, but its row is still inserted below.
        if (!mPlayingList.contains(music)) {
            if (mPlayingList.isEmpty()) {
                List<Music> list = new ArrayList<>();
                list.add(music);
                // With an empty queue the song is handed to the service as a one-song list at
                // index 0 instead of being added here.
                mService.playPosition(list,0);
            }else {
                // The song goes right after position: with size 3, position 1 inserts at index 2,
                // while position 3 or more appends.
                if (position < mPlayingList.size()) {
                    mPlayingList.add(position + 1, music);
                }else {
                    mPlayingList.add(music);
                }
            }
        }
        DataBaseAccessor.getInstance().insertPlayList(entity);
    }

    /**
     * a->b->c->d->e->f
     * d->y->x
     * a->b->c->d->y->x->e->f
     * @param list
     * @param position
     */
    @Override
    public void addMusicListToPlayList(List<Music> list, int position) {
        List<PlayListDBEntity> playListDB = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (Music music : list) {
                int index = mPlayingList.indexOf(music);
                if (index != -1) {
                    // Removing a duplicate at or before position shifts the current song left, so
                    // position drops with it. For example, take a..f with position 3 (d) and add
                    // d,y,x: position becomes 2, the queue becomes a,b,c,e,f, and inserting at 3
                    // gives the documented result.
                    if (index <= position) {
                        position--;
                    }
                    // This also deletes the song's row, which the batch insert below writes again.
                    removeMusicFromPlayList(music);
                }
                playListDB.add(new PlayListDBEntity(music));
            }
            if (mPlayingList.isEmpty()) {
                mPlayingList.addAll(list);
            }else {
                if (position < mPlayingList.size()) {
                    mPlayingList.addAll(position + 1, list);
                }else {
                    mPlayingList.addAll(list);
                }
            }
            DataBaseAccessor.getInstance().insertSongListSyn(playListDB);
        }
    }

    @Override
    public void removeMusicFromPlayList(Music music) {
        mPlayingList.remove(music);
        DataBaseAccessor.getInstance().deleteSongBySongId(music.getSongId());
    }

    /**
     * 移除所有歌曲从播放列表
     */
    @Override
    public void clearPlayList() {
        mPlayingList.clear();
        DataBaseAccessor.getInstance().clearPlayList();
    }

    @Override
    public boolean replacePlayList(List<Music> list) {
        // Songs are compared by reference, so equal but distinct song objects count as a different
        // list.
        boolean isEqual = equalPlayList(list);
        MLog.debug("dev","isEqual:" + isEqual);
        if (!isEqual) {
            // Clears both the list and the database before the new songs are added and saved.
            clearPlayList();
            mPlayingList.addAll(list);
            List<PlayListDBEntity> playListDB = setPlayListDb(list);
            DataBaseAccessor.getInstance().insertSongListSyn(playListDB);
        }
        // True means the queue was replaced and the caller should reload it.
        return !isEqual;
    }

    /**
     * 比较是否相同的播放列表
     * @param list
     * @return
     */
    private boolean equalPlayList(List<Music> list) {
        if (mPlayingList.size() != list.size()) {
            return false;
        }
        for (int i = 0; i < mPlayingList.size(); i++) {
            if (mPlayingList.get(i) != list.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * setPlayListDb
     * @param playList
     * @return
     */
    private List<PlayListDBEntity> setPlayListDb(List<Music> playList) {
        List<PlayListDBEntity> playListDB = new ArrayList<>();
        for (Music music : playList) {
            playListDB.add(new PlayListDBEntity(music));
        }
        return playListDB;
    }
}
