/*
 * Stores song records through an ORMLite Dao bound once in the constructor to the song entity
 * table, with single and list forms of insert, update and lookup by id. Every method catches the
 * failure, prints it and returns null, false, a default or nothing; getSongListByIdArray is the
 * only one that catches just SQLException. List writes run entity by entity without a transaction,
 * so a failure keeps the earlier writes.
 */
package com.ralrelix.music.yhmusic.db.dao;

import com.j256.ormlite.dao.Dao;
import com.ralrelix.music.yhmusic.db.AbstractBaseDb;
import com.ralrelix.music.yhmusic.db.DbHelper;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SongEntityDAO extends AbstractBaseDb {

    private final static String TAG = SongEntityDAO.class.getSimpleName();

    private Dao dao;

    public SongEntityDAO( DbHelper dbHelper) {
        super(dbHelper);
        dao = getDao(SongDBEntity.class);
    }

    /**
     * 批量添加歌曲
     *
     */
    public void insertSongList(List<SongDBEntity> list) {
        try {
            for (SongDBEntity songDBEntity : list) {
                // createOrUpdate overwrites songs already stored, unlike insertSong, which uses
                // createIfNotExists and leaves an existing row unchanged.
                dao.createOrUpdate(songDBEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一条数据
     *
     */
    public void insertSong(SongDBEntity songEntity) {
        try {
            dao.createIfNotExists(songEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新一条song数据
     *
     */
    public void updateSong(SongDBEntity songEntity) {
        try {
            dao.update(songEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量更新song数据
     */
    public void updateSongList(List<SongDBEntity> songDBEntityList) {
        try {
            for (SongDBEntity songDBEntity : songDBEntityList) {
                dao.update(songDBEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据isLike字段，获得Song数据列表
     */
    public List<SongDBEntity> getSongByIsLike(int isLike) {
        try {
            return dao.queryForEq("is_like", isLike);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据歌曲id集合，查询歌曲列表
     */
    public List<SongDBEntity> getSongListByIdArray(List<Integer> songIdList) {
        try {
            // One query with an IN clause on song_id; ids with no row are simply absent from the
            // result, and no ordering is requested, so the result need not follow the input list.
            return dao.queryBuilder().where().in("song_id", songIdList).query();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 根据Song主键song_id获得一条Song数据
     */
    public SongDBEntity getSongBySongIdSyn(long songId) {
        try {
            SongDBEntity songEntity = null;
            songEntity = (SongDBEntity) dao.queryForId(songId);
            return songEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据歌曲id获取歌曲的qtype
     */
    public String getQtypeBySongIdSyn(long songId) {
        try {
            SongDBEntity songDBEntity = (SongDBEntity) dao.queryForId(songId);
            // A missing row makes getQtype throw on null; that is caught like any query failure,
            // so both end in the fallback "Common".
            return songDBEntity.getQtype();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Common";
    }

    /**
     * 根据id数据 SongDb list
     */
    public List<SongDBEntity> getSongLsitBySongIdSyn(List<Long> ids) {
        try {
            List<SongDBEntity> list = new ArrayList<>();
            // One query per id; ids without a row add null, so the result has the same size and
            // order as ids, for example ids [4, 9] with only 9 stored gives [null, song 9].
            for (Long id : ids) {
                list.add((SongDBEntity) dao.queryForId(id));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断歌曲是否存在
     */
    public boolean isExistId(int songId) {
        try {
            SongDBEntity songEntity = null;
            songEntity = (SongDBEntity) dao.queryForId(songId);
            return songEntity != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
