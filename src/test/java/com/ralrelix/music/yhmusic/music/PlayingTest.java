/*
 * Tests the now-playing screen reached from the mini player's nav_play button: its controls,
 * shuffle, recovery from a broken stream, favouriting and downloading. open() boots through
 * PlayHost.main, optionally logs in and waits for the liked menu id, plays recommend row 0 and
 * returns the started PlayingActivity. Server-side effects are read back through PlayHost.get with
 * the login's sn header, and the service's media player is reached by reflection to raise an
 * error.
 */
package com.ralrelix.music.yhmusic.music;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrelix.music.common.utils.Md5Utils;
import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.comment.CommentListActivity;
import com.ralrelix.music.yhmusic.constants.BasicConfig;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.lrc.LrcView;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.Preferences;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The now-playing screen, opened from the mini player. */
@Config(qualifiers = "w360dp-h1000dp")
public class PlayingTest extends AppTest {

    private PlayingActivity open(boolean login) {
        MainActivity main = PlayHost.main();
        if (login) {
            TestHost.login("13800000000", "123456");
            // Favourites go into the liked menu, so the wait holds until its id is no longer 0.
            TestHost.waitFor("the liked menu", () -> Preferences.getFavMenu() != 0);
        }
        PlayHost.tap(main, 0);
        main.findViewById(R.id.nav_play).performClick();
        return TestHost.next(main, PlayingActivity.class);
    }

    private static String title(PlayingActivity a) {
        return ((TextView) a.findViewById(R.id.title_songName)).getText().toString();
    }

    private static int favIcon(PlayingActivity a) {
        // Reads the drawable resource the fav icon was made from, so the liked and unliked mipmaps
        // can be told apart.
        return shadowOf(((android.widget.ImageView) a.findViewById(R.id.playing_fav)).getDrawable()).getCreatedFromResId();
    }

    private static boolean collected(Music m) {
        // Any nonzero collectStatus from /api/song/<id> counts as collected.
        return PlayHost.get("/api/song/" + m.getSongId()).get("collectStatus").getAsInt() != 0;
    }

    @Test
    public void controlsPlayPauseNextPrevSeekModeAndLyrics() {
        PlayingActivity a = open(false);
        Music first = PlayHost.service.getPlayingMusic();
        assertEquals(first.getSongName(), title(a));
        // The lyric path is the lyric dir plus the MD5 of the song's lyric field plus ".lrc"; the
        // wait needs the file on disk and the full LrcView holding it.
        File lrc = new File(BasicConfig.getInstance().getLyricDir() + Md5Utils.getMD5(first.getLyric()) + ".lrc");
        LrcView full = a.findViewById(R.id.view_pager).getRootView().findViewById(R.id.lrc_view_single);
        TestHost.waitFor("the lyric", () -> lrc.exists() && full.hasLrc());
        a.findViewById(R.id.playing_play).performClick();
        assertTrue(PlayHost.service.isPause());
        a.findViewById(R.id.playing_play).performClick();
        assertTrue(PlayHost.service.isPlaying());
        SeekBar seek = a.findViewById(R.id.play_seek);
        // The seek is applied through onStopTrackingTouch, as when a drag ends, and progress must
        // then be at least 60000.
        seek.setProgress(60000);
        a.onStopTrackingTouch(seek);
        TestHost.idle();
        assertTrue(PlayHost.service.getPlayingProgress() >= 60000);
        // Next and previous change the title at once, without waiting for playback.
        a.findViewById(R.id.playing_next).performClick();
        assertEquals(PlayHost.service.getPlayList().get(1).getSongName(), title(a));
        a.findViewById(R.id.playing_pre).performClick();
        assertEquals(first.getSongName(), title(a));
        // One tap from the starting mode gives shuffle, stored as 1.
        a.findViewById(R.id.playing_mode).performClick();
        assertEquals(1, Preferences.getPlayMode());
        a.findViewById(R.id.playing_comment).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals((int) first.getSongId(), comments.getIntExtra("id", 0));
    }

    @Test
    public void shuffleMovesOnToAnotherSongAtEachEnding() {
        PlayingActivity a = open(false);
        a.findViewById(R.id.playing_mode).performClick();
        assertEquals(1, Preferences.getPlayMode());
        // Each of twelve endings must start a song other than the one that just ended; a repeat of
        // the same object would never satisfy the wait.
        for (int i = 0; i < 12; i++) {
            Music ended = PlayHost.service.getPlayingMusic();
            PlayHost.finish();
            TestHost.waitFor("another song playing", () -> PlayHost.service.isPlaying() && PlayHost.service.getPlayingMusic() != ended);
        }
    }

    @Test
    public void aStreamThatBreaksOffGivesWayToTheNextSong() {
        open(false);
        Music broken = PlayHost.service.getPlayingMusic();
        // mPlayManager and its mPlayer are private, so reflection reaches the MediaPlayer to fire
        // MEDIA_ERROR_SERVER_DIED.
        Object manager = ReflectionHelpers.getField(PlayHost.service, "mPlayManager");
        MediaPlayer player = ReflectionHelpers.getField(manager, "mPlayer");
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        TestHost.waitFor("the next song playing", () -> PlayHost.service.isPlaying() && PlayHost.service.getPlayingMusic() != broken);
        // After the error, playback must have moved to list index 1.
        assertEquals(PlayHost.service.getPlayList().get(1), PlayHost.service.getPlayingMusic());
    }

    @Test
    public void favouriteAddsAndRemovesThePlayingSongInTheLikedMenu() {
        PlayingActivity a = open(true);
        a.findViewById(R.id.playing_next).performClick();
        Music second = PlayHost.service.getPlayingMusic();
        // Once the song plays (the screen then asks for its info again), its info with the liked
        // state replaces the list's copy on the screen before the tap.
        TestHost.waitFor("the song's info", () -> PlayHost.service.isPlaying() && ReflectionHelpers.getField(a, "musicInfo") != second);
        // Each tap toggles: the icon must reach the collected mipmap and the server must report
        // the song collected, then both revert.
        a.findViewById(R.id.playing_fav).performClick();
        TestHost.waitFor("liked on the screen", () -> favIcon(a) == R.mipmap.ic_playing_collection_t);
        assertTrue(collected(second));
        a.findViewById(R.id.playing_fav).performClick();
        TestHost.waitFor("unliked on the screen", () -> favIcon(a) == R.mipmap.ic_playing_collection_f);
        assertFalse(collected(second));
    }

    @Test
    public void downloadQueuesThePlayingSongWhichStillStreams() {
        PlayingActivity a = open(true);
        a.findViewById(R.id.playing_next).performClick();
        Music second = PlayHost.service.getPlayingMusic();
        // Queuing the download stores a record under the song id, and going back and forward again
        // must still stream the same object.
        a.findViewById(R.id.playing_down).performClick();
        TestHost.waitFor("the download task", () -> DataBaseAccessor.getInstance().getDownMusicByDownloadIdSyn(second.getSongId()) != null);
        a.findViewById(R.id.playing_pre).performClick();
        a.findViewById(R.id.playing_next).performClick();
        TestHost.waitFor("the song streaming again", () -> PlayHost.service.isPlaying() && PlayHost.service.getPlayingMusic() == second);
    }
}
