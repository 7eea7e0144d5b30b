/*
 * Turns stored menu rows into the section list the "my music" adapter shows, builds a fixed
 * one-menu list for visitor mode, and writes menu lists back to the database. getLocalMenuData and
 * doSyn make synchronous DataBaseAccessor calls on the calling thread. getLocalVisitorData touches
 * no storage.
 */
package com.ralrelix.music.yhmusic.main.my;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.log.BlankUtil;
import com.ralrelix.music.yhmusic.model.MyTitleItem;
import com.ralrelix.music.yhmusic.model.SongMenuList;

import java.util.ArrayList;
import java.util.List;

public class MyModel extends BaseModel implements MyContract.IMyModel {

    @Override
    public List<MultiItemEntity> getLocalMenuData() {
        // A null result skips the loop, so both section titles are still returned, empty and with
        // count "0".
        List<MenuDBEntity> menuList = DataBaseAccessor.getInstance().getAllMenuSyn();
        List<MultiItemEntity> datas = new ArrayList<>();
        // Both titles start with count "0"; a count is replaced only when its section ends up with
        // at least one child.
        MyTitleItem mineMenuType = new MyTitleItem("我创建的歌单", "0");
        MyTitleItem collectMenuType = new MyTitleItem("我收藏的歌单", "0");

        if (menuList != null) {
            for (MenuDBEntity menuItem : menuList) {
                // Type 0 goes to the created section; every other type value goes to the collected
                // section.
                if (menuItem.getType() == 0) {
                    SongMenuList menuInfo = new SongMenuList(menuItem);
                    mineMenuType.addSubItem(menuInfo);
                } else {
                    SongMenuList menuInfo = new SongMenuList(menuItem);
                    collectMenuType.addSubItem(menuInfo);
                }
            }
            if (!BlankUtil.isBlank(mineMenuType.getSubItems())) {
                // The count is the child total as text, for example three created menus give "3".
                mineMenuType.setCount(String.valueOf(mineMenuType.getSubItems().size()));
            }
            if (!BlankUtil.isBlank(collectMenuType.getSubItems())) {
                collectMenuType.setCount(String.valueOf(collectMenuType.getSubItems().size()));
            }
        }

        // Order matters: the fragment reads index 0 as the created section and index 1 as the
        // collected section when it sets spacing and picks the launch type.
        datas.add(mineMenuType);
        datas.add(collectMenuType);
        return datas;
    }

    /**
     * 游客模式模式菜单
     */
    @Override
    public List<MultiItemEntity> getLocalVisitorData() {
        MenuDBEntity menu = new MenuDBEntity(0, "我喜欢的", "", 0);
        // Only the created section is returned, holding one menu built from the constructor values
        // above, and its count is left at "0".
        List<MultiItemEntity> datas = new ArrayList<>();
        MyTitleItem mineMenuType = new MyTitleItem("我创建的歌单", "0");
        mineMenuType.addSubItem(new SongMenuList(menu));
        datas.add(mineMenuType);
        return datas;
    }

    @Override
    public void doSyn(List<SongMenuList> menuList, int type) {
        // For every incoming menu a row is built with the given type. If a row with that id
        // already exists, the stored song ids and song count are copied over, so rewriting the
        // menu keeps its songs instead of taking whatever the incoming menu carried.
        List<MenuDBEntity> menuDBEntityList = new ArrayList<>();
        for (int i = 0; i < menuList.size(); i++) {
            SongMenuList menu = menuList.get(i);
            MenuDBEntity menuDB = new MenuDBEntity(menu, type);
            if (DataBaseAccessor.getInstance().isExistIdSyn(menu.getSongMenuId())) {
                MenuDBEntity menuDBO = DataBaseAccessor.getInstance().getMenuByIdSyn(menu.getSongMenuId());
                menuDB.setSongIds(menuDBO.getSongIds());
                menuDB.setSongnum(menuDBO.getSongnum());
            }
            menuDBEntityList.add(menuDB);
        }
        // An empty input list makes no insert call; a null list fails earlier at size().
        if (!menuDBEntityList.isEmpty()) {
            DataBaseAccessor.getInstance().insertMenuList(menuDBEntityList);
        }
    }
}
