/*
 * Covers playback outside the now-playing screen: the mini player, the play record and a restart,
 * the notification, headset and noisy-audio broadcasts, a command with an empty queue, and the
 * mobile-data prompt. Each test boots through PlayHost.main, which sets Wi-Fi, registers the
 * server's media with the shadow media player and binds the PlayService that s() returns. Headset
 * and noisy broadcasts reach the service as started-service intents, which PlayHost.deliverCommand
 * hands to onStartCommand after the looper idles; notification taps are only idled.
 */
package com.ralrelix.music.yhmusic.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.RecentMusicDBEntity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.manager.DialogActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.receiver.RemoteControlReceiver;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.utils.Preferences;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The mini player, background playback, outside controls, the mobile-data prompt. */
@Config(qualifiers = "w360dp-h1000dp")
public class PlaybackTest extends AppTest {

    /**
     * Short alias for the service PlayHost.main bound; the static field is replaced at each boot.
     */
    private static PlayService s() {
        return PlayHost.service;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void miniPlayerShowsThePlayingSongAndControlsIt() {
        MainActivity main = PlayHost.main();
        PlayHost.tap(main, 1);
        Music m = s().getPlayingMusic();
        assertEquals(m.getSongName(), text(main.getWindow().getDecorView(), R.id.playbar_info));
        assertEquals(m.getSingerName(), text(main.getWindow().getDecorView(), R.id.playbar_singer));
        assertEquals(View.VISIBLE, main.findViewById(R.id.playbar_img).getVisibility());
        // Three seconds of looper time must move the circular progress to at least 2900, leaving
        // 100 of slack against the 3000 ms run.
        PlayHost.play(3000);
        assertTrue((int) ReflectionHelpers.getField(main.findViewById(R.id.cpb), "mProgress") >= 2900);
        // The control button pauses; 100 ms of clock lets the change settle before the check.
        main.findViewById(R.id.control).performClick();
        PlayHost.play(100);
        assertFalse(s().isPlaying());
        main.findViewById(R.id.play_list).performClick();
        TestHost.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("playlistframent").isAdded());
        main.findViewById(R.id.nav_play).performClick();
        assertEquals(m.getSongName(), text(TestHost.next(main, PlayingActivity.class).getWindow().getDecorView(), R.id.title_songName));
    }

    @Test
    public void finishedSongIsRecordedNextFollowsAndAllSurvivesARestart() {
        MainActivity main = PlayHost.main();
        // playNum reads the server's own record, so once the song ends the count must rise by
        // exactly one.
        TestHost.login("13800000000", "123456");
        PlayHost.tap(main, 0);
        Music first = s().getPlayingMusic();
        int before = PlayHost.playNum(first);
        // finish runs the clock to the remaining duration plus 50 ms, so completion fires and the
        // next song starts.
        PlayHost.finish();
        TestHost.waitFor("the play record", () -> PlayHost.playNum(first) == before + 1);
        TestHost.waitFor("the next song", () -> s().isPlaying());
        // In list order the next song is index 1, and that very object must be playing.
        Music second = s().getPlayList().get(1);
        assertSame(second, s().getPlayingMusic());
        assertEquals(second.getSongName(), text(main.getWindow().getDecorView(), R.id.playbar_info));
        java.util.List<Long> recent = new java.util.ArrayList<>();
        for (RecentMusicDBEntity e : DataBaseAccessor.getInstance().getAllRecent()) {
            recent.add(e.songid);
        }
        // Both songs must be in the recent-play table by song id.
        assertTrue(recent.contains(first.getSongId()) && recent.contains(second.getSongId()));
        int size = s().getPlayList().size();
        // Binding again must restore the same list size and the second song, and a relaunched main
        // screen's mini player must show it.
        PlayService again = TestHost.bindPlayService();
        assertEquals(size, again.getPlayList().size());
        assertEquals(second, again.getPlayingMusic());
        MainActivity restarted = TestHost.next(TestHost.launchAccepted(), MainActivity.class);
        assertEquals(second.getSongName(), text(restarted.getWindow().getDecorView(), R.id.playbar_info));
    }

    private static void tapNotification(int id) {
        Notification n = PlayHost.notification();
        // The notification's RemoteViews are inflated into a spare FrameLayout so its buttons can
        // be clicked as views; idling lets their actions run.
        n.contentView.apply(PlayHost.app(), new FrameLayout(PlayHost.app())).findViewById(id).performClick();
        TestHost.idle();
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsReachThePlayer() {
        PlayHost.tap(PlayHost.main(), 0);
        View shown = PlayHost.notification().contentView.apply(PlayHost.app(), new FrameLayout(PlayHost.app()));
        assertEquals(s().getPlayingMusic().getSongName(), text(shown, R.id.name));
        // next moves to position 1 and before back to 0, each waiting for playback before the next
        // tap; play then pauses.
        tapNotification(R.id.next);
        assertEquals(1, s().getPlayingPosition());
        TestHost.waitFor("the next song", () -> s().isPlaying());
        tapNotification(R.id.before);
        assertEquals(0, s().getPlayingPosition());
        TestHost.waitFor("the song again", () -> s().isPlaying());
        tapNotification(R.id.play);
        assertTrue(s().isPause());
    }

    private static void headset(int keyCode) {
        // An ACTION_UP media-button intent aimed at RemoteControlReceiver imitates a headset
        // press; the service start it leads to is then delivered to PlayService.
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(new ComponentName(PlayHost.app(), RemoteControlReceiver.class));
        PlayHost.app().sendBroadcast(button.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode)));
        TestHost.idle();
        PlayHost.deliverCommand();
    }

    @Test
    public void headsetButtonsAndUnpluggingReachThePlayerInTheForeground() {
        PlayHost.tap(PlayHost.main(), 0);
        headset(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(1, s().getPlayingPosition());
        TestHost.waitFor("the next song", () -> s().isPlaying());
        // HEADSETHOOK pauses, and the service's foreground notification must still name the
        // playing song.
        headset(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(s().isPause());
        assertEquals(s().getPlayingMusic().getSongName(), text(shadowOf(s()).getLastForegroundNotification().contentView
                .apply(PlayHost.app(), new FrameLayout(PlayHost.app())), R.id.name));
        headset(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(s().isPlaying());
        // ACTION_AUDIO_BECOMING_NOISY, as on unplugging, must also pause once its command is
        // delivered.
        PlayHost.app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        TestHost.idle();
        PlayHost.deliverCommand();
        assertTrue(s().isPause());
    }

    @Test
    public void aCommandWithNothingToPlayStillEntersAndLeavesTheForeground() {
        PlayHost.main();
        // With nothing queued, a play/pause command must still leave the foreground state and
        // remove its notification, with no song playing.
        headset(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(shadowOf(s()).isForegroundStopped());
        assertTrue(shadowOf(s()).getNotificationShouldRemoved());
        assertNull(s().getPlayingMusic());
    }

    @Test
    public void onMobileDataPlayingAsksFirstAndYesPlaysAndTurnsProtectionOff() {
        MainActivity main = PlayHost.main();
        // Switching to mobile data after boot makes a row tap open DialogActivity instead of
        // playing.
        PlayHost.network(ConnectivityManager.TYPE_MOBILE);
        PlayHost.recommend(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestHost.idle();
        DialogActivity ask = PlayHost.started(DialogActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestHost.idle();
        assertTrue(ask.isFinishing());
        assertFalse(s().isPlaying());
        assertTrue(Preferences.getIsProtect());
        PlayHost.recommend(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        TestHost.idle();
        PlayHost.started(DialogActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.waitFor("playing", () -> s().isPlaying());
        assertFalse(Preferences.getIsProtect());
        assertEquals(s().getPlayList().get(1), s().getPlayingMusic());
    }
}
