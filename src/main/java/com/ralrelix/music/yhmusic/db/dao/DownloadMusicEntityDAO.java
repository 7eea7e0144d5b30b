/*
 * Persists download records through an ORMLite Dao bound once in the constructor to the download
 * entity table. Every method catches any exception, prints it and reports failure through its
 * return value: false, null or 0, or nothing for the insert. Deleting by id list can also remove
 * each audio file and refresh the local media listing before removing the row. It then announces
 * the removed ids on the RxBus tag "DELETE_DOWN_MUSIC".
 */
package com.ralrelix.music.yhmusic.db.dao;

import com.hwangjr.rxbus.RxBus;
import com.j256.ormlite.dao.Dao;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.application.MusicApplication;
import com.ralrelix.music.yhmusic.db.AbstractBaseDb;
import com.ralrelix.music.yhmusic.db.DbHelper;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.utils.MusicUtils;

import java.util.List;

public class DownloadMusicEntityDAO extends AbstractBaseDb {

    private final static String TAG = DownloadMusicEntityDAO.class.getSimpleName();

    /**
     * Untyped Dao for the download entity, set once in the constructor; every method below goes
     * through it, so results are cast by hand.
     */
    private Dao dao;

    public DownloadMusicEntityDAO(DbHelper dbHelper) {
        super(dbHelper);
        dao = getDao(DownloadMusicEntity.class);
    }

    public void insertDownMusicSyn(DownloadMusicEntity downloadMusicEntity){
        try {
            MLog.debug(TAG, "insertDownMusicSyn=" + downloadMusicEntity);
            // createIfNotExists leaves an existing row with the same id untouched, so re-inserting
            // a known download does not overwrite its stored status.
            dao.createIfNotExists(downloadMusicEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean updateDownMusic(DownloadMusicEntity downloadMusicEntity) {
        try {
            dao.update(downloadMusicEntity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateDownMusicList(List<DownloadMusicEntity> downMusicEntityList) {
        try {
            // Rows are updated one by one with no transaction; if the third of five fails, the
            // first two stay updated, the rest are skipped and false is returned.
            for (int i = 0; i < downMusicEntityList.size(); i++) {
                DownloadMusicEntity downMusicEntity = downMusicEntityList.get(i);
                dao.update(downMusicEntity);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteDownMusicByList(List<Integer> delList, boolean deleteFile) {
        try {
            for (Integer id : delList) {
                // The row is looked up before deleteById because the file name and uri needed for
                // removing the file come from it.
                if (deleteFile) {
                    DownloadMusicEntity downMusicEntity = getDownMusicByDownloadIdSyn(id);
                    if (downMusicEntity != null) {
                        MusicUtils.deleteFile(MusicApplication.getContext(), downMusicEntity);
                        MusicUtils.refreshLocal(MusicApplication.getContext(), downMusicEntity.getFileName(), downMusicEntity.uri);
                    }
                }
                dao.deleteById(id);
            }
            // Posted once, after all rows are gone; if any deletion throws, earlier deletions
            // remain and no event is sent.
            RxBus.get().post("DELETE_DOWN_MUSIC", RxbusListObject.instance(delList));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isExsitIdSyn(long dowlandId, int downStatus) {
        try {
            DownloadMusicEntity downMusicEntity = (DownloadMusicEntity) dao.queryForId(dowlandId);
            if (downMusicEntity != null && downMusicEntity.getDownloadStatus() != 5) {
                MLog.debug(TAG, downMusicEntity.getSongname() + "——downStatus:" + downMusicEntity.getDownloadStatus());
            }
            // True only when the row exists and its status equals downStatus: a stored status 2
            // with downStatus 2 gives true, with downStatus 5 gives false, and a missing row gives
            // false.
            return downMusicEntity != null && downStatus == downMusicEntity.getDownloadStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public DownloadMusicEntity getDownMusicByDownloadIdSyn(long downloadId) {
        try {
            DownloadMusicEntity downMusicEntity = (DownloadMusicEntity) dao.queryForId(downloadId);
            return downMusicEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadMusicEntity> getDownMusicByDownloadStatus(int downStatus) {
        try {
            return dao.queryForEq("downloadStatus", downStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public DownloadMusicEntity getDownMusicByPath(String songPath) {
        try {
            List<DownloadMusicEntity> list = dao.queryForEq("uri", songPath);
            // When several rows share the same uri, the first one returned by the query wins.
            if (list != null && list.size() > 0) {
                return list.get(0);
            } else {
                MLog.debug("DownMusicDao", "return null");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            MLog.debug("DownMusicDao", "ERROR" + e.toString());
        }
        return null;
    }

    public long getDownMusicCount() {
        try {
            return dao.queryBuilder().countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 获取正在下载的歌曲
     */
    public List<DownloadMusicEntity> getDowningMusic() {
        try {
            // Returns every record whose status is neither 5 nor 3, so any other value, including
            // an unexpected one, is included.
            return dao.queryBuilder().where().ne("downloadStatus", 5).and().ne("downloadStatus", 3).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
