package com.ralrelix.music.yhmusic.model;

/**
 * One action of a "more" dialog: its name and icon.
 */
public class MoreBean {
    private String iconName;
    private int icon;

    public MoreBean(String iconName, int icon) {
        this.iconName = iconName;
        this.icon = icon;
    }

    public String getIconName() {
        return iconName;
    }

    public int getIcon() {
        return icon;
    }
}
