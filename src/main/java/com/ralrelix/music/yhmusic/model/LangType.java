/*
 * One language classification entry with two numeric id and name pairs plus a national type, all
 * public fields that also have getters and setters.
 */
package com.ralrelix.music.yhmusic.model;

public class LangType {//:{"nationalType":"1","songClassifyId":1,"songClassifyName":"中文","typeid":"1","typename":"中"}]

    /**
     * The fields are public, so callers can read or write them directly as well as through the
     * accessors.
     */
    public int nationalType;
    public int songClassifyId;
    public String songClassifyName;
    /**
     * typeid and typename form a second id-and-name pair, separate from songClassifyId and
     * songClassifyName.
     */
    public int typeid;
    public String typename;

    public int getNationalType() {
        return nationalType;
    }

    public void setNationalType(int nationalType) {
        this.nationalType = nationalType;
    }

    public int getSongClassifyId() {
        return songClassifyId;
    }

    public void setSongClassifyId(int songClassifyId) {
        this.songClassifyId = songClassifyId;
    }

    public String getSongClassifyName() {
        return songClassifyName;
    }

    public void setSongClassifyName(String songClassifyName) {
        this.songClassifyName = songClassifyName;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
