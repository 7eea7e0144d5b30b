/*
 * Stores menu records through an ORMLite Dao bound once in the constructor to the menu entity
 * table. Each method catches any exception, prints it and returns false, null, 0 or nothing. Only
 * updateMenu notifies other components, posting the updated entity on the RxBus tag "UPDATE_MENU";
 * list updates and deletes send no event. Deletes are built as DELETE statements on the menu_id
 * column rather than loading rows first.
 */
package com.ralrelix.music.yhmusic.db.dao;

import com.hwangjr.rxbus.RxBus;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.ralrelix.music.yhmusic.db.AbstractBaseDb;
import com.ralrelix.music.yhmusic.db.DbHelper;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.log.MLog;

import java.util.List;

public class MenuEntityDAO extends AbstractBaseDb {

    private final static String TAG = MenuEntityDAO.class.getSimpleName();

    private static MenuEntityDAO mInstance = null;

    private Dao dao;

    public MenuEntityDAO(DbHelper dbHelper) {
        super(dbHelper);
        dao = getDao(MenuDBEntity.class);
    }

    public boolean insertMenu(MenuDBEntity menuEntity) {
        try {
            // createIfNotExists skips an entity whose id is already stored, whereas insertMenuList
            // below overwrites existing rows with createOrUpdate.
            dao.createIfNotExists(menuEntity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean insertMenuList(List<MenuDBEntity> menuEntityList) {
        try {
            // Each entity is written separately; a failure part way leaves earlier entries saved
            // and returns false.
            for (MenuDBEntity menuEntity : menuEntityList) {
                dao.createOrUpdate(menuEntity);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean updateMenu(MenuDBEntity menuEntity) {
        try {
            dao.update(menuEntity);
            // Posted only after the update succeeds, so listeners never see a change that failed
            // to persist.
            RxBus.get().post("UPDATE_MENU", menuEntity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean updateMenuList(List<MenuDBEntity> menuEntityList) {
        try {
            for (MenuDBEntity menuEntity : menuEntityList) {
                dao.update(menuEntity);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<MenuDBEntity> getAllMenuSyn() {
        try {
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isExistIdSyn(int menuId) {
        try {
            MenuDBEntity menuEntity = (MenuDBEntity) dao.queryForId(menuId);
            return menuEntity != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public MenuDBEntity getMenuByIdSyn(int menuId) {
        try {
            MenuDBEntity menuEntity = (MenuDBEntity) dao.queryForId(menuId);
            return menuEntity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MenuDBEntity> getMenuByEditableSyn(int editable) {
        try {
            // The success message is logged before the query runs, so it appears even when the
            // query then fails.
            MLog.debug(TAG,"get success");
            return dao.queryForEq("editable", editable);
        } catch (Exception e) {
            e.printStackTrace();
            MLog.debug(TAG,"ERROR:" + e.toString());
        }
        return null;
    }

    public long getMenuCount() {
        try {
            return dao.queryBuilder().countOf();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void deleteMenuListByIdSyn(List<Integer> menuIdList) {
        try {
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            // One DELETE with an IN clause removes all listed ids in a single statement; the log
            // below reports the size of the list, not the number of rows actually deleted.
            deleteBuilder.where().in("menu_id", menuIdList);
            deleteBuilder.delete();
            MLog.debug(TAG,"delete "+menuIdList.size());
        } catch (Exception e) {
            MLog.debug(TAG,"delete fail:"+e.toString());
            e.printStackTrace();
        }
    }

    public void deleteMenuByIdSyn(int menuId) {
        try {
            DeleteBuilder deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("menu_id", menuId);
            deleteBuilder.delete();
            MLog.debug(TAG, "delete " + menuId);
        } catch (Exception e) {
            MLog.debug(TAG, "delete fail:" + e.toString());
            e.printStackTrace();
        }
    }

}
