/*
 * Process-wide singleton that opens the music app's SQLite database through a DbHelper, builds or
 * migrates its five entity tables, and puts one DAO object in front of each table. initDBHelper
 * must run first: it builds the helper with create and upgrade hooks, constructs the five DAOs on
 * it, then opens the writable database. Every data method checks its DAO for null, and before init
 * or after uninit it returns a fallback (null, false, 0 or an empty string) or does nothing.
 * Callers therefore cannot tell an uninitialised accessor from an empty or failed result.
 */
package com.ralrelix.music.yhmusic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.db.bean.PlayListDBEntity;
import com.ralrelix.music.yhmusic.db.bean.RecentMusicDBEntity;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;
import com.ralrelix.music.yhmusic.db.dao.DownloadMusicEntityDAO;
import com.ralrelix.music.yhmusic.db.dao.MenuEntityDAO;
import com.ralrelix.music.yhmusic.db.dao.PlayListEntityDAO;
import com.ralrelix.music.yhmusic.db.dao.RecentSongEntityDAO;
import com.ralrelix.music.yhmusic.db.dao.SongEntityDAO;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.model.Music;

import java.sql.SQLException;
import java.util.List;

public class DataBaseAccessor {

    /**
     * Null before initDBHelper and after uninit. initDBHelper only builds a helper while this is
     * null, so a second call with another dbName is ignored.
     */
    private DbHelper mDBHelper;

    /**
     * Each DAO is created on mDBHelper in initDBHelper and cleared in uninit; the per-table
     * methods below test these, not the helper.
     */
    private SongEntityDAO mSongDao;
    private RecentSongEntityDAO mRecentSongDao;
    private DownloadMusicEntityDAO mDownloadMusicDao;
    private PlayListEntityDAO mPlayListDao;
    private MenuEntityDAO mMenuDao;
    /**
     * Schema version handed to DbHelper. The upgrade hook compares oldVersion on this same scale,
     * so raising it needs a matching oldVersion < N block.
     */
    private static final int CORE_DB_VERSION = 10;
    private static DataBaseAccessor g_Instance;

    /**
     * Lazily creates the single instance; synchronized so two threads calling first at the same
     * time still share one object. The instance has no helper until initDBHelper runs.
     */
    public static synchronized DataBaseAccessor getInstance(){
        if (g_Instance == null)
            g_Instance = new DataBaseAccessor();
        return g_Instance;
    }

    public void initDBHelper(Context context, String dbName){
        if (mDBHelper == null) {
            // Anonymous subclass supplying the open, create and upgrade hooks; onOpen is left
            // empty.
            mDBHelper = new DbHelper(context, dbName, CORE_DB_VERSION) {

                @Override
                public void onOpen(SQLiteDatabase db) {
                }

                // The blocks are separate if statements, not else-if, so one upgrade runs every
                // block whose test matches, in order. Example: oldVersion 3 runs the == 3 block
                // and then the < 6, < 7, < 9 and < 10 blocks; oldVersion 8 runs only < 9 and < 10;
                // oldVersion 2 matches neither equality test and starts at < 6.
                @Override
                protected void onDbUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                        int oldVersion, int newVersion) throws SQLException {
                    // Passing true to dropTable ignores errors such as a missing table, and each
                    // table is then recreated empty, so all stored rows are lost. The later < 6
                    // through < 10 blocks still run on these new tables.
                    if (oldVersion == 1) { // drop all table to this version
                        TableUtils.dropTable(connectionSource, SongDBEntity.class, true);
                        TableUtils.createTable(connectionSource, SongDBEntity.class);

                        TableUtils.dropTable(connectionSource, RecentMusicDBEntity.class, true);
                        TableUtils.createTable(connectionSource, RecentMusicDBEntity.class);

                        TableUtils.dropTable(connectionSource, DownloadMusicEntity.class, true);
                        TableUtils.createTable(connectionSource, DownloadMusicEntity.class);

                        TableUtils.dropTable(connectionSource, PlayListDBEntity.class, true);
                        TableUtils.createTable(connectionSource, PlayListDBEntity.class);

                        TableUtils.dropTable(connectionSource, MenuDBEntity.class, true);
                        TableUtils.createTable(connectionSource, MenuDBEntity.class);
                    }
                    if (oldVersion == 3){
                        // Each block has its own try, so a failing ALTER does not stop the later
                        // blocks. Within a block, the first failure skips that block's remaining
                        // statements. For example, if the first ALTER fails, the other three tables
                        // do not get is_radio.
                        try {
                            // The menu table is rebuilt before the ALTERs, which drops its rows;
                            // if this rebuild throws, no table gets is_radio.
                            TableUtils.dropTable(connectionSource, MenuDBEntity.class, true);
                            TableUtils.createTable(connectionSource, MenuDBEntity.class);

                            //add radio status field
                            db.execSQL("ALTER TABLE RecentMusicDBEntity ADD COLUMN is_radio BOOLEAN default false");
                            db.execSQL("ALTER TABLE SongDBEntity ADD COLUMN is_radio BOOLEAN default false");
                            db.execSQL("ALTER TABLE PlayListDBEntity ADD COLUMN is_radio BOOLEAN default false");
                            db.execSQL("ALTER TABLE DownloadMusicEntity ADD COLUMN is_radio BOOLEAN default false");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Unlike the others, the play list table is rebuilt rather than altered, so it
                    // takes its columns from PlayListDBEntity and loses its rows. A failing ALTER
                    // above it skips this rebuild.
                    if (oldVersion < 6){
                        try {
                            db.execSQL("ALTER TABLE RecentMusicDBEntity ADD COLUMN radio_id int default 0");
                            db.execSQL("ALTER TABLE SongDBEntity ADD COLUMN radio_id int default 0");
                            db.execSQL("ALTER TABLE DownloadMusicEntity ADD COLUMN radio_id int default 0");
                            TableUtils.dropTable(connectionSource, PlayListDBEntity.class, true);
                            TableUtils.createTable(connectionSource, PlayListDBEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (oldVersion < 7){
                        try {
                            // ADD COLUMN fills the default into rows already present, so they read
                            // back 'utf-8' for lyrics_code.
                            db.execSQL("ALTER TABLE RecentMusicDBEntity ADD COLUMN lyrics_code string default 'utf-8'");
                            db.execSQL("ALTER TABLE SongDBEntity ADD COLUMN lyrics_code string default 'utf-8'");
                            db.execSQL("ALTER TABLE DownloadMusicEntity ADD COLUMN lyrics_code string default 'utf-8'");
                            db.execSQL("ALTER TABLE PlayListDBEntity ADD COLUMN lyrics_code string default 'utf-8'");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (oldVersion < 9){
                        try {
                            // Existing menu rows get lang 0 and an empty detail.
                            db.execSQL("ALTER TABLE MenuDBEntity ADD COLUMN lang int default 0");
                            db.execSQL("ALTER TABLE MenuDBEntity ADD COLUMN detail string default ''");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (oldVersion < 10){
                        try {
                            // Only the song table gets sysmusiclang, with -1 for existing rows.
                            db.execSQL("ALTER TABLE SongDBEntity ADD COLUMN sysmusiclang int default -1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Runs for a brand-new database instead of onDbUpgrade and creates the five tables
                // straight from the entity classes. Unlike the upgrade blocks it has no try, so a
                // failing createTable propagates as SQLException.
                @Override
                protected void onDbCreate(SQLiteDatabase db, ConnectionSource connectionSource)
                        throws SQLException {
                    TableUtils.createTable(connectionSource, SongDBEntity.class);

                    TableUtils.createTable(connectionSource, RecentMusicDBEntity.class);

                    TableUtils.createTable(connectionSource, DownloadMusicEntity.class);

                    TableUtils.createTable(connectionSource, PlayListDBEntity.class);

                    TableUtils.createTable(connectionSource, MenuDBEntity.class);
                }
            };
            // The DAOs are built on the helper before the database is opened, and
            // getWritableDatabase opens it now so the create or upgrade hook runs during init
            // rather than on the first query. Any Throwable is only logged: the helper and DAOs
            // stay assigned, and a later initDBHelper call does not retry because mDBHelper is
            // already set.
            try {
                mDownloadMusicDao = new DownloadMusicEntityDAO(mDBHelper);
                mMenuDao = new MenuEntityDAO(mDBHelper);
                mPlayListDao = new PlayListEntityDAO(mDBHelper);
                mRecentSongDao = new RecentSongEntityDAO(mDBHelper);
                mSongDao = new SongEntityDAO(mDBHelper);

                mDBHelper.getWritableDatabase();
            } catch(Throwable ex) {
                MLog.error(this, "DBManager CoreDbThread can not get writable database. " + ex);
            }
        }
    }

    /**
     * The DAOs are cleared first so every data method falls back to its default. The helper is
     * then closed and set to null, which lets a later initDBHelper build a fresh one.
     */
    public void uninit(){
        if (mDBHelper != null){
            mDownloadMusicDao = null;
            mMenuDao = null;
            mPlayListDao = null;
            mRecentSongDao = null;
            mSongDao = null;

            mDBHelper.close();
            mDBHelper = null;
        }
    }

    /**
     * **********************************************************************************
     * DownMusicEntityManager
     */
    /**
     * 插入DownloadMusicEntity
     */
    public void insertDownMusicSyn(DownloadMusicEntity entity){
        // Every method below follows this pattern: forward to the table's DAO if init has created
        // it, otherwise skip the call or return a default.
        if (mDownloadMusicDao != null)
            mDownloadMusicDao.insertDownMusicSyn(entity);
    }

    /**
     * 更新DownloadMusicEntity返回成功与否
     */
    public boolean updateDownMusic(DownloadMusicEntity entity) {
        // false covers both a failed update and an accessor that was never initialised.
        if (mDownloadMusicDao != null)
            return mDownloadMusicDao.updateDownMusic(entity);
        return false;
    }

    public boolean updateDownMusicList(List<DownloadMusicEntity> downMusicList){
        if (mDownloadMusicDao != null)
            return mDownloadMusicDao.updateDownMusicList(downMusicList);
        return false;
    }

    /**
     * delete downmusic by id
     */
    public boolean deleteDownMusicByList(List<Integer> idList, boolean needDeleteFile){
        // needDeleteFile is passed through unchanged; any file removal happens inside the DAO.
        if (mDownloadMusicDao != null)
            return mDownloadMusicDao.deleteDownMusicByList(idList, needDeleteFile);
        return false;
    }

    /**
     * isExsitIdSyn,判断是否存在指定ID
     */
    public boolean isExsitIdSyn(long downLoadId, int downStatus){
        if (mDownloadMusicDao != null)
            return mDownloadMusicDao.isExsitIdSyn(downLoadId, downStatus);
        return false;
    }

    /**
     * get downmusic by downid
     */
    public DownloadMusicEntity getDownMusicByDownloadIdSyn(long dowmId){
        if (mDownloadMusicDao != null){
            return mDownloadMusicDao.getDownMusicByDownloadIdSyn(dowmId);
        }
        return null;
    }

    public DownloadMusicEntity getDownMusicByPath(String path){
        if (mDownloadMusicDao != null)
            return mDownloadMusicDao.getDownMusicByPath(path);
        return null;
    }

    public List<DownloadMusicEntity> getDownMusicByDownloadStatus(int dowmStatus){
        if (mDownloadMusicDao != null)
            return mDownloadMusicDao.getDownMusicByDownloadStatus(dowmStatus);
        // Returns null, not an empty list, when uninitialised, so callers must null-check.
        return null;
    }

    public long getDownMusicCount(){
        if (mDownloadMusicDao != null)
            return mDownloadMusicDao.getDownMusicCount();
        // 0 when uninitialised, the same as an empty table.
        return 0;
    }

    public List<DownloadMusicEntity> getDowningMusic() {
        if (mDownloadMusicDao != null)
            return mDownloadMusicDao.getDowningMusic();
        return null;
    }

    /**
     * **********************************************************************************
     * MenuEntityManager insert update query delete
     */
    public boolean insertMenu(MenuDBEntity encity) {
        // The menu methods mirror the download ones: false, null or 0 when mMenuDao is absent, and
        // the delete methods silently do nothing.
        if (mMenuDao != null)
            return mMenuDao.insertMenu(encity);
        return false;
    }

    public boolean insertMenuList(List<MenuDBEntity> entityList){
        if (mMenuDao != null)
            return mMenuDao.insertMenuList(entityList);
        return false;
    }


    public boolean updateMenu(MenuDBEntity encity) {
        if (mMenuDao != null)
            return mMenuDao.updateMenu(encity);
        return false;
    }

    public boolean updateMenuList(List<MenuDBEntity> encity) {
        if (mMenuDao != null)
            return mMenuDao.updateMenuList(encity);
        return false;
    }

    public List<MenuDBEntity> getAllMenuSyn(){
        if (mMenuDao != null)
            return mMenuDao.getAllMenuSyn();
        return null;
    }

    public boolean isExistIdSyn(int menuId) {
        if (mMenuDao != null)
            return mMenuDao.isExistIdSyn(menuId);
        return false;
    }

    public MenuDBEntity getMenuByIdSyn(int menuId){
        if (mMenuDao != null)
            return mMenuDao.getMenuByIdSyn(menuId);
        return null;
    }

    public List<MenuDBEntity> getMenuByEditableSyn(int isEdiable){
        if (mMenuDao != null)
            return mMenuDao.getMenuByEditableSyn(isEdiable);
        return null;
    }

    public long getMenuCount(){
        if (mMenuDao != null)
            return mMenuDao.getMenuCount();
        return 0;
    }

    public void deleteMenuListByIdSyn(List<Integer> menuIdArray){
        if (mMenuDao != null)
            mMenuDao.deleteMenuListByIdSyn(menuIdArray);
    }

    public void deleteMenuByIdSyn(int menuId) {
        if (mMenuDao != null)
            mMenuDao.deleteMenuByIdSyn(menuId);
    }

    /**
     * **********************************************************************************
     * PlayListEntityManager insert query
     */
    public void insertSongListSyn(List<PlayListDBEntity> fcauLisntenities){
        // Play list inserts, updates and deletes return nothing, so neither a failure nor an
        // uninitialised accessor is reported.
        if (mPlayListDao != null)
            mPlayListDao.insertSongListSyn(fcauLisntenities);
    }

    public void clearPlayList(){
        if (mPlayListDao != null)
            mPlayListDao.clearSongList();
    }

    /**
     * One of three updateSong overloads, and Java picks by the argument's declared type at compile
     * time. A PlayListDBEntity lands here and returns nothing, a RecentMusicDBEntity goes to the
     * boolean version, and a SongDBEntity goes to the song-table version.
     */
    public void updateSong(PlayListDBEntity fcplayen){
        if (mPlayListDao != null)
            mPlayListDao.updateSong(fcplayen);
    }

    public void insertPlayList(PlayListDBEntity entity) {
        if (mPlayListDao != null)
            mPlayListDao.insertPlayList(entity);
    }

    public PlayListDBEntity getSongBySongIdSyn(long songId){
        if (mPlayListDao != null)
            return mPlayListDao.getSongBySongIdSyn(songId);
        return null;
    }

    public List<PlayListDBEntity> getAllPlayListSyn(){
        if (mPlayListDao != null)
            return mPlayListDao.getAllPlayListSyn();
        return null;
    }

    public void deleteSongBySongId(long songId){
        if (mPlayListDao != null)
            mPlayListDao.deleteSongBySongId(songId);
    }

    /**
     * Takes Music objects rather than ids; how each one is matched to a row is left to the DAO.
     */
    public void deleteSongListByList(List<Music> songIdList){
        if (mPlayListDao != null)
            mPlayListDao.deleteSongListByList(songIdList);
    }


    /**
     * **********************************************************************************
     * RecentSongEntityManager
     */
    /**
     * 插入RecentMusicDBEntity
     */
    public void insertSongSyn(RecentMusicDBEntity entity) {
        if (mRecentSongDao != null) {
            // entity must be non-null here, because its lyricsCode is read for the log line before
            // the DAO sees it.
            MLog.info("devlog", "insertSongSyn" + entity.lyricsCode);
            mRecentSongDao.insertSongSyn(entity);
        }

    }

    /**
     * 更新RecentMusicDBEntity返回成功与否
     */
    public boolean updateSong(RecentMusicDBEntity entity) {
        if (mRecentSongDao != null) {
            // Same non-null requirement as insertSongSyn: lyricsCode is read before delegating.
            // false covers both a failed update and a missing DAO.
            MLog.info("devlog", "updateSong" + entity.lyricsCode);
            return mRecentSongDao.updateSong(entity);
        }
        return false;
    }

    public List<RecentMusicDBEntity> getAllRecent(){
        if (mRecentSongDao != null)
            return mRecentSongDao.getAllRecent();
        return null;
    }

    public long getRecentCount(){
        if (mRecentSongDao != null){
            return mRecentSongDao.getRecentCount();
        }
        return 0;
    }

    /**
     * Named for the recent list but forwards to the DAO's deleteSongListByIdList; nothing happens
     * when uninitialised.
     */
    public void deleteRecentSongList(List<Integer> idList) {
        if (mRecentSongDao != null)
            mRecentSongDao.deleteSongListByIdList(idList);
    }

    //************************************************************
    public void insertSongList(List<SongDBEntity> entitylist) {
        // Song-table methods. Inserts and updates return nothing, so a failure is not reported to
        // the caller.
        if (mSongDao != null)
            mSongDao.insertSongList(entitylist);
    }

    public void insertSong(SongDBEntity entity) {
        if (mSongDao != null)
            mSongDao.insertSong(entity);
    }

    public void updateSong(SongDBEntity entity) {
        if (mSongDao != null)
            mSongDao.updateSong(entity);
    }

    public void updateSongList(List<SongDBEntity> entityList) {
        if (mSongDao != null)
            mSongDao.updateSongList(entityList);
    }

    public List<SongDBEntity> getSongByIsLike(int isLike) {
        if (mSongDao != null)
            return mSongDao.getSongByIsLike(isLike);
        return null;
    }

    public List<SongDBEntity> getSongListByIdArray(List<Integer> idList){
        if (mSongDao != null)
            return mSongDao.getSongListByIdArray(idList);
        return null;
    }

    public SongDBEntity getSongById(long songId) {
        // Forwards to the DAO's getSongBySongIdSyn; null both when no row matches in the DAO and
        // when uninitialised.
        if (mSongDao != null)
            return mSongDao.getSongBySongIdSyn(songId);
        return null;
    }

    public String getQtypeBySongIdSyn(long songId) {
        if (mSongDao != null)
            return mSongDao.getQtypeBySongIdSyn(songId);
        // Returns an empty string rather than null when uninitialised, unlike the other lookups
        // here.
        return "";
    }

    public List<SongDBEntity> getSongLsitBySongIdSyn(List<Long> songIdList){
        if (mSongDao != null)
            return mSongDao.getSongLsitBySongIdSyn(songIdList);
        return null;
    }

    public boolean isExistSongDBId(int songId){
        // Takes an int, while the other song lookups take long ids, and forwards to the DAO's
        // isExistId.
        if (mSongDao != null)
            return mSongDao.isExistId(songId);
        return false;
    }


}
