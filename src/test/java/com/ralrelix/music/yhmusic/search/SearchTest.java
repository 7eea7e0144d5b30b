/*
 * Drives SearchActivity from the main screen's search icon. It covers live suggestions, results by
 * tab with the key highlighted, rows that open their screens or play, history order and deletion,
 * hot searches, the empty-key prompt, paging, and empty results. The helpers share one pattern:
 * set the text and press the search icon, select a tab by title and wait until its fragment's
 * BaseQuickAdapter holds data, then lay out the list and click the view holder at header count
 * plus data position. open sets the main field, so again can reopen search from the same main
 * screen after a finish.
 */
package com.ralrelix.music.yhmusic.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.album.info.AlbumInfoActivity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.radio.RadioActivity;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.songmenu.SongMenuActivity;
import com.ralrelix.music.yhmusic.video.VideoPlayingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class SearchTest extends AppTest {

    /**
     * Set by open, which must run before again.
     */
    private MainActivity main;

    private SearchActivity open() {
        // The host's media player: every source plays as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        main = TestHost.startMain();
        return again();
    }

    /** Opens search from the main screen's search icon. */
    private SearchActivity again() {
        main.findViewById(R.id.iv_search).performClick();
        return TestHost.next(main, SearchActivity.class);
    }

    /** Types the key and presses the search icon. */
    private static void search(SearchActivity s, String key) {
        ((EditText) s.findViewById(R.id.searchView)).setText(key);
        s.findViewById(R.id.search_image).performClick();
        // idle lets the search request and the resulting view updates run before the caller checks
        // them.
        TestHost.idle();
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recommend_music_recyclerview);
    }

    private static BaseQuickAdapter rows(Fragment f) {
        return (BaseQuickAdapter) list(f).getAdapter();
    }

    /** Selects the tab with that title and waits for its first row. */
    private static Fragment tab(SearchActivity s, String title) {
        TabLayout tabs = s.findViewById(R.id.tabs);
        int i = 0;
        while (!title.equals(tabs.getTabAt(i).getText().toString())) i++;
        tabs.getTabAt(i).select();
        Fragment f = ((FragmentStatePagerAdapter) ((ViewPager) s.findViewById(R.id.viewPager)).getAdapter()).getItem(i);
        TestHost.waitFor(title, () -> f.getView() != null && rows(f) != null && rows(f).getData().size() > 0);
        return f;
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // Measuring with 0 specs (unspecified) and laying out at 480×4000 px makes the list create
        // view holders for its rows. findViewHolderForAdapterPosition needs those holders.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /** Taps the row at that data position, as a user would. */
    private static View tap(Fragment f, int position) {
        // Adapter positions include header views. With one header, data position 0 is adapter
        // position 1.
        View row = laidOut(list(f)).findViewHolderForAdapterPosition(rows(f).getHeaderLayoutCount() + position).itemView;
        row.performClick();
        TestHost.idle();
        return row;
    }

    private static void assertHighlighted(CharSequence text, String key) {
        // Exactly one colour span must exist, covering exactly the key. For "扎西顿珠" with key "扎西"
        // the span would run from 0 to 2.
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(key, text.subSequence(((Spanned) text).getSpanStart(spans[0]), ((Spanned) text).getSpanEnd(spans[0])).toString());
    }

    private static Intent started(SearchActivity s, Class<?> type) {
        // Takes the next recorded intent, so repeated calls see successive launches.
        Intent intent = shadowOf(s).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void suggestionsThenSearchListsHighlightedSongsAndTapPlays() {
        SearchActivity s = open();
        ((EditText) s.findViewById(R.id.searchView)).setText("扎西");
        RecyclerView tips = s.findViewById(R.id.recyclerView);
        TestHost.waitFor("tips", () -> tips.getAdapter() != null && tips.getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, s.findViewById(R.id.brief_search).getVisibility());
        assertTrue(((BaseQuickAdapter) tips.getAdapter()).getData().contains("扎西顿珠"));
        s.findViewById(R.id.search_image).performClick();
        // Pressing search hides the suggestion panel at once.
        assertEquals(View.GONE, s.findViewById(R.id.brief_search).getVisibility());
        Fragment songs = tab(s, "单曲");
        assertEquals(2, rows(songs).getData().size());
        View row = tap(songs, 0);
        assertHighlighted(((TextView) row.findViewById(R.id.playlist_singer)).getText(), "扎西");
        // The bound PlayService must be playing the song of the tapped first row.
        PlayService service = TestHost.bindPlayService();
        assertEquals(((Music) rows(songs).getData().get(0)).getSongId(), service.getPlayingMusic().getSongId());
    }

    @Test
    public void tabsListTheMatchesAndOpenTheirScreens() {
        SearchActivity s = open();
        search(s, "高原");
        Fragment menus = tab(s, "歌单");
        assertHighlighted(((TextView) tap(menus, 0).findViewById(R.id.album_name)).getText(), "高原");
        assertEquals(((SongMenuList) rows(menus).getData().get(0)).getSongMenuId(), started(s, SongMenuActivity.class).getIntExtra("menuid", 0));
        tap(tab(s, "专辑"), 0);
        // The first album row opens "albumId" 3, and the first radio row opens "radioid" 301.
        assertEquals(3, started(s, AlbumInfoActivity.class).getIntExtra("albumId", 0));
        tap(tab(s, "电台"), 0);
        assertEquals(301, started(s, RadioActivity.class).getIntExtra("radioid", 0));
        tap(tab(s, "MV"), 0);
        // Off Wi-Fi the app asks first; the user goes on.
        TestHost.waitFor("no-Wi-Fi question", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place so TestHost.next can consume it.
        TestHost.waitFor("MV", () -> shadowOf(s).peekNextStartedActivity() != null);
        TestHost.next(s, VideoPlayingActivity.class);
    }

    @Test
    public void singerSearchOpensTheSinger() {
        SearchActivity s = open();
        search(s, "扎西");
        tap(tab(s, "歌手"), 0);
        SingerInfoActivity singer = TestHost.next(s, SingerInfoActivity.class);
        assertEquals(1, singer.getIntent().getIntExtra("singerId", 0));
    }

    @Test
    public void instrumentSearchOpensTheInstrument() {
        SearchActivity s = open();
        search(s, "扎木");
        Fragment instruments = tab(s, "乐器");
        tap(instruments, 0);
        SingerInfoActivity page = TestHost.next(s, SingerInfoActivity.class);
        assertNotNull(page.getIntent().getSerializableExtra("INSTRUMENT"));
    }

    @Test
    public void tuneTabOfHuaerListsSongsOfTheTune() {
        // The type is set before opening search, so the tune search runs against type 1 and lists
        // six songs for the key.
        CacheManager.getInstance().setTypeLangId(1);
        SearchActivity s = open();
        search(s, "令");
        Fragment tunes = tab(s, "曲调");
        assertEquals(6, rows(tunes).getData().size());
        tap(tunes, 0);
        assertEquals(((Music) rows(tunes).getData().get(0)).getSongId(), TestHost.bindPlayService().getPlayingMusic().getSongId());
    }

    private static Fragment history(SearchActivity s) {
        // Finds the history fragment among the activity's fragments and fails with an
        // AssertionError if there is none.
        for (Fragment f : s.getSupportFragmentManager().getFragments()) if (f instanceof SearchFragment) return f;
        throw new AssertionError("no history");
    }

    @Test
    public void historyNewestFirstDeleteOneKeepsOrderClearAllEmpties() {
        SearchActivity s = open();
        for (String key : new String[]{"扎西", "高原", "转山", "格桑"}) search(s, key);
        s.finish();
        Fragment h = history(again());
        // Four searches read back newest first, the reverse of the order they were made in.
        assertEquals(Arrays.asList("格桑", "转山", "高原", "扎西"), rows(h).getData());
        // Deleting row 1 removes "转山" alone and keeps the others in order, both in the list and in
        // Preferences.
        tap(h, 1).findViewById(R.id.delete_history_image).performClick();
        assertEquals(Arrays.asList("格桑", "高原", "扎西"), rows(h).getData());
        assertEquals(Arrays.asList("格桑", "高原", "扎西"), Preferences.getSearchHistory());
        // A key saved directly goes to the front of the stored history.
        Preferences.saveSearchHistory("新");
        assertEquals(Arrays.asList("新", "格桑", "高原", "扎西"), Preferences.getSearchHistory());
        h.getView().findViewById(R.id.clear_history).performClick();
        assertEquals(0, rows(h).getData().size());
        assertTrue(Preferences.getSearchHistory().isEmpty());
    }

    @Test
    public void hotSearchAndHistoryTapsSearchAnEmptyKeyAsks() {
        SearchActivity s = open();
        laidOut(list(history(s)));
        RecyclerView hot = history(s).getView().findViewById(R.id.recyclerView);
        // Waits for exactly four hot searches.
        TestHost.waitFor("hot searches", () -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 4);
        // An empty key only shows a prompt, and the results fragment stays hidden.
        search(s, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertFalse(results(s).isVisible());
        // Tapping a hot search fills the box, runs the search, and records it as the only history
        // entry.
        laidOut(hot).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestHost.idle();
        assertEquals("神山之恋", ((EditText) s.findViewById(R.id.searchView)).getText().toString());
        assertTrue(results(s).isVisible());
        assertEquals(Arrays.asList("神山之恋"), Preferences.getSearchHistory());
        s.finish();
        SearchActivity next = again();
        // Tapping the history entry in a reopened search runs it again and finds one song.
        tap(history(next), 0);
        assertTrue(results(next).isVisible());
        assertEquals(1, rows(tab(next, "单曲")).getData().size());
    }

    private static Fragment results(SearchActivity s) {
        for (Fragment f : s.getSupportFragmentManager().getFragments()) if (f instanceof SearchResultFragment) return f;
        throw new AssertionError("no results");
    }

    @Test
    public void resultsPagePastTheFirstPage() {
        CacheManager.getInstance().setTypeLangId(1);
        SearchActivity s = open();
        // A smaller page than the catalogue's few matches, so that "花" spans two pages.
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) s.findViewById(R.id.viewPager)).getAdapter();
        // Each page fragment's mPageSize is set to 2 before searching, so the first request
        // fetches two rows.
        for (int i = 0; i < pages.getCount(); i++) ReflectionHelpers.setField(pages.getItem(i), "mPageSize", 2);
        search(s, "花");
        for (String title : new String[]{"单曲", "专辑", "歌单"}) {
            Fragment f = tab(s, title);
            laidOut(list(f));
            // Laying out the list lets the adapter load its next page. Three rows means one more
            // row was appended to the first two.
            TestHost.waitFor(title + " page 2", () -> rows(f).getData().size() == 3);
        }
    }

    @Test
    public void searchMatchingTheQueueOrNothingStillShowsTheResults() {
        SearchActivity s = open();
        search(s, "扎西");
        Fragment songs = tab(s, "单曲");
        // Nothing found while the queue is empty: both lists are empty.
        search(s, "无此歌");
        // Each search replaces the previous rows, so a search with no matches empties the song
        // list even after a search that had two rows.
        TestHost.waitFor("no songs", () -> rows(songs).getData().isEmpty());
        search(s, "扎西");
        TestHost.waitFor("songs", () -> rows(songs).getData().size() == 2);
        // Tapping a song puts the matches in the queue before the searches that follow.
        tap(songs, 0);
        search(s, "无此歌");
        TestHost.waitFor("no songs", () -> rows(songs).getData().isEmpty());
        // The same two songs as the queue now holds.
        search(s, "顿珠");
        TestHost.waitFor("the queued songs", () -> rows(songs).getData().size() == 2);
    }
}
