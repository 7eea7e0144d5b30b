/*
 * Data holders for the instrument listing, Serializable so an instrument can travel in an Intent.
 * InstrumentBean has two roles: the top-level reply, whose nationalList holds the groups, and each
 * group in that list, with its name and its instruments. InstrumentListBean describes one
 * instrument. The presenter turns the groups into header and item sections, and the adapter shows
 * each item's icon and name.
 */
package com.ralrelix.music.yhmusic.instrument;

import java.io.Serializable;
import java.util.List;

public class InstrumentBean implements Serializable {

    /**
     * Read from the top-level bean; each entry is itself an InstrumentBean describing one group.
     */
    private List<InstrumentBean> nationalList;
    /**
     * Becomes the header text of the group's section.
     */
    private String nationalName;
    private int instrumentNum;
    private int nationalType;
    /**
     * The group's instruments, listed under its header in the order given.
     */
    private List<InstrumentListBean> instrumentList;

    public List<InstrumentBean> getNationalList() {
        return nationalList;
    }

    public void setNationalList(List<InstrumentBean> nationalList) {
        this.nationalList = nationalList;
    }

    public String getNationalName() {
        return nationalName;
    }

    public void setNationalName(String nationalName) {
        this.nationalName = nationalName;
    }

    public int getInstrumentNum() {
        return instrumentNum;
    }

    public void setInstrumentNum(int instrumentNum) {
        this.instrumentNum = instrumentNum;
    }

    public int getNationalType() {
        return nationalType;
    }

    public void setNationalType(int nationalType) {
        this.nationalType = nationalType;
    }

    public List<InstrumentListBean> getInstrumentList() {
        return instrumentList;
    }

    public void setInstrumentList(List<InstrumentListBean> instrumentList) {
        this.instrumentList = instrumentList;
    }

    /**
     * One instrument. It is stored in InstrumentSection.t and sent as the "INSTRUMENT" extra when
     * tapped, so it must stay Serializable.
     */
    public static class InstrumentListBean implements Serializable {

        /**
         * Icon source shown as a circle in the list row.
         */
        private String icon;
        private String intro;
        private int albumNum;
        private String image;
        private int instrumentId;
        /**
         * Text shown under the icon in the list row.
         */
        private String instrumentName;
        private int movieNum;
        private int nationalType;
        private int songNum;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getAlbumNum() {
            return albumNum;
        }

        public void setAlbumNum(int albumNum) {
            this.albumNum = albumNum;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getInstrumentId() {
            return instrumentId;
        }

        public void setInstrumentId(int instrumentId) {
            this.instrumentId = instrumentId;
        }

        public String getInstrumentName() {
            return instrumentName;
        }

        public void setInstrumentName(String instrumentName) {
            this.instrumentName = instrumentName;
        }

        public int getMovieNum() {
            return movieNum;
        }

        public void setMovieNum(int movieNum) {
            this.movieNum = movieNum;
        }

        public int getNationalType() {
            return nationalType;
        }

        public void setNationalType(int nationalType) {
            this.nationalType = nationalType;
        }

        public int getSongNum() {
            return songNum;
        }

        public void setSongNum(int songNum) {
            this.songNum = songNum;
        }

    }
}
