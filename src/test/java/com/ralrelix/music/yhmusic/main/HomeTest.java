/*
 * Exercises the 音乐 tab's home screen. It covers the music-type menu, which switches the skin and
 * the page and is kept across starts, along with the first-run hint and the banners. It also
 * covers the four 藏族 tabs, the 花儿 page's tune picker, the quick-entry buttons, auto-listen, and
 * paging past a first page of songs. HomeSteps does the common work: it finds the pages, waits for
 * row counts, lays lists out so they have child rows, and taps rows. The tall screen qualifier
 * leaves room for more rows to be laid out. Several tests start the main screen twice, and each
 * time the new activity replaces the main field, so the helpers look at the current screen.
 */
package com.ralrelix.music.yhmusic.main;

import static com.ralrelix.music.yhmusic.main.HomeSteps.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.album.info.AlbumInfoActivity;
import com.ralrelix.music.yhmusic.autolisten.AutoListenActivity;
import com.ralrelix.music.yhmusic.instrument.InstrumentActivity;
import com.ralrelix.music.yhmusic.radio.RadioListActivity;
import com.ralrelix.music.yhmusic.singer.SingerActivity;
import com.ralrelix.music.yhmusic.songmenu.SongMenuListActivity;
import com.ralrelix.music.yhmusic.video.VideoActivity;
import com.ralrelix.music.yhmusic.dialog.SongLabelDialog;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.yhmusic.main.home.HomePresenter;
import com.ralrelix.music.yhmusic.main.home.MvFragment;
import com.ralrelix.music.yhmusic.main.home.NewSongFragment;
import com.ralrelix.music.yhmusic.main.home.SongFragment;
import com.ralrelix.music.yhmusic.main.home.SongMenuFragment;
import com.ralrelix.music.yhmusic.radio.RadioActivity;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.songmenu.SongMenuActivity;
import com.ralrelix.music.yhmusic.video.VideoPlayingActivity;
import com.ralrelix.music.yhmusic.login.validcode.WebActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.Config;

import skin.support.SkinCompatManager;

/** The 音乐 (home) tab from the start: music type, the 藏族 tabs, the 花儿 page. */
@Config(qualifiers = "w411dp-h1400dp")
public class HomeTest extends AppTest {

    /**
     * Set by each test from TestHost.startMain; homeView, flowerList, list, showTab and pickType
     * read it.
     */
    private MainActivity main;

    private View homeView(int id) {
        return home(main).getView().findViewById(id);
    }

    /** The 花儿 page's own song list (the 藏族 pages hold lists of the same id). */
    private RecyclerView flowerList() {
        // Only the home view's direct children are scanned, which skips the lists with the same id
        // nested inside the 藏族 pages. The loop has no end bound, so the root must hold such a
        // child.
        ViewGroup root = (ViewGroup) home(main).getView();
        for (int i = 0; ; i++) {
            if (root.getChildAt(i).getId() == R.id.recycler_view) {
                return (RecyclerView) root.getChildAt(i);
            }
        }
    }

    /** The user taps the 音乐 title on the 音乐 tab and picks a type from its menu. */
    private void pickType(int position) {
        // Tapping the title opens the type menu. In these tests entry 1 gives the 花儿 page and
        // entry 0 the 藏族 page.
        main.findViewById(R.id.bar_music).performClick();
        pickFromMenu(position);
    }

    private RecyclerView list(Class<? extends android.support.v4.app.Fragment> page) {
        return page(main, page).getView().findViewById(R.id.recycler_view);
    }

    private void showTab(int tab) {
        ((ViewPager) homeView(R.id.view_pager)).setCurrentItem(tab);
        // Idling lets the pager settle and the chosen page create its view.
        TestHost.idle();
    }

    @Test
    public void musicTypeSwitchesSkinPageAndListsAndIsKept() {
        main = TestHost.startMain();
        pickType(1);
        // The 花儿 type switches to the night skin; going back to 藏族 below restores the empty skin
        // name.
        assertEquals("night", SkinCompatManager.getInstance().getCurSkinName());
        assertEquals(View.VISIBLE, homeView(R.id.gl_flower).getVisibility());
        assertEquals(View.GONE, homeView(R.id.gl_tibetan).getVisibility());
        RecyclerView hot = rows(flowerList(), 6);
        // Waiting for six rows first makes sure the 花儿 list has loaded before its first song is
        // read.
        assertEquals("河州大令", texts(hot, R.id.song_name).get(0)); // 花儿 songs: nationalType 1 sent
        // A second start must show the kept type: the bar title reads 花儿音乐 and the flower layout
        // is visible.
        main = TestHost.startMain();
        assertEquals("花儿音乐", ((TextView) main.findViewById(R.id.bar_music)).getText().toString());
        assertEquals(View.VISIBLE, homeView(R.id.gl_flower).getVisibility());
        pickType(0);
        assertEquals("", SkinCompatManager.getInstance().getCurSkinName());
        assertEquals(View.VISIBLE, homeView(R.id.gl_tibetan).getVisibility());
        assertEquals("格桑花开", texts(rows(list(SongFragment.class), 6), R.id.song_name).get(0));
    }

    @Test
    public void firstRunHintPopsUpOnce() {
        main = TestHost.startMain();
        // Moves the main looper's clock 1100 ms so the delayed hint gets to show.
        later(1100);
        android.widget.PopupWindow hint = latestMenu();
        assertTrue(hint.isShowing());
        main = TestHost.startMain();
        later(1100);
        // After a second start the latest popup is still the first one, so the hint did not show
        // again.
        assertSame(hint, latestMenu());
    }

    @Test
    public void bannersRouteByKind() {
        main = TestHost.startMain();
        // The banner's first child is the pager that holds the banner pages.
        ViewGroup pages = (ViewGroup) ((ViewGroup) homeView(R.id.banner)).getChildAt(0);
        TestHost.waitFor("banners", () -> ((ViewPager) pages).getAdapter() != null && ((ViewPager) pages).getAdapter().getCount() == 5);
        // Laying the pager out gives it child views that can be tapped.
        draw(pages);
        Set<String> routes = new HashSet<>();
        // Each tap's intent is taken off the started queue, and the set collects the five
        // different screens the banner kinds route to.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent in = started(main);
            routes.add(in.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(asList(SingerInfoActivity.class.getName(), AlbumInfoActivity.class.getName(),
                RadioActivity.class.getName(), SongMenuActivity.class.getName(), WebActivity.class.getName())), routes);
    }

    @Test
    public void recommendedSongsPlayOpenMoreAndFilterByLabel() {
        // Puts the device on Wi-Fi with a media player that can prepare 3000 ms clips, so playback
        // can start.
        onWifiWithMedia();
        main = TestHost.startMain();
        RecyclerView songs = rows(list(SongFragment.class), 6);
        // Taps data row 1 itself (view id 0), so the second song plays.
        tap(songs, 1, 0);
        PlayService service = service();
        TestHost.waitFor("playing", service::isPlaying);
        assertEquals("圣湖月光", service.getPlayingMusic().getSongName());
        // The more button opens a dialog tagged MoreDialog in the page's own fragment manager.
        tap(songs, 0, R.id.playlist_more);
        assertNotNull(page(main, SongFragment.class).getFragmentManager().findFragmentByTag("MoreDialog"));
        // The screen button opens the label dialog, tagged songClassify, in the activity's
        // fragment manager.
        homeView(R.id.screen).performClick();
        TestHost.idle();
        SongLabelDialog labels = (SongLabelDialog) main.getSupportFragmentManager().findFragmentByTag("songClassify");
        RecyclerView grid = labels.getView().findViewById(R.id.recycler_view);
        TestHost.waitFor("labels", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 8);
        draw(grid).findViewHolderForAdapterPosition(7).itemView.performClick(); // 情感 / 祝福 (23)
        // The chosen label filters the recommended list, and the check below shows the 新歌 tab is
        // filtered the same way.
        TestHost.waitFor("filtered", () -> texts(songs, R.id.song_name).equals(asList("转山", "青稞酒香")));
        showTab(1);
        RecyclerView news = list(NewSongFragment.class);
        TestHost.waitFor("new filtered", () -> texts(news, R.id.song_name).equals(asList("转山", "青稞酒香")));
    }

    @Test
    public void newSongsPlayAndOpenMore() {
        onWifiWithMedia();
        main = TestHost.startMain();
        showTab(1);
        RecyclerView songs = rows(list(NewSongFragment.class), 6);
        assertEquals("转山", texts(songs, R.id.song_name).get(0)); // newest first
        tap(songs, 0, 0);
        PlayService service = service();
        TestHost.waitFor("playing", service::isPlaying);
        assertEquals("转山", service.getPlayingMusic().getSongName());
        tap(songs, 1, R.id.playlist_more);
        assertNotNull(page(main, NewSongFragment.class).getFragmentManager().findFragmentByTag("MoreDialog"));
    }

    @Test
    public void songMenusOpenAndPlayWhole() {
        onWifiWithMedia();
        main = TestHost.startMain();
        showTab(2);
        RecyclerView menus = rows(list(SongMenuFragment.class), 3);
        assertEquals("高原经典", texts(menus, R.id.tv_title).get(0));
        // The play button plays the whole menu, so the service's play list takes its four songs.
        tap(menus, 0, R.id.iv_play);
        PlayService service = service();
        TestHost.waitFor("menu playing", service::isPlaying);
        assertEquals(4, service.getPlayList().size());
        // Tapping the row itself, rather than its play button, opens the menu's screen.
        tap(menus, 0, 0);
        SongMenuActivity menu = TestHost.next(main, SongMenuActivity.class);
        assertEquals("高原经典", ((TextView) menu.findViewById(R.id.menu_title)).getText().toString());
    }

    @Test
    public void videoTapOpensTheMvPlayer() {
        onWifiWithMedia();
        main = TestHost.startMain();
        showTab(3);
        RecyclerView mvs = rows(list(MvFragment.class), 3);
        assertEquals("神山之恋", texts(mvs, R.id.mv_name).get(0));
        tap(mvs, 0, 0);
        // Waits for any start request before taking it, because the player is only started once
        // the reply arrives.
        TestHost.waitFor("mv player", () -> shadowOf(main).peekNextStartedActivity() != null);
        VideoPlayingActivity player = TestHost.next(main, VideoPlayingActivity.class);
        assertNotNull(player.getIntent().getStringExtra("VIDEO_URL"));
    }

    @Test
    public void flowerTunesListTheirSongsJoinRecentAndPlay() {
        onWifiWithMedia();
        main = TestHost.startMain();
        pickType(1);
        RecyclerView songs = rows(flowerList(), 6);
        // The first tap on label_btn opens the tune panel. The recent title stays hidden until a
        // tune has been picked.
        homeView(R.id.label_btn).performClick();
        TestHost.idle();
        RecyclerView tunes = rows((RecyclerView) homeView(R.id.rv_tune), 4);
        assertEquals(View.GONE, homeView(R.id.tv_recent_title).getVisibility());
        // Picking tune 1 shows its name as the label and narrows the songs to that tune's two.
        tap(tunes, 1, 0);
        assertEquals("白牡丹令", ((TextView) homeView(R.id.label)).getText().toString());
        TestHost.waitFor("tune songs", () -> texts(songs, R.id.song_name).equals(asList("白牡丹令", "十二月花")));
        // Reopening the panel now lists the picked tune under recent.
        homeView(R.id.label_btn).performClick();
        TestHost.idle();
        draw(tunes);
        assertEquals(View.VISIBLE, homeView(R.id.tv_recent_title).getVisibility());
        assertEquals(asList("白牡丹令"), texts(draw((RecyclerView) homeView(R.id.rv_recent)), R.id.tv));
        // A third tap closes the panel again before play-all is tapped.
        homeView(R.id.label_btn).performClick();
        TestHost.idle();
        // Play-all queues only the two filtered songs; tapping row 1 then switches the playing
        // song.
        draw(songs).findViewById(R.id.play_layout).performClick();
        PlayService service = service();
        TestHost.waitFor("all playing", service::isPlaying);
        assertEquals(2, service.getPlayList().size());
        tap(songs, 1, 0);
        assertEquals("十二月花", service.getPlayingMusic().getSongName());
    }

    @Test
    public void quickEntriesOpenTheirScreensOnBothPages() {
        main = TestHost.startMain();
        int[] tibetan = {R.id.song_tibetan, R.id.singer_tibetan, R.id.instrument_tibetan, R.id.auto_listen_tibetan,
                R.id.radio_tibetan, R.id.video_tibetan};
        int[] flower = {R.id.song_flower, R.id.singer_flower, R.id.instrument_flower, R.id.auto_listen_flower,
                R.id.radio_flower, R.id.video_flower};
        // Each entry is a view id the matching screen must contain, which shows its layout was set
        // up; the order matches screens.
        int[] bound = {R.id.recommend_music_recyclerview, R.id.view_pager, R.id.recommend_music_recyclerview,
                R.id.rv_tune, R.id.recycler_view, R.id.viewpager};
        List<Class<? extends Activity>> screens = asList(SongMenuListActivity.class, SingerActivity.class,
                InstrumentActivity.class, AutoListenActivity.class, RadioListActivity.class, VideoActivity.class);
        // On the 藏族 page each screen is taken and its layout checked.
        for (int i = 0; i < 6; i++) {
            homeView(tibetan[i]).performClick();
            assertNotNull(TestHost.next(main, screens.get(i)).findViewById(bound[i]));
        }
        pickType(1);
        Intent in = null;
        // On the 花儿 page only the started intent's target is checked, taken off the queue each
        // time.
        for (int i = 0; i < 6; i++) {
            homeView(flower[i]).performClick();
            TestHost.idle();
            in = started(main);
            assertEquals(screens.get(i).getName(), in.getComponent().getClassName());
        }
        // in holds the last intent, the video entry's.
        assertEquals(4, in.getIntExtra("type", 0));
    }

    @Test
    public void autoListenListsTheClassesAndTheirSongs() {
        main = TestHost.startMain();
        homeView(R.id.auto_listen_tibetan).performClick();
        AutoListenActivity auto = TestHost.next(main, AutoListenActivity.class);
        RecyclerView tunes = rows((RecyclerView) auto.findViewById(R.id.rv_tune), 3);
        RecyclerView songs = auto.findViewById(R.id.recycler_view);
        TestHost.waitFor("first class", () -> texts(songs, R.id.song_name).equals(asList("神山之恋", "格桑花开")));
        tap(tunes, 1, 0);
        TestHost.waitFor("second class", () -> texts(songs, R.id.song_name).equals(asList("牧人的歌", "青稞酒香")));
    }

    @Test
    public void aBannerReplyDoesNotEndSongPaging() throws Exception {
        // Adds ten copies of song 111 (ids 9001–9010) to the server's catalogue; the finally block
        // takes them out again so other tests see the catalogue as it was.
        Runnable restore = moreSongs(111, 10);
        try {
            main = TestHost.startMain();
            pickType(1);
            RecyclerView songs = flowerList();
            // The first page holds ten rows.
            rows(songs, 10);
            // A second presenter attached to the home fragment fetches banners, and the poll waits
            // until its banner reply has been cached.
            HomePresenter banners = new HomePresenter();
            banners.attachModelView(new BaseModel(), home(main));
            banners.getRecommendBanners();
            TestHost.waitFor("banner reply", () -> banners.loadCacheDataForHome("banners"));
            TestHost.idle();
            // Laying the list out again lets it ask for the next page. Sixteen rows means the
            // banner reply did not stop paging: the six 花儿 songs plus the ten copies.
            rows(draw(songs), 16);
        } finally {
            restore.run();
        }
    }

    @Test
    public void tibetanSongTabsPageOn() throws Exception {
        // Copies song 101 ten times for the 藏族 lists.
        Runnable restore = moreSongs(101, 10);
        try {
            main = TestHost.startMain();
            RecyclerView songs = list(SongFragment.class);
            rows(songs, 10);
            // Laying out the first ten rows lets each list load its second page, reaching the six
            // songs plus ten copies.
            rows(draw(songs), 16);
            showTab(1);
            RecyclerView news = list(NewSongFragment.class);
            rows(news, 10);
            rows(draw(news), 16);
        } finally {
            restore.run();
        }
    }
}
