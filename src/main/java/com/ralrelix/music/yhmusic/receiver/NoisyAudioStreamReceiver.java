/*
 * Forwards every broadcast it receives to PlayService as a play/pause toggle command, whatever the
 * intent's action or extras.
 */
package com.ralrelix.music.yhmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrelix.music.yhmusic.service.PlayService;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayService.startCommand(context, "com.ralrelix.music.yhmusic.ACTION_MEDIA_PLAY_PAUSE");
    }
}
