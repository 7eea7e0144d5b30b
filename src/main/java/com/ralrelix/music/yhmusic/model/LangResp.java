/*
 * Response that can carry language types in two separate lists, data and songClassifyList, each
 * with its own accessors.
 */
package com.ralrelix.music.yhmusic.model;

import com.ralrelix.music.yhmusic.http.BaseResponse;

import java.util.List;

public class LangResp extends BaseResponse {
    /**
     * The argument goes to songClassifyList, so getData returns null for an object built this way.
     */
    public LangResp(List<LangType> data) {
        this.songClassifyList = data;
    }

    public LangResp() {

    }

    public List<LangType> data;

    public List<LangType> getData() {
        return data;
    }

    public void setData(List<LangType> data) {
        this.data = data;
    }

    public List<LangType> songClassifyList;

    public List<LangType> getSongClassifyList() {
        return songClassifyList;
    }

    public void setSongClassifyList(List<LangType> songClassifyList) {
        this.songClassifyList = songClassifyList;
    }
}
