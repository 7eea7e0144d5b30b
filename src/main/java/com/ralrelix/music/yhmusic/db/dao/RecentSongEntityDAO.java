/*
 * Records recently played songs through an ORMLite Dao bound once in the constructor. Inserts
 * overwrite an existing row with the same id, and deletions announce the removed ids on the RxBus
 * tag "DELETE_RECENT_MUSIC". Failures are caught and printed; callers get false, null or 0, or
 * nothing.
 */
package com.ralrelix.music.yhmusic.db.dao;

import com.hwangjr.rxbus.RxBus;
import com.j256.ormlite.dao.Dao;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.db.AbstractBaseDb;
import com.ralrelix.music.yhmusic.db.DbHelper;
import com.ralrelix.music.yhmusic.db.bean.RecentMusicDBEntity;

import java.util.ArrayList;
import java.util.List;

public class RecentSongEntityDAO extends AbstractBaseDb {

    private final static String TAG = RecentSongEntityDAO.class.getSimpleName();

    private Dao dao;

    public RecentSongEntityDAO(DbHelper dbHelper) {
        super(dbHelper);
        dao = getDao(RecentMusicDBEntity.class);
    }

    /**
     * 添加一条最近播放的歌曲
     */
    public void insertSongSyn(RecentMusicDBEntity recentMusicEntity) {
        try {
            dao.createOrUpdate(recentMusicEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新某首歌
     */
    public boolean updateSong(RecentMusicDBEntity recentMusicEntity) {
        try {
            dao.update(recentMusicEntity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取所有的最近播放歌曲
     */
    public List<RecentMusicDBEntity> getAllRecent() {
        try {
            // Ordered by the time column with ascending set to false, so the newest entry comes
            // first.
            return dao.queryBuilder().orderBy("time", false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getRecentCount() {
        try {
            return dao.queryBuilder().countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void deleteSongListByIdList(List<Integer> songIDS) {
        try {
            for (Integer id : songIDS) {
                dao.deleteById(id);
            }
            // Sent once after the loop; if any delete throws, earlier rows are already gone and no
            // event goes out.
            RxBus.get().post("DELETE_RECENT_MUSIC", RxbusListObject.instance(songIDS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteRecentSong(long songId) {
        try {
            dao.deleteById(songId);
            // The single id is wrapped in a list of Long, while deleteSongListByIdList posts a
            // list of Integer, so listeners receive either element type.
            List<Long> songIDS = new ArrayList<>();
            songIDS.add(songId);
            RxBus.get().post("DELETE_RECENT_MUSIC", RxbusListObject.instance(songIDS));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
