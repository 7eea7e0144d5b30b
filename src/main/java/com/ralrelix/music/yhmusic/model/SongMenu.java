package com.ralrelix.music.yhmusic.model;

import java.io.Serializable;

/**
 * Holder of LabelsBean, the label type of RadioInfo's classify list. Nothing reads a label's
 * values, so it declares none.
 */
public class SongMenu {

    public static class LabelsBean implements Serializable {
    }
}
