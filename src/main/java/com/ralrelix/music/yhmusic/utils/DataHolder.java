package com.ralrelix.music.yhmusic.utils;

import java.util.List;

/**
 * Hands a list from one screen to the next without putting it in an intent.
 */
public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();
    private List<?> mData;

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public void setData(List<?> data) {
        mData = data;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getData() {
        return (List<T>) mData;
    }
}
