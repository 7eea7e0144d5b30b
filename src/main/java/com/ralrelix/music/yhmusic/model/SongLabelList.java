/*
 * Two-level tree of song labels: each top-level label has a name, an id and a list of sub labels.
 * The sample shows a top label with preLabelId 0 and id 1 whose sub labels all carry preLabelId 1,
 * so a child's preLabelId matches its parent's songLabelId. Sub labels add a Boolean selection
 * flag for choosing labels. Every class is Serializable, so the whole tree can be serialized
 * together.
 */
package com.ralrelix.music.yhmusic.model;

import java.io.Serializable;
import java.util.List;

public class SongLabelList implements Serializable {
    private List<SongLabelListBean> songLabelList;

    public List<SongLabelListBean> getSongLabelList() {
        return songLabelList;
    }

    public void setSongLabelList(List<SongLabelListBean> songLabelList) {
        this.songLabelList = songLabelList;
    }

    /**
     * A top-level label. In the sample, a preLabelId of 0 marks it as a root.
     */
    public static class SongLabelListBean implements Serializable {
        /**
         * preLabelId : 0
         * songLabelId : 1
         * songLabelName : 语种
         * subLabelList : [{"labelState":0,"preLabelId":1,"songLabelId":104,"songLabelName":"哈萨克"},{"labelState":0,"preLabelId":1,"songLabelId":105,"songLabelName":"俄语"},{"labelState":0,"preLabelId":1,"songLabelId":106,"songLabelName":"新疆民族语言"},{"labelState":0,"preLabelId":1,"songLabelId":107,"songLabelName":"大陆国语"},{"labelState":0,"preLabelId":1,"songLabelId":108,"songLabelName":"香港粤语"},{"labelState":0,"preLabelId":1,"songLabelId":109,"songLabelName":"韩语"},{"labelState":0,"preLabelId":1,"songLabelId":110,"songLabelName":"日语"},{"labelState":0,"preLabelId":1,"songLabelId":111,"songLabelName":"英语"},{"labelState":0,"preLabelId":1,"songLabelId":112,"songLabelName":"泰语"},{"labelState":0,"preLabelId":1,"songLabelId":113,"songLabelName":"其他歌曲"}]
         */

        private int preLabelId;
        /**
         * Children point back to a label through their own preLabelId set to this value.
         */
        private int songLabelId;
        private String songLabelName;
        /**
         * May be null when no sub labels were supplied. Callers should check before iterating.
         */
        private List<SubLabelListBean> subLabelList;

        public int getPreLabelId() {
            return preLabelId;
        }

        public void setPreLabelId(int preLabelId) {
            this.preLabelId = preLabelId;
        }

        public int getSongLabelId() {
            return songLabelId;
        }

        public void setSongLabelId(int songLabelId) {
            this.songLabelId = songLabelId;
        }

        public String getSongLabelName() {
            return songLabelName;
        }

        public void setSongLabelName(String songLabelName) {
            this.songLabelName = songLabelName;
        }

        public List<SubLabelListBean> getSubLabelList() {
            return subLabelList;
        }

        public void setSubLabelList(List<SubLabelListBean> subLabelList) {
            this.subLabelList = subLabelList;
        }

        /**
         * A leaf label. It has the same id fields as its parent class plus a selection flag.
         */
        public static class SubLabelListBean implements Serializable {
            /**
             * labelState : 0
             * preLabelId : 1
             * songLabelId : 104
             * songLabelName : 哈萨克
             * isSelected
             */
            private Boolean isSelect;
            private int preLabelId;
            private int songLabelId;
            private String songLabelName;
            /**
             * Leaves isSelect null and the ids 0.
             */
            public SubLabelListBean(){

            }

            /**
             * Sets all four fields at once, so a selection state can be given when the label is
             * built.
             */
            public SubLabelListBean(int preLabelId, int songLabelId, String songLabelName, Boolean isSelect) {
                this.preLabelId = preLabelId;
                this.songLabelId = songLabelId;
                this.songLabelName = songLabelName;
                this.isSelect = isSelect;
            }
            public int getPreLabelId() {
                return preLabelId;
            }

            public void setPreLabelId(int preLabelId) {
                this.preLabelId = preLabelId;
            }

            public int getSongLabelId() {
                return songLabelId;
            }

            public void setSongLabelId(int songLabelId) {
                this.songLabelId = songLabelId;
            }

            public String getSongLabelName() {
                return songLabelName;
            }

            public void setSongLabelName(String songLabelName) {
                this.songLabelName = songLabelName;
            }

            /**
             * Returns the boxed Boolean, which is null when never set. Using it directly in a
             * condition then throws NullPointerException during unboxing.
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
