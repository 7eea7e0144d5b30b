/*
 * A value read by DropPopMenu's adapter: the title fills the row, the id becomes the row id, and
 * the icon, which stays null with the two-argument constructor, shows only on the selected row.
 */
package com.ralrelix.music.common.popmenu;

import android.graphics.drawable.Drawable;

/**
 * One entry of a DropPopMenu: an id, a title and an optional icon.
 */
public class PopMenuItem {
    private Drawable icon;
    private int itemId;
    private String itemTitle;

    public PopMenuItem(int itemId, String itemTitle) {
        this.itemId = itemId;
        this.itemTitle = itemTitle;
    }

    public PopMenuItem(Drawable icon, int itemId, String itemTitle) {
        this(itemId, itemTitle);
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemTitle() {
        return itemTitle;
    }
}
