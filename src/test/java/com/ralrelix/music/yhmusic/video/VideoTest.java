/*
 * Robolectric tests of the MV screens: the library's class tabs, the player's like, collect and
 * comment controls, the MV tabs of a singer's and an instrument's page, and the player's jump to
 * the playing song. Most tests open the library from the main screen with MvSteps.library, load a
 * tab's list with MvSteps.page and start the player on one row with MvSteps.play. Asynchronous
 * results are awaited with TestHost.waitFor on a condition before anything is asserted. The
 * expected names and ids, such as 神山之恋 with id 201, are fixed data that the tests rely on.
 */
package com.ralrelix.music.yhmusic.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.comment.CommentListActivity;
import com.ralrelix.music.yhmusic.comment.CommentSection;
import com.ralrelix.music.yhmusic.instrument.InstrumentActivity;
import com.ralrelix.music.yhmusic.music.PlayHost;
import com.ralrelix.music.yhmusic.music.PlayingActivity;
import com.ralrelix.music.yhmusic.singer.SingerActivity;
import com.ralrelix.music.yhmusic.singer.SingerTest;
import com.ralrelix.music.yhmusic.singer.Ui;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.video.list.MvFragment;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.utils.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

public class VideoTest extends AppTest {

    /**
     * Set by watch() and by the tests that open the library; the like-and-collect test reads it
     * again after the player opened to check the tabs' own rows.
     */
    private VideoActivity library;

    /**
     * Movie names of the list's MVs in row order joined by commas, e.g. "圣湖月光（现场）,神山之恋" for two
     * rows.
     */
    private static String names(RecyclerView list) {
        return MvSteps.mvs(list).stream().map(MvsInfo::getMovieName).collect(Collectors.joining(","));
    }

    /** Logged in, the library's 全部 tab loaded, then an MV of another tab playing. */
    private VideoPlayingActivity watch(int tab) {
        MainActivity main = TestHost.startMain();
        MvSteps.login();
        library = MvSteps.library(main);
        MvSteps.page(library, 0);
        return MvSteps.play(library, MvSteps.page(library, tab), 0);
    }

    /**
     * Resource id the ImageView's drawable was created from, read through its Robolectric shadow,
     * so icons can be compared with ids such as R.mipmap.mv_like_t.
     */
    private static int icon(View activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Parses the like counter of the player; a text that is not an integer throws
     * NumberFormatException.
     */
    private static int likes(VideoPlayingActivity player) {
        return Integer.parseInt(((TextView) player.findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void libraryShowsEachClassAsATabListingItsMvs() {
        library = MvSteps.library(TestHost.startMain());
        // Four tabs: tab 0 (全部) holds three MVs, and tabs 1 and 2 hold one each.
        assertEquals(4, ((ViewPager) library.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(3, MvSteps.mvs(MvSteps.page(library, 0)).size());
        assertEquals("神山之恋", names(MvSteps.page(library, 1)));
        assertEquals("格桑花开（舞蹈版）", names(MvSteps.page(library, 2)));
    }

    @Test
    public void mvFromTheLibraryPlaysItsServerAddress() {
        library = MvSteps.library(TestHost.startMain());
        VideoPlayingActivity player = MvSteps.play(library, MvSteps.page(library, 1), 0);
        assertTrue(player.getIntent().getStringExtra(VideoPlayingActivity.VIDEO_URL).endsWith("/media/movie/201.wav"));
        assertEquals("神山之恋", ((TextView) player.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void likeAndCollectChangeTheScreenAndTheMvsOwnRows() {
        VideoPlayingActivity player = watch(1);
        View screen = player.getWindow().getDecorView();
        int before = likes(player);
        player.findViewById(R.id.rl_like).performClick();
        TestHost.waitFor("liked", () -> likes(player) != before);
        // The expected direction follows the icon, so the test passes whether or not the MV began
        // liked: with before = 5, a liked icon needs 6 and an unliked one needs 4.
        assertEquals(icon(screen, R.id.iv_like) == R.mipmap.mv_like_t ? before + 1 : before - 1, likes(player));
        player.findViewById(R.id.rl_like).performClick();
        // The second click reverts the first, so the count must come back to before.
        TestHost.waitFor("like undone", () -> likes(player) == before);

        int collected = icon(screen, R.id.iv_collection);
        player.findViewById(R.id.rl_collection).performClick();
        TestHost.waitFor("collected", () -> icon(screen, R.id.iv_collection) != collected);
        // 1 if the collect icon now shows the collected state, else 0.
        int status = icon(screen, R.id.iv_collection) == R.mipmap.mv_collection_t ? 1 : 0;
        List<MvsInfo> all = MvSteps.mvs(MvSteps.page(library, 0));
        // The 全部 tab lists 205, 202 and 201 in that order, so the played MV 201 is its third row
        // and must carry the new collect status.
        assertEquals("205,202,201", all.stream().map(m -> "" + m.getMovieId()).collect(Collectors.joining(",")));
        assertEquals(status, all.get(2).getCollectStatus());
        assertEquals(1, all.get(0).getItemType());
        // The same status must appear on tab 1's row too, so the change reaches both lists that
        // hold this MV.
        assertEquals(status, MvSteps.mvs(MvSteps.page(library, 1)).get(0).getCollectStatus());
    }

    @Test
    public void likeAndCollectRefusedByTheServerLeaveTheScreen() {
        VideoPlayingActivity player = watch(2);
        View screen = player.getWindow().getDecorView();
        int before = likes(player), likeIcon = icon(screen, R.id.iv_like), collectIcon = icon(screen, R.id.iv_collection);
        // With this login SN the server refuses both actions, and each refusal must show the toast
        // 请先登录.
        Preferences.setLoginSN("expired");
        player.findViewById(R.id.rl_like).performClick();
        TestHost.waitFor("like refused", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so that the second wait cannot be met by the toast of the refused like.
        ShadowToast.reset();
        player.findViewById(R.id.rl_collection).performClick();
        TestHost.waitFor("collect refused", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals the count and both icons must be unchanged.
        assertEquals(before, likes(player));
        assertEquals(likeIcon, icon(screen, R.id.iv_like));
        assertEquals(collectIcon, icon(screen, R.id.iv_collection));
    }

    @Test
    public void commentWithAnEmojiFromThePanelShowsUnderTheMv() {
        VideoPlayingActivity player = watch(2);
        player.findViewById(R.id.emoji).performClick();
        TestHost.idle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.fl_emogi).getVisibility());
        // The emoji panel must be the fragment held in the player's private expressionShowFragment
        // field, read by reflection.
        assertSame(ReflectionHelpers.getField(player, "expressionShowFragment"),
                player.getSupportFragmentManager().findFragmentById(R.id.fl_emogi));
        GridView grid = MvSteps.find(player.findViewById(R.id.fl_emogi), GridView.class);
        // Tapping the first cell inserts the tag [jx]emoji_1[/jx] into the comment field, as
        // asserted below.
        grid.performItemClick(null, 0, 0);
        EditText edit = player.findViewById(R.id.edit_comment);
        // The nanoTime suffix makes the content unique, so the wait below can only match the
        // comment this run sent.
        edit.append("好看" + System.nanoTime());
        String content = edit.getText().toString();
        assertTrue(content.startsWith("[jx]emoji_1[/jx]好看"));
        player.findViewById(R.id.send).performClick();
        RecyclerView comments = player.findViewById(R.id.recyclerView);
        // Header rows are skipped; the comment counts as shown when a data row carries exactly the
        // sent content.
        TestHost.waitFor("the new comment", () -> MvSteps.<CommentSection>data(comments).stream()
                .anyMatch(c -> !c.isHeader && content.equals(c.t.getContent())));
        // Sending clears the input field.
        assertEquals("", edit.getText().toString());
    }

    /** The MV tab of a singer's or an instrument's page, loaded. */
    private static RecyclerView mvTab(SingerInfoActivity page) {
        // Waits for the tabs, checks that tab 2 is the one titled MV(…), switches to it and waits
        // until its MvFragment list holds rows.
        ViewPager pager = page.findViewById(R.id.viewpager);
        TestHost.waitFor("the page's tabs", () -> pager.getAdapter() != null);
        assertEquals("MV(", pager.getAdapter().getPageTitle(2).toString().substring(0, 3));
        pager.setCurrentItem(2);
        TestHost.idle();
        RecyclerView list = Ui.fragment(page, MvFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
        TestHost.waitFor("the MV tab", () -> !MvSteps.mvs(list).isEmpty());
        return list;
    }

    @Test
    public void singersMvTabListsItsMvsWhichPlay() {
        SingerActivity singers = Ui.fromHome(R.id.singer_tibetan, SingerActivity.class);
        SingerInfoActivity page = SingerTest.openSinger(singers, "扎西顿珠");
        RecyclerView list = mvTab(page);
        // 扎西顿珠's MV tab holds only 神山之恋, which plays the same server file as in the library.
        assertEquals("神山之恋", names(list));
        VideoPlayingActivity player = MvSteps.play(page, list, 0);
        assertTrue(player.getIntent().getStringExtra(VideoPlayingActivity.VIDEO_URL).endsWith("/media/movie/201.wav"));
    }

    @Test
    public void commentOnAnMvOfAListOpensItsComments() {
        library = MvSteps.library(TestHost.startMain());
        RecyclerView list = MvSteps.page(library, 1);
        // The comment button on tab 1's first row must open CommentListActivity for id 201 with
        // comment type "movie", which then loads at least one row.
        MvSteps.row(list, 0).findViewById(R.id.mv_comment).performClick();
        CommentListActivity comments = TestHost.next(library, CommentListActivity.class);
        assertEquals(201, comments.getIntent().getIntExtra("id", 0));
        assertEquals("movie", comments.getIntent().getStringExtra("commentType"));
        RecyclerView rows = comments.findViewById(R.id.recyclerView);
        TestHost.waitFor("the MV's comments", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void instrumentsMvTabListsTheMvsOfItsSongsWhichPlay() {
        InstrumentActivity instruments = Ui.fromHome(R.id.instrument_tibetan, InstrumentActivity.class);
        RecyclerView grid = instruments.findViewById(R.id.recommend_music_recyclerview);
        // Waits for the instruments grid to hold data before tapping its second cell.
        TestHost.waitFor("instruments", () -> Ui.adapter(grid) != null && !Ui.adapter(grid).getData().isEmpty());
        Ui.tap(grid, 1);
        SingerInfoActivity page = TestHost.next(instruments, SingerInfoActivity.class);
        RecyclerView list = mvTab(page);
        // An instrument's MV tab lists the MVs of its songs; row 1 is 神山之恋, which the player then
        // names.
        assertEquals("圣湖月光（现场）,神山之恋", names(list));
        VideoPlayingActivity player = MvSteps.play(page, list, 1);
        assertEquals("神山之恋", ((TextView) player.findViewById(R.id.name)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h1000dp")
    public void musicJumpOnTheMvPlayerOpensThePlayingSong() {
        MainActivity main = PlayHost.main();
        library = MvSteps.library(main);
        VideoPlayingActivity player = MvSteps.play(library, MvSteps.page(library, 1), 0);
        java.util.ArrayList<View> jump = new java.util.ArrayList<>();
        // Collects the views inside video_player whose text contains 音乐; the first one is the jump
        // to the playing song.
        player.findViewById(R.id.video_player).findViewsWithText(jump, "音乐", View.FIND_VIEWS_WITH_TEXT);
        // With no song queued the jump does nothing.
        jump.get(0).performClick();
        // With no song queued, the jump must start no activity.
        assertNull(shadowOf(player).peekNextStartedActivity());
        // Once PlayHost.tap has started a song, the same jump must open PlayingActivity titled
        // with the service's playing song.
        PlayHost.tap(main, 0);
        jump.get(0).performClick();
        PlayingActivity playing = TestHost.next(player, PlayingActivity.class);
        assertEquals(PlayHost.service.getPlayingMusic().getSongName(),
                ((TextView) playing.findViewById(R.id.title_songName)).getText().toString());
    }
}
