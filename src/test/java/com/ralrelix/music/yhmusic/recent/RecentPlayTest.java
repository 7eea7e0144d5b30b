/*
 * Checks the recently-played screen after PlayHost has played two songs from the home list. It
 * covers the count, the most recent song on top, tapping a row to make the recent list the queue,
 * pausing with its play button, the more dialog, and the manage screen. PlayHost.service is the
 * shared PlayService the assertions read. The qualifier gives a 360×1000 dp screen for the list to
 * lay its rows out in.
 */
package com.ralrelix.music.yhmusic.recent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.manager.ManageActivity;
import com.ralrelix.music.yhmusic.music.PlayHost;
import com.ralrelix.music.yhmusic.service.PlayService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Recently played, after two songs were played from the home list. */
@Config(qualifiers = "w360dp-h1000dp")
public class RecentPlayTest extends AppTest {

    @Test
    public void listPlayOnePlayAllMoreAndManage() {
        MainActivity main = PlayHost.main();
        PlayService service = PlayHost.service;
        PlayHost.tap(main, 0);
        PlayHost.tap(main, 1);
        // The second song played is the one expected at the top of the recent list.
        String played = service.getPlayList().get(1).getSongName();

        RecentPlayActivity recent = Robolectric.buildActivity(RecentPlayActivity.class,
                new Intent(main, RecentPlayActivity.class)).setup().get();
        TestHost.idle();
        RecyclerView list = recent.findViewById(R.id.recyclerView);
        assertEquals("(2)", ((TextView) recent.findViewById(R.id.text_num)).getText().toString());
        TestHost.waitFor("rows", () -> list.getChildCount() >= 2);
        // The first row is kept, and its more button is used further on.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(played, ((TextView) first.findViewById(R.id.playlist_song)).getText().toString());
        // Tapping row 1 replaces the queue with the recent list: two songs, playing position 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestHost.idle();
        assertEquals(2, service.getPlayList().size());
        assertEquals(1, service.getPlayingPosition());
        TestHost.waitFor("the tapped song", service::isPlaying);
        // The recent list is now the queue, so its play button pauses it.
        recent.findViewById(R.id.play_layout).performClick();
        TestHost.idle();
        assertTrue(service.isPause());
        first.findViewById(R.id.playlist_more).performClick();
        TestHost.idle();
        // The more button opens a dialog fragment tagged "MoreDialog".
        assertNotNull(recent.getSupportFragmentManager().findFragmentByTag("MoreDialog"));
        recent.findViewById(R.id.iv_manager).performClick();
        // The manage screen's intent is recorded rather than launched. It must target
        // ManageActivity with "manager_type" 9.
        Intent manage = shadowOf(recent).getNextStartedActivity();
        assertEquals(ManageActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals(9, manage.getIntExtra("manager_type", 0));
    }
}
