/*
 * Follows collected MVs and albums from the screen where they are collected to the main screen's
 * counters and to the collections screen. counters() finds the header list inside the main pager,
 * and collected() reads the number on its row 3. Each test records that number first, then expects
 * it to rise by one and return. MvSteps supplies the login, the MV library and its rows. Every
 * check polls with waitFor, because both the collect request and the counter's update arrive
 * asynchronously.
 */
package com.ralrelix.music.yhmusic.collect;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.adapter.MyHeaderAdapter;
import com.ralrelix.music.yhmusic.album.info.AlbumInfoActivity;
import com.ralrelix.music.yhmusic.album.list.AlbumFragment;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.model.AlbumInfo;
import com.ralrelix.music.yhmusic.singer.SingerActivity;
import com.ralrelix.music.yhmusic.singer.SingerTest;
import com.ralrelix.music.yhmusic.singer.Ui;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.video.MvSteps;
import com.ralrelix.music.yhmusic.video.VideoActivity;
import com.ralrelix.music.yhmusic.video.VideoPlayingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CollectTest extends AppTest {

    /** The 我的 tab's counters. */
    private static RecyclerView counters(View view) {
        // Depth-first search of the view tree for the first RecyclerView whose adapter is a
        // MyHeaderAdapter; it returns null when there is none.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MyHeaderAdapter) {
            return (RecyclerView) view;
        }
        // The loop condition tests instanceof ViewGroup on every pass, so a leaf view ends the
        // loop before any child is visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = counters(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String collected(RecyclerView counters) {
        // Row 3 is the collections counter; the same row opens MyCollectionActivity further down.
        // While the row is not laid out an empty string is returned, so the waits keep polling
        // instead of failing.
        View row = MvSteps.row(counters, 3);
        return row == null ? "" : ((TextView) row.findViewById(R.id.fragment_my_header_num)).getText().toString();
    }

    private static void tapCollect(RecyclerView list, MvsInfo mv, String toast) {
        // Taps the collect button on row 0, then waits until the latest toast is exactly the
        // expected text; that toast is the sign that the request has finished.
        MvSteps.row(list, 0).findViewById(R.id.mv_collect).performClick();
        TestHost.waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anMvCollectedFromItsListShowsInMyCollectionsAndMyCount() {
        MainActivity main = TestHost.startMain();
        MvSteps.login();
        RecyclerView counters = counters(main.findViewById(R.id.main_viewpager));
        RecyclerView list = MvSteps.page(MvSteps.library(main), 3);
        MvsInfo mv = MvSteps.mvs(list).get(0);
        // Makes sure the MV starts out uncollected: if the server already marks the first MV as
        // collected, it is uncollected first so the count can rise by exactly one.
        if (mv.getCollectStatus() == 1) {
            tapCollect(list, mv, "取消收藏MV");
        }
        // The counter stays empty until the user's counts load, and parsing it before then would
        // throw NumberFormatException.
        TestHost.waitFor("my count", () -> !collected(counters).isEmpty());
        int before = Integer.parseInt(collected(counters));
        tapCollect(list, mv, "收藏MV成功");
        // The list's own data must change to status 1, not just the icon.
        assertEquals(1, MvSteps.mvs(list).get(0).getCollectStatus());
        TestHost.waitFor("my count", () -> collected(counters).equals("" + (before + 1)));

        MvSteps.row(counters, 3).performClick();
        MyCollectionActivity collection = TestHost.next(main, MyCollectionActivity.class);
        // The collections screen has three pages; the tests use page index 2 for MVs and page
        // index 1 for albums.
        assertEquals(3, ((ViewPager) collection.findViewById(R.id.viewpager)).getAdapter().getCount());
        RecyclerView mvs = MvSteps.page(collection, 2);
        assertTrue(MvSteps.mvs(mvs).stream().anyMatch(m -> m.getMovieId() == mv.getMovieId()));
        assertEquals("收藏的MV(" + MvSteps.mvs(mvs).size() + ")", ((TextView) mvs.findViewById(R.id.play_num)).getText().toString());
        // Dropped from the collected list: its row goes, and both counts follow.
        int size = MvSteps.mvs(mvs).size(), at = MvSteps.mvs(mvs).indexOf(MvSteps.mvs(mvs).stream().filter(m -> m.getMovieId() == mv.getMovieId()).findFirst().get());
        MvSteps.row(mvs, at).findViewById(R.id.mv_collect).performClick();
        TestHost.waitFor("dropped", () -> "取消收藏MV".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MvSteps.mvs(mvs).stream().noneMatch(m -> m.getMovieId() == mv.getMovieId()));
        // The header is read through the adapter's mHeaderLayout field by reflection, and its
        // count must now be one lower, for example 3 before and 2 after.
        assertEquals("收藏的MV(" + (size - 1) + ")", ((View) org.robolectric.util.ReflectionHelpers.getField(mvs.getAdapter(), "mHeaderLayout"))
                .<TextView>findViewById(R.id.play_num).getText().toString());
        // The main screen's counter returns to its starting value as well.
        TestHost.waitFor("my count", () -> collected(counters).equals("" + before));
    }

    @Test
    public void anMvCollectedInItsPlayerMovesMyCount() {
        MainActivity main = TestHost.startMain();
        MvSteps.login();
        RecyclerView counters = counters(main.findViewById(R.id.main_viewpager));
        TestHost.waitFor("my count", () -> !collected(counters).isEmpty());
        int before = Integer.parseInt(collected(counters));
        VideoActivity library = MvSteps.library(main);
        // Opens the MV at position 0 of the library's page index 2 in the player.
        VideoPlayingActivity player = MvSteps.play(library, MvSteps.page(library, 2), 0);
        // Each tap on the player's collection button must move the main screen's counter, even
        // while the player sits on top of it.
        player.findViewById(R.id.rl_collection).performClick();
        TestHost.waitFor("my count up", () -> collected(counters).equals("" + (before + 1)));
        player.findViewById(R.id.rl_collection).performClick();
        TestHost.waitFor("my count down", () -> collected(counters).equals("" + before));
    }

    /** Collected singers: SingerTest.followAndUnfollowReachCollectedSingersAndCounts. */
    @Test
    public void anAlbumCollectedOnItsPageShowsInMyCollectionsAndMyCount() {
        MainActivity main = TestHost.startMain();
        MvSteps.login();
        RecyclerView counters = counters(main.findViewById(R.id.main_viewpager));
        TestHost.waitFor("my count", () -> !collected(counters).isEmpty());
        int before = Integer.parseInt(collected(counters));
        // Reaches an album through the singer list and a singer's page, the same way a user would.
        main.findViewById(R.id.singer_tibetan).performClick();
        SingerInfoActivity singer = SingerTest.openSinger(TestHost.next(main, SingerActivity.class), "扎西顿珠");
        ((ViewPager) singer.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestHost.idle();
        RecyclerView albums = Ui.fragment(singer, AlbumFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
        // The albums arrive asynchronously, so the first row is read only once the adapter has
        // data.
        TestHost.waitFor("albums", () -> !MvSteps.data(albums).isEmpty());
        AlbumInfo first = MvSteps.<AlbumInfo>data(albums).get(0);
        MvSteps.row(albums, 0).performClick();
        AlbumInfoActivity album = TestHost.next(singer, AlbumInfoActivity.class);
        TestHost.waitFor("album", () -> ((TextView) album.findViewById(R.id.menu_title)).getText().length() > 0);
        album.findViewById(R.id.menu_collect).performClick();
        TestHost.waitFor("my count", () -> collected(counters).equals("" + (before + 1)));

        MvSteps.row(counters, 3).performClick();
        MyCollectionActivity collection = TestHost.next(main, MyCollectionActivity.class);
        // The album must appear on the collections screen's page index 1, matched by album id.
        assertTrue(MvSteps.<AlbumInfo>data(MvSteps.page(collection, 1)).stream().anyMatch(a -> a.getAlbumId() == first.getAlbumId()));
        // The album activity is still alive under the collections screen, so its collect button
        // can be tapped again to uncollect and bring the count back.
        album.findViewById(R.id.menu_collect).performClick();
        TestHost.waitFor("my count", () -> collected(counters).equals("" + before));
    }
}
