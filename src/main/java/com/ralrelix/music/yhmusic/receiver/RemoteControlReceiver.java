/*
 * Maps media-button key events to PlayService commands. Play, pause, play/pause and the headset
 * hook all toggle playback, while next and previous send their matching commands.
 */
package com.ralrelix.music.yhmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.ralrelix.music.yhmusic.service.PlayService;

public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Each press arrives as a down event and an up event, so acting only on ACTION_UP sends
        // one command per press; intents without a key event are ignored.
        if (event == null || event.getAction() != KeyEvent.ACTION_UP)
            return;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                PlayService.startCommand(context, "com.ralrelix.music.yhmusic.ACTION_MEDIA_PLAY_PAUSE");
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                PlayService.startCommand(context, "com.ralrelix.music.yhmusic.ACTION_MEDIA_NEXT");
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                PlayService.startCommand(context, "com.ralrelix.music.yhmusic.ACTION_MEDIA_PREVIOUS");
                break;
            // Other keys, such as stop, are ignored.
            default:
                break;
        }
    }
}
