/*
 * Marks a group heading row for the radio adapter. Every instance reports
 * MyRadioAdapter.TYPE_TITLE, and title and count are public strings the caller sets directly.
 */
package com.ralrelix.music.yhmusic.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrelix.music.yhmusic.adapter.MyRadioAdapter;

/**
 * Group title on the radio list ("title(count)").
 */
public class MyRadioItem implements MultiItemEntity {
    public String title;
    public String count;

    @Override
    public int getItemType() {
        return MyRadioAdapter.TYPE_TITLE;
    }
}
