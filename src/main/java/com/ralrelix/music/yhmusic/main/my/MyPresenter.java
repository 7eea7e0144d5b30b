/*
 * Builds the data for the personal "my" page. Header entries pair six fixed icons and labels with
 * counts, and two of those counts are re-read from the database on each call. parseData splits a
 * UserInfo into created and collected song-menu groups, nests each group under a title item,
 * passes it to the model's doSyn with 0 or 1, and pushes both groups to the view. getShowMoreData
 * reads those groups back from the adapter by position, so it depends on parseData adding the
 * created group first and the collected group second.
 */
package com.ralrelix.music.yhmusic.main.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.model.HeaderBean;
import com.ralrelix.music.yhmusic.model.MyTitleItem;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.personal.PersonPresenter;
import com.ralrelix.music.yhmusic.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

public class MyPresenter extends PersonPresenter<MyModel, MyContract.IMyView> implements MyContract.IMyPresenter {

    /**
     * The icon, count and iconName arrays are parallel by index. getHeaderData loops to
     * icon.length, so the other two arrays need at least as many entries.
     */
    private int[] icon = {

            R.mipmap.icon_local,
            R.mipmap.icon_down,
            R.mipmap.icon_recent,
            R.mipmap.icon_collect,
            R.mipmap.ic_my_radio,
            R.mipmap.icon_music};


    /**
     * Only indexes 1 (downloads) and 2 (recent plays) are ever assigned. The other four entries
     * keep the int default of 0.
     */
    private int[] count = new int[6];

    private String[] iconName = {"本地歌曲", "下载管理", "最近播放", "我的收藏", "我的电台", "已购歌曲"};

    void parseData(UserInfo bean) {
        List<MultiItemEntity> list = new ArrayList<>();

        // Both titles start with a count of "0", which initSongMenuList replaces with the real
        // list size.
        MyTitleItem create = new MyTitleItem("我创建的歌单","0");
        MyTitleItem collect = new MyTitleItem("我收藏的歌单","0");

        // The list must be non-null, because initSongMenuList iterates it directly.
        List<SongMenuList> createSongMenu = bean.getCreateSongMenu();
        initSongMenuList(createSongMenu,create);
        // The second argument marks the group passed to doSyn: 0 for created menus, 1 for
        // collected menus.
        mModel.doSyn(createSongMenu,0);

        List<SongMenuList> collectSongMenu = bean.getCollectSongMenu();
        initSongMenuList(collectSongMenu,collect);
        mModel.doSyn(collectSongMenu,1);

        // The insertion order fixes the adapter positions: created is at 0 and collected is at 1.
        // getShowMoreData uses its showMoreType as that position.
        list.add(create);
        list.add(collect);
        //加载
        getView().setMenuUI(list);
    }

    /**
     * Sets every menu to item type 1, nests it under the title, and passes the id of each menu
     * whose privateX is 1 to Preferences.setFavMenu. The title count becomes the list size, so
     * three menus give "3".
     */
    private void initSongMenuList(List<SongMenuList> data, MyTitleItem sourceText) {

        for (SongMenuList menuList : data) {
            menuList.setItemType(1);
            sourceText.addSubItem(menuList);
            if (menuList.getPrivateX() == 1){
                Preferences.setFavMenu(menuList.getSongMenuId());
            }
        }
        sourceText.setCount(String.valueOf(data.size()));
    }

    @Override
    public List<HeaderBean> getHeaderData() {
        List<HeaderBean> list = new ArrayList<>();
        count[1] = (int) DataBaseAccessor.getInstance().getDownMusicCount();
        count[2] = (int) DataBaseAccessor.getInstance().getRecentCount();
        for (int i = 0; i < icon.length; i++) {
            list.add(new HeaderBean(iconName[i], count[i], icon[i]));
        }
        return list;
    }

    @Override
    public List<MultiItemEntity> getLocalMenuData() {
        return mModel.getLocalMenuData();
    }

    @Override
    public void getShowMoreData(int showMoreType,BaseQuickAdapter adapter) {
        List<MultiItemEntity> list = adapter.getData();
        List<SongMenuList> subItems = new ArrayList<>();
        // If the user is not logged in, the method returns before any dialog is shown.
        if (!getView().isLogin()){
            return;
        }
        // For the created group, only menus with privateX 2 reach the dialog. For example, menus
        // with privateX 1, 2, 2 give a dialog list of two. A null or empty group shows no dialog.
        // The collected group is passed as it is, with type 1.
        if (showMoreType == 0){
            MyTitleItem myTitleItem = (MyTitleItem) list.get(showMoreType);
            List<SongMenuList> subItems1 = myTitleItem.getSubItems();
            if (subItems1 == null || subItems1.isEmpty())return;
            for (int i = 0; i < subItems1.size(); i++) {
                if (subItems1.get(i).getPrivateX() == 2){
                    subItems.add(subItems1.get(i));
                }
            }
            getView().showManagerDialog(subItems,0);
        }else {
            MyTitleItem myTitleItem = (MyTitleItem) list.get(showMoreType);
            List<SongMenuList> subItems1 = myTitleItem.getSubItems();
            getView().showManagerDialog(subItems1,1);
        }
    }

    @Override
    public void getLocalVisitorData() {

        // Does nothing when no view is attached, so the model is not queried.
        if (getView() == null) return;

        List<MultiItemEntity> multiItemEntities = mModel.getLocalVisitorData();
        getView().setLocalMenuUI(multiItemEntities);
    }
}
