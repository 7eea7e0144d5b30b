/*
 * Each test starts from a fresh fake phone holding three songs. Two are by 卓玛, on album 高原, in
 * Music/A; one is by 马五, on 花儿, in Music/B. LocalSteps' media store and its scanner shadow,
 * applied through @Config, serve them to the app. openLocal enters the local screen through 我的,
 * and page switches tabs by their labels. The tests count rows per tab, play songs through the
 * bound PlayService and delete songs from the manage screen or the more sheet. They also add
 * scanned songs to a logged-in user's first menu and check the database.
 */
package com.ralrelix.music.yhmusic.localmusic;

import static com.ralrelix.music.yhmusic.localmusic.LocalSteps.*;
import static org.junit.Assert.*;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.localmusic.view.LocalMusicDialog;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.SongUtil;
import com.ralrelix.music.yhmusic.localmusic.view.LocalActivity;
import com.ralrelix.music.yhmusic.localmusic.view.LocalAlbumbFragment;
import com.ralrelix.music.yhmusic.localmusic.view.LocalFileFragment;
import com.ralrelix.music.yhmusic.localmusic.view.LocalManageActivity;
import com.ralrelix.music.yhmusic.localmusic.view.LocalMusicFragment;
import com.ralrelix.music.yhmusic.localmusic.view.LocalSingerActivity;
import com.ralrelix.music.yhmusic.localmusic.view.LocalSingerFragment;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.service.PlayService;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Local music from 我的's 本地: the phone's songs by song, singer, album and folder; play; manage; delete. */
@Config(shadows = LocalSteps.ScannerShadow.class)
public class LocalMusicTest extends AppTest {

    /**
     * The song files are kept so tests can check whether a delete removed them from disk.
     */
    private File a;
    private File b;
    private File c;
    /**
     * Kept from openLocal so a test can later read the main screen's views, as the song count
     * check does.
     */
    private MainActivity main;

    @Before
    public void phone() throws Exception {
        // This must run before addSong, because it clears the shared media store rows; songs added
        // first would be wiped.
        freshProcess();
        a = addSong(101, "雪山", "卓玛", 1, "高原", 11, "Music/A");
        b = addSong(102, "草原", "卓玛", 1, "高原", 11, "Music/A");
        c = addSong(103, "河州", "马五", 2, "花儿", 12, "Music/B");
    }

    private LocalActivity openLocal() {
        main = TestHost.startMain();
        openMy(main, "本地歌曲");
        LocalActivity local = TestHost.next(main, LocalActivity.class);
        ViewPager pager = local.findViewById(R.id.viewpager);
        // This polls until the pager has an adapter, so the tab fragments exist before page()
        // looks for them.
        TestHost.waitFor("the scanned tabs", () -> pager.getAdapter() != null);
        return local;
    }

    /**
     * The fragment class picks the tab label to tap, and any class not named falls through to 文件夹.
     * After tapping, it returns the view of the first attached fragment of that type. It throws if
     * none is attached.
     */
    private View page(LocalActivity local, Class<? extends Fragment> type) {
        tap(local.getWindow().getDecorView(), type == LocalMusicFragment.class ? "单曲" : type == LocalSingerFragment.class ? "歌手"
                : type == LocalAlbumbFragment.class ? "专辑" : "文件夹");
        // Lets the tab switch and any fragment creation finish before the fragment manager is
        // searched.
        TestHost.idle();
        for (Fragment f : local.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void firstOpenShowsTheScanBySongSingerAlbumFolderAndATapPlays() {
        LocalActivity local = openLocal();
        // The counts follow from the three songs: 3 songs, 2 singers (卓玛, 马五), 2 albums (高原, 花儿)
        // and 2 folders (Music/A, Music/B).
        assertEquals(3, rows(page(local, LocalMusicFragment.class), R.id.recommend_music_recyclerview));
        assertEquals(2, rows(page(local, LocalSingerFragment.class), R.id.recommend_music_recyclerview));
        assertEquals(2, rows(page(local, LocalAlbumbFragment.class), R.id.recommend_music_recyclerview));
        assertEquals(2, rows(page(local, LocalFileFragment.class), R.id.recommend_music_recyclerview));
        // The scan result reaches the database asynchronously, so the test waits for the last
        // song's id before checking the main screen.
        TestHost.waitFor("the scan saved", () -> DataBaseAccessor.getInstance().isExistSongDBId(103));
        // The main screen shows the local song count as the text "3".
        assertNotNull(find(main.getWindow().getDecorView(), "3"));

        // Tapping the 河州 row plays it, so the service's current file must be c.
        tap(page(local, LocalMusicFragment.class), "河州");
        PlayService service = service();
        TestHost.waitFor("playing", service::isPlaying);
        assertEquals(c.getPath(), service.getPlayingMusic().getFilePath());
    }

    @Test
    public void singersSongsPlayAllThenManagePlayNextAndDeleteDropsTheEmptiedFolder() {
        LocalActivity local = openLocal();
        // 卓玛 is tapped on the singer tab, and her songs open in a separate activity.
        tap(page(local, LocalSingerFragment.class), "卓玛");
        LocalSingerActivity singer = TestHost.next(local, LocalSingerActivity.class);
        assertEquals(2, rows(singer.findViewById(R.id.FrameLayout), R.id.recommend_music_recyclerview));
        PlayService service = service();
        // Play-all queues only this singer's two songs, so the playlist holds 2.
        singer.findViewById(R.id.play_layout).performClick();
        TestHost.waitFor("playing all", service::isPlaying);
        assertEquals(2, service.getPlayList().size());

        singer.findViewById(R.id.iv_manager).performClick();
        LocalManageActivity manage = TestHost.next(singer, LocalManageActivity.class);
        tap(manage.getWindow().getDecorView(), "全选");
        manage.findViewById(R.id.delete).performClick();
        TestHost.idle();
        // Select-all and delete removes both of 卓玛's files from disk. It also removes their media
        // store rows, leaving only c's.
        assertFalse(a.exists() || b.exists());
        assertEquals(1, mediaRows());
        assertEquals(0, rows(manage.getWindow().getDecorView(), R.id.recyclerView));
        // With Music/A emptied, the singer and folder tabs each drop from 2 rows to 1.
        assertEquals(1, rows(page(local, LocalSingerFragment.class), R.id.recommend_music_recyclerview));
        assertEquals(1, rows(page(local, LocalFileFragment.class), R.id.recommend_music_recyclerview));
    }

    @Test
    public void moreSheetPlaysNextThenDeletesTheSong() {
        LocalActivity local = openLocal();
        PlayService service = service();
        tapInRow(page(local, LocalMusicFragment.class), "河州", R.id.playlist_more);
        TestHost.idle();
        // 下一首 on c puts it first in the service's playlist.
        tap(sheet(local), "下一首");
        TestHost.idle();
        assertEquals(c.getPath(), service.getPlayList().get(0).getFilePath());

        tapInRow(page(local, LocalMusicFragment.class), "河州", R.id.playlist_more);
        TestHost.idle();
        tap(sheet(local), "删除");
        // Deleting asks for confirmation; after confirming, c is gone from disk. Its row and its
        // now-empty Music/B folder also leave the tabs, leaving 2 songs and 1 folder.
        confirm();
        assertFalse(c.exists());
        assertEquals(2, rows(page(local, LocalMusicFragment.class), R.id.recommend_music_recyclerview));
        assertEquals(1, rows(page(local, LocalFileFragment.class), R.id.recommend_music_recyclerview));
    }

    /**
     * Finds the more sheet by the tag it is shown under and returns its dialog window's root view.
     * This only works while the sheet is showing.
     */
    private View sheet(LocalActivity local) {
        DialogFragment d = (DialogFragment) local.getSupportFragmentManager().findFragmentByTag("LocalMusicDialog");
        return d.getDialog().getWindow().getDecorView();
    }
    @Test
    public void moreSheetAddsTheSyncedSongToMyMenu() {
        LocalActivity local = openLocal();
        TestHost.login("13800000000", "123456");
        TestHost.waitFor("the scan saved", () -> DataBaseAccessor.getInstance().isExistSongDBId(103));
        // Menus sync after login, so the first menu's song count is read only once at least one
        // menu exists.
        TestHost.waitFor("my menus", () -> !DataBaseAccessor.getInstance().getAllMenuSyn().isEmpty());
        int before = DataBaseAccessor.getInstance().getAllMenuSyn().get(0).getSongnum();
        addToMyMenu(local, "河州", 103);
        // Adding 河州 must raise that first menu's count by exactly one.
        assertEquals(before + 1, DataBaseAccessor.getInstance().getAllMenuSyn().get(0).getSongnum());
    }

    /** The more sheet's 添加到 puts a synced local song in my first menu. */
    private void addToMyMenu(LocalActivity local, String title, int songId) {
        // The steps are: open 添加到 from the song's more sheet, pick row 1 in the collection
        // dialog's list, then wait until the first menu's parsed song ids contain songId.
        tapInRow(page(local, LocalMusicFragment.class), title, R.id.playlist_more);
        TestHost.idle();
        tap(sheet(local), "添加到");
        TestHost.idle();
        DialogFragment collect = (DialogFragment) local.getSupportFragmentManager().findFragmentByTag("CollectionDialog");
        android.support.v7.widget.RecyclerView mine = collect.getView().findViewById(R.id.recyclerView);
        com.ralrelix.music.yhmusic.songmenu.Ui.rows(mine, 2);
        com.ralrelix.music.yhmusic.songmenu.Ui.click(com.ralrelix.music.yhmusic.songmenu.Ui.row(mine, 1));
        TestHost.waitFor("added", () -> DataBaseAccessor.getInstance().getAllMenuSyn().stream().findFirst()
                .map(m -> SongUtil.getSongIdList(m.getSongIds()).contains(songId)).orElse(false));
    }

    @Test
    public void deletingASongFromMyMenuKeepsASongWhoseIdHoldsItsDigits() throws Exception {
        // Song 1031's id begins with the digits of 103. A delete that matched on text instead of
        // on whole ids could take both.
        addSong(1031, "玛曲", "马五", 2, "花儿", 12, "Music/B");
        LocalActivity local = openLocal();
        TestHost.login("13800000000", "123456");
        TestHost.waitFor("the scan saved", () -> DataBaseAccessor.getInstance().isExistSongDBId(1031));
        addToMyMenu(local, "玛曲", 1031);
        addToMyMenu(local, "河州", 103);
        int menuId = DataBaseAccessor.getInstance().getAllMenuSyn().get(0).getMenuId();
        // Takes 河州's Music object from the scan cache by its id, 103, to hand to the sheet
        // directly.
        Music song = CacheManager.getInstance().getScanMusic().stream().filter(m -> m.getSongId() == 103).findFirst().get();
        // The menu's song list hands a synced local song to this sheet (type 13).
        LocalMusicDialog.newInstance(song, 13, String.valueOf(menuId)).show(local.getSupportFragmentManager(), "LocalMusicDialog");
        TestHost.idle();
        tap(sheet(local), "删除");
        confirm();
        // After deleting 103, the menu's parsed id list must lose 103 but still hold 1031.
        List<Integer> ids = SongUtil.getSongIdList(DataBaseAccessor.getInstance().getMenuByIdSyn(menuId).getSongIds());
        assertFalse(ids.contains(103));
        assertTrue(ids.contains(1031));
    }
}
