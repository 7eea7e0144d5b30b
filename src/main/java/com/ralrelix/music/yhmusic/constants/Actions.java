package com.ralrelix.music.yhmusic.constants;

/**
 * Intent actions of the media controls handled by PlayService.
 */
public interface Actions {
    String ACTION_MEDIA_PLAY_PAUSE = "com.ralrelix.music.yhmusic.ACTION_MEDIA_PLAY_PAUSE";
    String ACTION_MEDIA_NEXT = "com.ralrelix.music.yhmusic.ACTION_MEDIA_NEXT";
    String ACTION_MEDIA_PREVIOUS = "com.ralrelix.music.yhmusic.ACTION_MEDIA_PREVIOUS";
}
