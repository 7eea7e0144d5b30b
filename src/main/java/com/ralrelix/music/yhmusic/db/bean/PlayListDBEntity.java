/*
 * Reuses every column, the key and the songid-based equality of RecentMusicDBEntity as its own
 * entity type, adding nothing.
 */
package com.ralrelix.music.yhmusic.db.bean;

import com.ralrelix.music.yhmusic.model.Music;

public class PlayListDBEntity extends RecentMusicDBEntity {

    public PlayListDBEntity() {
    }

    public PlayListDBEntity(Music music) {
        super(music);
    }
}
