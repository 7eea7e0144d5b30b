package com.ralrelix.music.yhmusic.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrelix.music.yhmusic.adapter.MyAdapter;

/**
 * Group title on the "my music" list ("title(count)"); its sub items are the group's song menus.
 */
public class MyTitleItem extends AbstractExpandableItem<SongMenuList> implements MultiItemEntity {
    public String title;
    public String count;

    public MyTitleItem(String title, String count) {
        this.title = title;
        this.count = count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public int getItemType() {
        return MyAdapter.TYPE_TITLE;
    }
}
