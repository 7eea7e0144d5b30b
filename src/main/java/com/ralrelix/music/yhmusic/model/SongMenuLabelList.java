/*
 * Two-level tree of song-menu labels: each label has an id, a name and sub labels. In the samples
 * a child's preLabelId equals its parent's songMenuLabelId. Sub labels carry a Boolean selection
 * flag. Every class is Serializable, so the tree serializes as a whole.
 */
package com.ralrelix.music.yhmusic.model;

import java.io.Serializable;
import java.util.List;

public class SongMenuLabelList implements Serializable {
    private List<SongMenuLabelListBean> songMenuLabelList;

    /**
     * The list is joined through its own toString. SongMenuLabelListBean has no toString, so each
     * element prints as the default class name and hash, and a null list prints as "null".
     */
    @Override
    public String toString() {
        return "SongMenuLabelList{" +
                "songMenuLabelList=" + songMenuLabelList +
                '}';
    }

    public List<SongMenuLabelListBean> getSongMenuLabelList() {
        return songMenuLabelList;
    }

    public void setSongMenuLabelList(List<SongMenuLabelListBean> songMenuLabelList) {
        this.songMenuLabelList = songMenuLabelList;
    }

    /**
     * One label with its parent id, its own id, its name and its children.
     */
    public static class SongMenuLabelListBean implements Serializable{
        /**
         * labelState : 0
         * preLabelId : 127
         * songMenuLabelId : 133
         * songMenuLabelName : 减压放松
         * subLabelList
         */

        private int preLabelId;
        private int songMenuLabelId;
        private String songMenuLabelName;
        /**
         * May be null when no children were supplied.
         */
        private List<SubLabelListBean> subLabelList;

        public int getPreLabelId() {
            return preLabelId;
        }

        public void setPreLabelId(int preLabelId) {
            this.preLabelId = preLabelId;
        }

        public int getSongMenuLabelId() {
            return songMenuLabelId;
        }

        public void setSongMenuLabelId(int songMenuLabelId) {
            this.songMenuLabelId = songMenuLabelId;
        }

        public String getSongMenuLabelName() {
            return songMenuLabelName;
        }

        public void setSongMenuLabelName(String songMenuLabelName) {
            this.songMenuLabelName = songMenuLabelName;
        }

        public List<SubLabelListBean> getSubLabelList() {
            return subLabelList;
        }

        public void setSubLabelList(List<SubLabelListBean> subLabelList) {
            this.subLabelList = subLabelList;
        }

        /**
         * A child label. In the sample, its preLabelId 133 points back to the parent with
         * songMenuLabelId 133.
         */
        public static class SubLabelListBean implements Serializable{
            /**
             * labelState : 0
             * preLabelId : 133
             * songMenuLabelId : 22
             * songMenuLabelName : 女声
             */
            private Boolean isSelect;

            /**
             * Leaves isSelect null and the ids 0.
             */
            public SubLabelListBean() {
            }

            /**
             * Sets all four fields at once, including the starting selection state.
             */
            public SubLabelListBean(int preLabelId, int songMenuLabelId, String songMenuLabelName, Boolean isSelect) {
                this.preLabelId = preLabelId;
                this.songMenuLabelId = songMenuLabelId;
                this.songMenuLabelName = songMenuLabelName;
                this.isSelect = isSelect;
            }

            private int preLabelId;
            private int songMenuLabelId;
            private String songMenuLabelName;

            public int getPreLabelId() {
                return preLabelId;
            }

            public void setPreLabelId(int preLabelId) {
                this.preLabelId = preLabelId;
            }

            public int getSongMenuLabelId() {
                return songMenuLabelId;
            }

            public void setSongMenuLabelId(int songMenuLabelId) {
                this.songMenuLabelId = songMenuLabelId;
            }

            public String getSongMenuLabelName() {
                return songMenuLabelName;
            }

            public void setSongMenuLabelName(String songMenuLabelName) {
                this.songMenuLabelName = songMenuLabelName;
            }

            /**
             * Returns the boxed Boolean, which is null if never set. Check it before unboxing to
             * avoid a NullPointerException.
             */
            public Boolean isSelect() {
                return isSelect;
            }

            public void setSelect(Boolean select) {
                isSelect = select;
            }
        }
    }
}
