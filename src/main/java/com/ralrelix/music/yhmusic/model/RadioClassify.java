/*
 * Holds one radio category, or a page whose radioClassifyList nests this same type with paging
 * numbers. With no setters or constructors beyond the default, its private fields can only be
 * filled by reflection, for example by a JSON mapper.
 */
package com.ralrelix.music.yhmusic.model;

import java.util.List;

/**
 * A radio class, or a page of them (radioClassifyList).
 */
public class RadioClassify {
    private int radioClassifyId;
    private String radioClassifyName;
    private String image;
    private List<RadioClassify> radioClassifyList;
    private int pageNum;
    private int dataNum;

    public int getRadioClassifyId() {
        return radioClassifyId;
    }

    public String getRadioClassifyName() {
        return radioClassifyName;
    }

    public String getImage() {
        return image;
    }

    public List<RadioClassify> getRadioClassifyList() {
        return radioClassifyList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getDataNum() {
        return dataNum;
    }
}
