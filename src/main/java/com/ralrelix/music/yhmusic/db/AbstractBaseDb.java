/*
 * Base class for table DAO wrappers that share one DbHelper and get ORMLite DAOs through it. Each
 * lookup returns null instead of throwing when the helper or argument is null or creation fails,
 * so subclasses must null-check the result.
 */
package com.ralrelix.music.yhmusic.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.ralrelix.music.yhmusic.log.MLog;

import java.sql.SQLException;

public abstract class AbstractBaseDb{

    private DbHelper mDbHelper;

    protected AbstractBaseDb(DbHelper dbHelper){
        mDbHelper = dbHelper;
    }

    /**
     * get custom dao by entity
     */
    protected <D extends Dao<T, ?>, T> D getDao(Class<T> entityClass){
        D dao = null;
        if (mDbHelper != null && entityClass != null){
            try {
                // Unchecked cast: if the caller's declared D does not match the helper's DAO, the
                // ClassCastException surfaces where the caller assigns the result.
                dao = (D) mDbHelper.getDao(entityClass);
            }
            catch (SQLException e) {
                MLog.error(this, "cannot getDao for class " + entityClass.getName(), e);
            }
        }
        return dao;
    }

    protected <D extends Dao<T, ?>, T> D getDaoWithConfig(DatabaseTableConfig<T> config){
        D dao = null;
        if (mDbHelper != null && config != null){
            try {
                dao = DaoManager.createDao(mDbHelper.getConnectionSource(), config);
            }
            catch (SQLException e) {
                MLog.error(this, "cannot getDao for class with config" + config);
            }
        }
        return dao;
    }

    protected <D extends Dao<T, ?>, T> D getDaoNoCacheWithConfig(DatabaseTableConfig<T> config){
        Dao<T, ?> dao = getDaoWithConfig(config);
        if (null != mDbHelper && null != dao){
            // createDao caches the DAO in DaoManager; unregistering it here makes the next call
            // with this config build a fresh DAO.
            DaoManager.unregisterDao(mDbHelper.getConnectionSource(), dao);
        }

        return (D) dao;
    }

}
