package com.ralrelix.music.yhmusic.model;

import java.util.List;

/**
 * An MV class (tag), or the list of them (movieClassifyList).
 */
public class Tags {
    private int movieClassifyId;
    private String movieClassifyName;
    private List<Tags> movieClassifyList;

    public int getMovieClassifyId() {
        return movieClassifyId;
    }

    public String getMovieClassifyName() {
        return movieClassifyName;
    }

    public List<Tags> getMovieClassifyList() {
        return movieClassifyList;
    }
}
