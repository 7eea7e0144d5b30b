/*
 * Drives the 我的 tab of the main screen through its header slots and its menu list, both as a
 * visitor and as a logged-in user. Each test sets main, selects the tab with list(), and reads the
 * list back through rows() as one semicolon-joined string, so assertions compare plain text such
 * as a group title followed by a menu name and song count. The main field must be set before
 * list() or slot() run, since both read it. Server state is checked through the local database
 * and, for collecting, through a blocking web-service call reached by reflection.
 */
package com.ralrelix.music.yhmusic.main.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.main.BoughtMusicActivity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.songmenu.MenuManagerActivity;
import com.ralrelix.music.yhmusic.songmenu.SongMenuActivity;
import com.ralrelix.music.yhmusic.songmenu.Ui;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyMusicTest extends AppTest {

    /**
     * Set at the start of every test; list() clicks the tab on it, and the tests read started
     * intents from it.
     */
    private MainActivity main;

    private RecyclerView list() {
        // Clicking the tab and idling lets the fragment attach, so its view exists before it is
        // searched below.
        main.findViewById(R.id.bar_my).performClick();
        TestHost.idle();
        return Ui.fragment(main, MyMusicFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
    }

    /** The header slot (0 本地 .. 5 已购) of the 我的 tab. */
    private View slot(RecyclerView list, int i) {
        // Row 0 of the list holds a nested list of header slots, and the slot index is shifted by
        // one: slot 0 is nested row 1 and slot 5 is nested row 6.
        return Ui.row(Ui.row(list, 0).findViewById(R.id.recommend_music_recyclerview), i + 1);
    }

    /** Row texts of the menu list: group titles and menu names. */
    private String rows(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        // Starts at row 1, skipping the header row, and stops at the adapter's count or at the
        // first row for which no view comes back; a null adapter gives an empty string.
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View r = Ui.shown(list, i);
            if (r == null) {
                break;
            }
            // A row with an expand_title view is a group title and adds that title alone; any
            // other row adds menu name, a space and song count, so 我喜欢的 with 0首 gives "我喜欢的 0首;".
            b.append(r.findViewById(R.id.expand_title) != null ? Ui.text(r, R.id.expand_title)
                    : Ui.text(r, R.id.menu_name) + " " + Ui.text(r, R.id.song_sum)).append(';');
        }
        return b.toString();
    }

    @Test
    public void visitorSeesLikedMenuAndIsAskedToLogIn() {
        main = Ui.start();
        RecyclerView list = list();
        // As a visitor the list holds exactly the created-menus group with a count of 0 and the
        // liked menu with no songs.
        assertEquals("我创建的歌单(0);我喜欢的 0首;", rows(list));
        String[] names = {"本地歌曲", "下载管理", "最近播放", "我的收藏", "我的电台", "已购歌曲"};
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], Ui.text(slot(list, i), R.id.fragment_my_header_title));
        }
        // Slots 3 to 5 need a login, so each click must start the login screen; the intent is then
        // taken off the queue so the next iteration does not read this same one again.
        for (int i = 3; i < 6; i++) {
            Ui.click(slot(list, i));
            assertEquals("LoginRegisterActivity", Ui.started(main));
            shadowOf(main).getNextStartedActivity();
        }
    }

    @Test
    public void userMenusComeFromServerAndOpen() {
        main = Ui.startUser();
        RecyclerView list = list();
        // The menus come from the server, so the test waits for the liked menu before asserting
        // the exact prefix.
        TestHost.waitFor("menus", () -> rows(list).contains("我喜欢的音乐"));
        assertTrue(rows(list), rows(list).startsWith("我创建的歌单(1);我喜欢的音乐 "));
        // The first menu held in the local database must be the liked menu, so the server's list
        // was stored and not only shown.
        MenuDBEntity kept = DataBaseAccessor.getInstance().getAllMenuSyn().get(0);
        assertEquals("我喜欢的音乐", kept.getName());
        // Row 2 is the liked menu under the group title at row 1; peek rather than get leaves the
        // intent queued for TestHost.next below.
        Ui.click(Ui.row(list, 2));
        Intent open = shadowOf(main).peekNextStartedActivity();
        assertEquals(Music.Type.LOCAL, open.getSerializableExtra("type"));
        assertTrue(open.getBooleanExtra("like", false));
        SongMenuActivity menu = TestHost.next(main, SongMenuActivity.class);
        TestHost.waitFor("songs", () -> Ui.find(menu, com.ralrelix.music.yhmusic.music.list.MusicListFragment.class) != null);
    }

    @Test
    public void userHeaderOpensBoughtSongs() {
        main = Ui.startUser();
        RecyclerView list = list();
        // Slot 5 is 已购歌曲; for a logged-in user it opens the bought-songs screen instead of the
        // login screen.
        Ui.click(slot(list, 5));
        BoughtMusicActivity bought = TestHost.next(main, BoughtMusicActivity.class);
        // the preset account has bought nothing (no payment completes): the list shows its empty view
        RecyclerView songs = Ui.songs(bought);
        assertEquals("暂无数据", Ui.text(Ui.row(songs, 0), 0));
    }

    @Test
    public void createThenDeleteMenu() {
        main = Ui.startUser();
        RecyclerView list = list();
        TestHost.waitFor("menus", () -> rows(list).contains("我喜欢的音乐"));
        // The suffix is nanoTime modulo 100000, a value from 0 to 99999, so a menu left on the
        // server by an earlier run is unlikely to share the name.
        String name = "新歌单" + System.nanoTime() % 100000;
        // The expand_menu button on the group title at row 1 opens a sheet whose choice 0 creates
        // a menu and whose choice 1 opens the menu manager.
        Ui.click(Ui.row(list, 1).findViewById(R.id.expand_menu));
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView choices = sheet.findViewById(R.id.recyclerView);
        assertEquals("创建新歌单", Ui.text(Ui.row(choices, 0), R.id.fragment_my_header_title));
        Ui.click(Ui.row(choices, 0));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editText)).setText(name);
        Ui.confirm();
        TestHost.waitFor("created", () -> rows(list).contains(name));
        // The group count rises from 1 to 2: the liked menu plus the new one.
        assertTrue(rows(list), rows(list).startsWith("我创建的歌单(2);"));
        // manage: select all created menus (the liked one is not among them) and delete
        Ui.click(Ui.row(list, 1).findViewById(R.id.expand_menu));
        Ui.click(Ui.row(ShadowDialog.getLatestDialog().<RecyclerView>findViewById(R.id.recyclerView), 1));
        MenuManagerActivity manage = TestHost.next(main, MenuManagerActivity.class);
        RecyclerView menus = manage.findViewById(R.id.recyclerView);
        // The new menu is the manager's row 0.
        assertEquals(name, Ui.text(Ui.row(menus, 0), R.id.menu_name));
        shadowOf(manage).clickMenuItem(R.id.menu_all);
        Ui.click(manage.findViewById(R.id.delete));
        // Deletion is checked twice: the manager's list must empty, then the 我的 list must drop the
        // name and return to a count of 1.
        TestHost.waitFor("deleted", () -> menus.getAdapter().getItemCount() == 0);
        TestHost.waitFor("list updated", () -> !rows(list).contains(name));
        assertTrue(rows(list).startsWith("我创建的歌单(1);我喜欢的音乐 "));
    }
    @Test
    public void collectAndUncollectMenuFromItsScreen() {
        main = Ui.startUser();
        RecyclerView list = list();
        TestHost.waitFor("menus", () -> rows(list).contains("我喜欢的音乐"));
        SongMenuActivity menu = Ui.openSquareMenu(main, 3);
        // A non-empty author name shows the menu's details have loaded before collect is tapped.
        TestHost.waitFor("menu", () -> !Ui.text(menu.getWindow().getDecorView(), R.id.author_name).isEmpty());
        // The same button toggles: the first tap collects and the second uncollects, each checked
        // both in the 我的 list and on the server.
        Ui.click(menu.findViewById(R.id.menu_collect));
        TestHost.waitFor("collected", () -> rows(list).contains("我收藏的歌单(1);高原经典"));
        assertEquals(1, serverCollects(menu));
        Ui.click(menu.findViewById(R.id.menu_collect));
        TestHost.waitFor("uncollected", () -> !rows(list).contains("高原经典"));
        assertEquals(0, serverCollects(menu));
    }

    /** The collect status the server holds for the user and the menu the screen shows. */
    private int serverCollects(SongMenuActivity menu) {
        try {
            // menuId is private, so reflection reads the id the screen shows; a missing field
            // becomes an AssertionError that fails the test.
            java.lang.reflect.Field f = SongMenuActivity.class.getDeclaredField("menuId");
            f.setAccessible(true);
            // blockingFirst waits for the first response, so the status is read synchronously: 1
            // after collecting and 0 after uncollecting, as asserted above.
            return com.ralrelix.music.yhmusic.network.NetworkManager.getWebService().getSongMenuInfo(f.getInt(menu)).blockingFirst().getData().getCollectStatus();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
