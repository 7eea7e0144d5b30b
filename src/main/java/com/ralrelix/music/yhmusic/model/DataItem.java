/*
 * One row of a singer index list: a letter header, a singer, a hot-section marker or a
 * recent-section marker, with type telling which field is filled.
 */
package com.ralrelix.music.yhmusic.model;

import com.ralrelix.music.yhmusic.singer.parse.Singer;

public class DataItem {
    public static final int TYPE_CHARACTER = 0;
    public static final int TYPE_SINGER = 1;

    /**
     * 0 为字母
     * 1 为歌手
     * 2 为热门
     * 3 为最近
     */
    private int type;
    private String character;
    private Singer singer;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_RECENTLY = 3;

    /**
     * Starts false and changes only through setBottom.
     */
    private boolean isBottom = false;

    /**
     * Hot and recent markers get fixed header text "热" and "$". Any other value leaves character
     * null, so new DataItem(0) is a letter row with no letter.
     */
    public DataItem(int type) {
        this.type = type;
        if (type == TYPE_HOT) {
            character = "热";
        }else if (type == TYPE_RECENTLY ) {
            character = "$";
        }
    }

    public DataItem(Singer singer) {
        this.singer = singer;
        type = TYPE_SINGER;
    }

    public DataItem(String character) {
        this.character = character;
        type = TYPE_CHARACTER;
    }

    public int getType() {
        return type;
    }

    public Singer getSinger() {
        return singer;
    }

    public String getCharacter() {
        return character;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }
}
