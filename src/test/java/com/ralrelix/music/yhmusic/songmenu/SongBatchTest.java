/*
 * Tests batch work on a menu's songs in the manage screen, after selecting every song there.
 * First, all four songs of a square menu are played and added to a new menu created from the
 * collection dialog. Then that menu is opened from 我的 and all its songs are deleted in one batch.
 * CountAtDelete reads the menu's stored song count when DELETE_MENU_MUSIC is announced, which
 * shows whether the database changed before the event went out.
 */
package com.ralrelix.music.yhmusic.songmenu;

import static org.junit.Assert.*;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.main.my.MyMusicFragment;
import com.ralrelix.music.yhmusic.manager.ManageActivity;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusListObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SongBatchTest extends AppTest {

    /** The menu's stored song count at the moment DELETE_MENU_MUSIC is announced. */
    public static class CountAtDelete {
        final int menuId;
        /**
         * Stays null until the event arrives, so a null count means nothing has been announced
         * yet.
         */
        Integer count;

        CountAtDelete(int menuId) {
            this.menuId = menuId;
        }

        @Subscribe(tags = {@Tag("DELETE_MENU_MUSIC")}, thread = EventThread.MAIN_THREAD)
        public void onDelete(RxbusListObject ids) {
            // The count is read synchronously inside the handler, so it reflects the database at
            // the moment of announcement rather than later.
            count = DataBaseAccessor.getInstance().getMenuByIdSyn(menuId).getSongnum();
        }
    }

    /** The list's manage button: ManageActivity with every song selected. */
    private ManageActivity manageAll(SongMenuActivity menu, int songs) {
        RecyclerView list = Ui.songs(menu);
        // The manage button sits on row 0, so the list is expected to hold one row more than there
        // are songs.
        Ui.rows(list, songs + 1);
        Ui.click(Ui.row(list, 0).findViewById(R.id.iv_manager));
        ManageActivity manage = TestHost.next(menu, ManageActivity.class);
        // The manage screen must list exactly the songs, without the extra row.
        assertEquals(songs, ((RecyclerView) manage.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Ui.click(manage.findViewById(R.id.tv_right));
        return manage;
    }

    @Test
    public void batchAddToNewMenuThenDeleteThemAll() {
        MainActivity main = Ui.start();
        TestHost.login("13800000000", "123456");
        // 高原经典's four songs, all added to a menu created from the collection dialog
        ManageActivity manage = manageAll(Ui.openSquareMenu(main, 3), 4);
        Ui.click(manage.findViewById(R.id.play));
        assertEquals(4, Ui.service.getPlayList().size());
        Ui.click(manage.findViewById(R.id.add_to));
        DialogFragment collect = (DialogFragment) manage.getSupportFragmentManager().findFragmentByTag("CollectionDialog");
        RecyclerView mine = collect.getView().findViewById(R.id.recyclerView);
        // The collection dialog is waited on for two rows. Tapping the first child of row 0 starts
        // a new menu, whose name is then typed into the latest dialog.
        Ui.rows(mine, 2);
        Ui.click(((android.view.ViewGroup) Ui.row(mine, 0)).getChildAt(0));
        // The nanoTime suffix, e.g. 批量48213, keeps this menu apart from stored menus of other runs
        // that match by name.
        String name = "批量" + System.nanoTime() % 100000;
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText(name);
        Ui.confirm();
        TestHost.waitFor("menu kept", () -> DataBaseAccessor.getInstance().getAllMenuSyn().stream().anyMatch(m -> name.equals(m.getName())));
        // open it from 我的 and delete its songs in one batch
        main.findViewById(R.id.bar_my).performClick();
        RecyclerView my = Ui.fragment(main, MyMusicFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
        // The row can show the new menu before the songs' count reaches it.
        TestHost.waitFor("my menu with its 4 songs", () -> name.equals(Ui.textAt(my, 3, R.id.menu_name))
                && "4首".equals(Ui.textAt(my, 3, R.id.song_sum)));
        Ui.click(Ui.row(my, 3));
        SongMenuActivity menu = TestHost.next(main, SongMenuActivity.class);
        manage = manageAll(menu, 4);
        // The menu's id is looked up to tell the subscriber which stored row to read.
        MenuDBEntity kept = DataBaseAccessor.getInstance().getAllMenuSyn().stream().filter(m -> name.equals(m.getName())).findFirst().get();
        CountAtDelete announced = new CountAtDelete(kept.getMenuId());
        // Registered only after the manage screen is open and before delete, so only this batch's
        // event is counted.
        RxBus.get().register(announced);
        Ui.click(manage.findViewById(R.id.delete));
        Ui.confirm();
        TestHost.waitFor("deleted", () -> announced.count != null);
        // Unregistered at once, because the global bus would otherwise keep calling this
        // subscriber in later tests.
        RxBus.get().unregister(announced);
        // A count of 0 at announcement means the deletion was stored before DELETE_MENU_MUSIC was
        // posted.
        assertEquals(0, (int) announced.count);
        TestHost.waitFor("my tab follows", () -> "0首".equals(Ui.textAt(my, 3, R.id.song_sum)));
        // Two rows or fewer means the reloaded menu no longer lists the four deleted songs.
        TestHost.waitFor("menu list reloaded", () -> Ui.songList(menu) != null && Ui.songList(menu).getAdapter().getItemCount() <= 2);
    }
}
