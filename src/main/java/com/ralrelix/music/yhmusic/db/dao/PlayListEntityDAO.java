/*
 * Keeps the play queue in a table through an ORMLite Dao bound once in the constructor. Bulk
 * insert runs on a new background thread inside a single batch task, while the other methods work
 * on the calling thread. Each method catches any exception and prints it; reads then return null
 * and writes return nothing, so callers cannot tell a failed write from a successful one.
 */
package com.ralrelix.music.yhmusic.db.dao;

import com.j256.ormlite.dao.Dao;
import com.ralrelix.music.yhmusic.db.AbstractBaseDb;
import com.ralrelix.music.yhmusic.db.DbHelper;
import com.ralrelix.music.yhmusic.db.bean.PlayListDBEntity;
import com.ralrelix.music.yhmusic.model.Music;

import java.util.ArrayList;
import java.util.List;

public class PlayListEntityDAO extends AbstractBaseDb {

    private final static String TAG = PlayListEntityDAO.class.getSimpleName();

    private Dao dao;

    public PlayListEntityDAO(DbHelper dbHelper) {
        super(dbHelper);
        dao = getDao(PlayListDBEntity.class);
    }

    /**
     * 批量添加播放列表
     *
     */
    public void insertSongListSyn(List<PlayListDBEntity> playListDBEntityList) {

        // The method returns before any row is written; the list is read later on the new thread,
        // so callers should not change it after the call, and a query issued right after may not
        // yet see the new rows.
        new Thread(() -> {
            try {
                // callBatchTasks runs all createOrUpdate calls as one batch, so existing ids are
                // overwritten and new ones inserted together.
                dao.callBatchTasks(() -> {
                    for (int i = 0; i < playListDBEntityList.size(); i++) {
                        PlayListDBEntity playListDBEntity = playListDBEntityList.get(i);
                        dao.createOrUpdate(playListDBEntity);
                    }
                    return null;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }

    /**
     * 清空播放列表
     *
     */
    public void clearSongList() {
        try {
            // Loads every row and then deletes that collection, so the cost grows with the queue
            // size.
            List<PlayListDBEntity> list = dao.queryForAll();
            dao.delete(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新一条song数据
     *
     */
    public void updateSong(PlayListDBEntity playListDBEntity) {
        try {
            dao.update(playListDBEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一条数据
     *
     */
    public void insertPlayList(PlayListDBEntity playListDBEntity) {
        try {
            dao.createOrUpdate(playListDBEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据Song主键song_id获得一条Song数据
     *
     */
    public PlayListDBEntity getSongBySongIdSyn(long songId) {
        try {
            PlayListDBEntity playListDBEntity = (PlayListDBEntity) dao.queryForId(songId);
            return playListDBEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所有播放列表
     *
     */
    public List<PlayListDBEntity> getAllPlayListSyn() {
        try {
            List<PlayListDBEntity> list = dao.queryForAll();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除一条数据
     *
     */
    public void deleteSongBySongId(long playlist_id) {
        try {
            dao.deleteById(playlist_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量删除歌曲
     *
     */
    public void deleteSongListByList(List<Music> songList) {
        try {
            // Song ids are gathered first so that deleteIds removes all of them in one call; an
            // empty song list gives an empty id list.
            List<Long> songIds = new ArrayList<>();
            for (Music music : songList) {
                songIds.add(music.getSongId());
            }
            dao.deleteIds(songIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
