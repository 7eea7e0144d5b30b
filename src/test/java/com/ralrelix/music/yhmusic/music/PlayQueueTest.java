/*
 * Tests the play queue opened from the mini player: row contents and tapping a row, switching play
 * mode with repeat-one, and removing and clearing songs. Every test goes through queue(), which
 * boots on Wi-Fi via PlayHost.main, plays recommend row 0 so the service holds a playlist, opens
 * the queue fragment and waits for its rows. The main field queue() sets is read again only by the
 * clear test.
 */
package com.ralrelix.music.yhmusic.music;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.Preferences;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The play queue opened from the mini player. */
@Config(qualifiers = "w360dp-h1000dp")
public class PlayQueueTest extends AppTest {

    /**
     * Set by queue(); read later to check the mini player's empty view after the queue is cleared.
     */
    private MainActivity main;

    private View queue() {
        main = PlayHost.main();
        PlayHost.tap(main, 0);
        main.findViewById(R.id.play_list).performClick();
        TestHost.idle();
        // The fragment lookup needs the tag "playlistframent" exactly as written.
        View v = main.getSupportFragmentManager().findFragmentByTag("playlistframent").getView();
        RecyclerView list = v.findViewById(R.id.play_list);
        // More than two laid-out children means row holders exist, so row(q, 1) below can find
        // one.
        TestHost.waitFor("queue rows", () -> list.getChildCount() > 2);
        return v;
    }

    private static View row(View queue, int i) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so only rows on
        // screen can be used here.
        return ((RecyclerView) queue.findViewById(R.id.play_list)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void queueShowsSongsInOrderAndATapPlaysOne() {
        View q = queue();
        Music second = PlayHost.service.getPlayList().get(1);
        assertEquals(second.getSongName(), text(row(q, 1), R.id.play_list_song));
        // The singer line carries a "- " prefix.
        assertEquals("- " + second.getSingerName(), text(row(q, 1), R.id.play_list_singer));
        assertTrue(text(q, R.id.tv_playlist_number).contains(String.valueOf(PlayHost.service.getPlayList().size())));
        row(q, 1).performClick();
        // Identity comparison: the tap must play the very Music object held at index 1.
        TestHost.waitFor("the tapped song", () -> PlayHost.service.isPlaying() && PlayHost.service.getPlayingMusic() == second);
    }

    @Test
    public void modeSwitchesIsKeptAndRepeatOneReplaysOnCompletion() {
        View q = queue();
        // Two taps cycle the mode, first to 随机播放 and then to 单曲循环, which is stored as play mode 2.
        q.findViewById(R.id.mode_manager).performClick();
        assertEquals("随机播放", text(q, R.id.tv_playlist_mode));
        q.findViewById(R.id.mode_manager).performClick();
        assertEquals("单曲循环", text(q, R.id.tv_playlist_mode));
        assertEquals(2, Preferences.getPlayMode());
        Music playing = PlayHost.service.getPlayingMusic();
        // Under repeat-one, running to the end must replay the same object at position 0.
        PlayHost.finish();
        TestHost.waitFor("the song again", () -> PlayHost.service.isPlaying());
        assertSame(playing, PlayHost.service.getPlayingMusic());
        assertEquals(0, PlayHost.service.getPlayingPosition());
    }

    @Test
    public void removeOneThenClearEmptiesQueueAndMiniPlayer() {
        View q = queue();
        int size = PlayHost.service.getPlayList().size();
        Music second = PlayHost.service.getPlayList().get(1);
        // Deleting row 1 shrinks the list by one and drops that song; clearing then empties it,
        // stops playback and shows tv_empty on the main screen.
        row(q, 1).findViewById(R.id.delete).performClick();
        TestHost.idle();
        assertEquals(size - 1, PlayHost.service.getPlayList().size());
        assertFalse(PlayHost.service.getPlayList().contains(second));
        q.findViewById(R.id.tv_clear).performClick();
        TestHost.idle();
        assertTrue(PlayHost.service.getPlayList().isEmpty());
        assertFalse(PlayHost.service.isPlaying());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty).getVisibility());
    }
}
