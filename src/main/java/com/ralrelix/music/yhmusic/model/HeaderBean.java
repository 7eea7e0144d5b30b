package com.ralrelix.music.yhmusic.model;

/**
 * One shortcut in the "my music" header: title, icon, a count shown as text, and a red point.
 */
public class HeaderBean {
    private String title;
    private int count;
    private int avatar;
    private boolean showRedPoint;

    public HeaderBean(String title, int count, int avatar) {
        this.title = title;
        this.count = count;
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    /** Text for the count view. */
    public String getCount() {
        return String.valueOf(count);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void clearCount() {
        count = 0;
    }

    public int getAvatar() {
        return avatar;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
