/*
 * Callbacks for player events: song change, pause, resume, and published progress values.
 */
package com.ralrelix.music.yhmusic.listener;

import com.ralrelix.music.yhmusic.model.Music;

public interface OnPlayerEventListener {
    void onChange(Music music);

    void onPlayerPause();

    void onPlayerResume();

    void onPublish(int progress);

}
