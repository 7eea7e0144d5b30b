/*
 * Tests that sharing an MV, a song, a song menu and a radio programme each opens the share board,
 * and that what reaches the platform is the server's text and links. Each share is seen as a SHARE
 * event on the global RxBus. The Boards counter is registered before each test and unregistered
 * after it. pickOnBoard waits for the counter to reach the expected total, picks WeChat, waits for
 * the cancel toast, then returns ShareAction.sent() as text. That text is pipe-separated: name,
 * singer, media link, share page. Each test also checks that sharing leaves the screen open.
 */
package com.ralrelix.music.yhmusic.share;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.music.PlayHost;
import com.ralrelix.music.yhmusic.music.PlayingActivity;
import com.ralrelix.music.yhmusic.radio.RadioTest;
import com.ralrelix.music.yhmusic.singer.Ui;
import com.ralrelix.music.yhmusic.songmenu.SongMenuActivity;
import com.ralrelix.music.yhmusic.songmenu.SongMenuListActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ralrelix.music.yhmusic.video.MvSteps;
import com.ralrelix.music.yhmusic.video.VideoActivity;
import com.ralrelix.music.yhmusic.video.VideoPlayingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

    /** Counts the share boards the app opens. */
    public static class Boards {
        /**
         * Running total of SHARE events for this test instance. JUnit makes a new instance per
         * test method, so each test starts from 0.
         */
        int opened;

        /**
         * Runs on the main thread, so the increment happens during TestHost's waits and never
         * races the reads in the wait conditions.
         */
        @Subscribe(tags = {@Tag("SHARE")}, thread = EventThread.MAIN_THREAD)
        public void onShare(RxbusListObject o) {
            opened++;
        }
    }

    private final Boards boards = new Boards();

    @Before
    public void listen() {
        // RxBus.get() is one bus for the whole process, so this registration outlives the test
        // unless it is removed after the test.
        RxBus.get().register(boards);
    }

    @After
    public void stopListening() {
        // Without this, a counter from an earlier test would keep receiving SHARE events.
        RxBus.get().unregister(boards);
    }

    /** Waits for the share board, picks WeChat on it as a user would; answers what the platform was handed. */
    private String pickOnBoard(int opened) {
        // opened is the cumulative total, not a per-call count. The second share in a test passes
        // 2.
        TestHost.waitFor("board " + opened, () -> boards.opened == opened);
        // Clears toasts so a cancel toast from an earlier share cannot end the next wait at once.
        ShadowToast.reset();
        ShareAction.pick(SHARE_MEDIA.WEIXIN);
        // The cancel toast marks the share as over, so what ShareAction recorded is complete by
        // the time it is read.
        TestHost.waitFor("the share cancelled", () -> "取消分享".equals(ShadowToast.getTextOfLatestToast()));
        return ShareAction.sent().toString();
    }

    @Test
    public void anMvSharedFromItsListAndItsPlayerOpensTheBoardAndCarriesOn() {
        VideoActivity library = MvSteps.library(TestHost.startMain());
        RecyclerView list = MvSteps.page(library, 1);
        MvSteps.row(list, 0).findViewById(R.id.mv_share).performClick();
        // Only the SHARE event is checked here. The board is not picked on, so sent text is not
        // compared for MVs.
        TestHost.waitFor("the board from the list", () -> boards.opened == 1);
        VideoPlayingActivity player = MvSteps.play(library, list, 0);
        player.findViewById(R.id.rl_share).performClick();
        // Cumulative count: 2 means the player's button raised a second event on top of the
        // list's.
        TestHost.waitFor("the board from the player", () -> boards.opened == 2);
        assertFalse(player.isFinishing());
        assertFalse(library.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
    public void aSongSharedFromItsMoreSheetAndNowPlayingHandsOnTheServersTextAndLink() {
        MainActivity main = PlayHost.main();
        PlayHost.tap(main, 0);
        Music song = PlayHost.service.getPlayingMusic();
        // The host comes from the api.host system property. Concatenating with "" turns the song
        // id into a string of its digits.
        String host = System.getProperty("api.host"), id = "" + song.getSongId();
        // For a song with id 7 and host h, this gives
        // name|singer|h/media/song/7.wav|h/share/song/7.
        String expected = song.getSongName() + "|" + song.getSingerName() + "|" + host + "/media/song/" + id + ".wav|" + host + "/share/song/" + id;
        PlayHost.recommend(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playlist_more).performClick();
        TestHost.idle();
        // Row 4 of the more sheet is the share entry this test relies on.
        MvSteps.row(ShadowDialog.getLatestDialog().findViewById(R.id.new_more_recyclerView), 4).performClick();
        assertEquals(expected, pickOnBoard(1));
        main.findViewById(R.id.nav_play).performClick();
        PlayingActivity playing = TestHost.next(main, PlayingActivity.class);
        playing.findViewById(R.id.playing_share).performClick();
        // Now Playing must hand on exactly the same text as the more sheet, and the board count
        // reaches 2.
        assertEquals(expected, pickOnBoard(2));
        assertFalse(playing.isFinishing());
        // Sharing must not pause playback.
        assertTrue(PlayHost.service.isPlaying());
    }

    @Test
    public void aSongMenuSharedHandsOnItsNameAndPage() {
        SongMenuListActivity square = Ui.fromHome(R.id.song_tibetan, SongMenuListActivity.class);
        RecyclerView grid = square.findViewById(R.id.recommend_music_recyclerview);
        // Waits for both an adapter and data before reading row 0, so the menu compared is the one
        // actually tapped.
        TestHost.waitFor("menus", () -> grid.getAdapter() != null && !MvSteps.data(grid).isEmpty());
        SongMenuList first = MvSteps.<SongMenuList>data(grid).get(0);
        MvSteps.row(grid, 0).performClick();
        SongMenuActivity menu = TestHost.next(square, SongMenuActivity.class);
        menu.findViewById(R.id.menu_share).performClick();
        String sent = pickOnBoard(1);
        // Only the name prefix and the share-page suffix are pinned. Whatever the middle fields
        // hold is not checked.
        assertTrue(sent, sent.startsWith(first.getSongMenuName() + "|"));
        assertTrue(sent, sent.endsWith("|" + System.getProperty("api.host") + "/share/songMenu/" + first.getSongMenuId()));
        assertFalse(menu.isFinishing());
    }

    @Test
    public void aProgrammeSharedFromNowPlayingHandsOnTheServersTextAndLink() {
        PlayingActivity playing = RadioTest.nowPlaying(RadioTest.playProgramme());
        playing.findViewById(R.id.playing_share).performClick();
        String host = System.getProperty("api.host");
        // These are the fixed title, programme, media link and share page expected for programme
        // 3011.
        assertEquals("第一期 牧场的冬天|高原夜话|" + host + "/media/radioSong/3011.wav|" + host + "/share/radioSong/3011", pickOnBoard(1));
        assertFalse(playing.isFinishing());
    }
}
