/*
 * Tests editing a menu the user owns: an intro that is too short is refused, labels are capped at
 * three, a cover is picked, cropped and uploaded, a recently played song is added, and the menu is
 * submitted and retracted. ownMenu builds a fresh named menu holding one song and opens it from
 * 我的. custom taps an entry in the menu's more sheet. image writes a small PNG where the gallery or
 * crop would write one. menuImage and submitted read results back from the menu screen.
 */
package com.ralrelix.music.yhmusic.songmenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.main.my.MyMusicFragment;
import com.ralrelix.music.yhmusic.music.list.MusicListFragment;
import com.ralrelix.music.yhmusic.personal.modify.ModifyActivity;
import com.ralrelix.music.yhmusic.personal.modify.ModifySongMenuIntroActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class SongMenuEditTest extends AppTest {

    /**
     * Set by ownMenu, which each test calls first.
     */
    private MainActivity main;

    /** A menu of my own holding one song of 高原经典, created from the song's more sheet; opened from 我的. */
    private SongMenuActivity ownMenu(String name, int playRow) {
        main = Ui.start();
        TestHost.login("13800000000", "123456");
        Ui.click(main.findViewById(R.id.song_flower));
        // Held as a controller because Ui.back takes the controller when leaving this screen.
        org.robolectric.android.controller.ActivityController<SongMenuListActivity> list = Ui.open(main, SongMenuListActivity.class);
        RecyclerView grid = list.get().findViewById(R.id.recommend_music_recyclerview);
        Ui.rows(grid, 4);
        Ui.click(Ui.row(grid, 3));
        org.robolectric.android.controller.ActivityController<SongMenuActivity> open = Ui.open(list.get(), SongMenuActivity.class);
        SongMenuActivity square = open.get();
        RecyclerView songs = Ui.songs(square);
        Ui.rows(songs, 5);
        // Playing a row first puts that song among the recent plays; 0 skips playing.
        if (playRow > 0) {
            Ui.click(Ui.row(songs, playRow));
            TestHost.waitFor("played", () -> Ui.service.isPlaying());
        }
        Ui.click(Ui.row(songs, 1).findViewById(R.id.playlist_more));
        DialogFragment more = (DialogFragment) square.getSupportFragmentManager().findFragmentByTag("MoreDialog");
        Ui.click(Ui.row(more.getView().findViewById(R.id.new_more_recyclerView), 0));
        DialogFragment collect = (DialogFragment) square.getSupportFragmentManager().findFragmentByTag("CollectionDialog");
        RecyclerView mine = collect.getView().findViewById(R.id.recyclerView);
        Ui.rows(mine, 2);
        // The first child of the collection dialog's row 0 starts a new menu. Its name is typed
        // into the dialog that opens.
        Ui.click(((ViewGroup) Ui.row(mine, 0)).getChildAt(0));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText(name);
        Ui.confirm();
        // Waits until the database holds the menu under this name with exactly one song.
        TestHost.waitFor("created", () -> com.ralrelix.music.yhmusic.db.DataBaseAccessor.getInstance().getAllMenuSyn()
                .stream().anyMatch(m -> name.equals(m.getName()) && m.getSongnum() == 1));
        Ui.back(open);
        Ui.back(list);
        main.findViewById(R.id.bar_my).performClick();
        RecyclerView my = Ui.fragment(main, MyMusicFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
        // A lambda cannot assign a local, so the index found is carried out in a one-element
        // array. The scan starts at row 2.
        int[] at = {0};
        TestHost.waitFor("my menu", () -> {
            for (at[0] = 2; my.getAdapter() != null && at[0] < my.getAdapter().getItemCount(); at[0]++) {
                if (name.equals(Ui.textAt(my, at[0], R.id.menu_name))) return true;
            }
            return false;
        });
        Ui.click(Ui.row(my, at[0]));
        SongMenuActivity menu = TestHost.next(main, SongMenuActivity.class);
        // Two rows: the row ahead of the songs plus the one song just added.
        Ui.rows(Ui.songs(menu), 2);
        return menu;
    }

    /** An image written where the gallery or the crop app would write it. */
    private static File image(File f) throws Exception {
        // The crop's output directory may not exist yet.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8×8 PNG is enough for the screen to read back and upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The cover the menu screen got from the server last. */
    private static String menuImage(SongMenuActivity menu) {
        try {
            // mMenu is private, so it is read by reflection.
            java.lang.reflect.Field f = SongMenuActivity.class.getDeclaredField("mMenu");
            f.setAccessible(true);
            Object shown = f.get(menu);
            // Returns "" while no menu is loaded, so contains("upload") stays false until the
            // server's data arrives.
            return shown == null ? "" : String.valueOf(((com.ralrelix.music.yhmusic.model.SongMenuList) shown).getImage());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The status screen the menu opened after a submit (other started intents are passed over). */
    private static Intent submitted(SongMenuActivity menu) {
        Intent[] got = {null};
        TestHost.waitFor("submit status", () -> {
            // Drains every intent the menu has started and skips those for other screens. Drained
            // intents are gone, so the next poll only sees new ones.
            for (Intent i; (i = shadowOf(menu).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(SubmitSongMenuActivity.class.getName())) {
                    got[0] = i;
                    return true;
                }
            }
            return false;
        });
        return got[0];
    }

    /** A tap in the menu's more sheet (CustomSongMenuDialog). */
    private void custom(SongMenuActivity menu, int id) {
        Ui.click(menu.findViewById(R.id.iv_more));
        // The more sheet is found by its fragment tag, CustomSongMenu.
        DialogFragment d = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("CustomSongMenu");
        Ui.click(d.getView().findViewById(id));
    }

    /** Hands a child screen's result back to the screen that asked for it. */
    private void result(Activity from, Activity child) {
        ShadowActivity s = shadowOf(child);
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult() == null
                ? new Intent() : new Intent(), s.getResultCode(), s.getResultIntent());
    }

    @Test
    public void editIntroLabelsAndCover() throws Exception {
        String name = "编辑" + System.nanoTime() % 100000;
        SongMenuActivity menu = ownMenu(name, 0);
        // Storage permissions are granted before the cover steps, which read and write image
        // files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        custom(menu, R.id.ll_edit);
        ModifyActivity modify = TestHost.next(menu, ModifyActivity.class);
        // intro: ten characters are refused, more are sent
        Ui.click(modify.findViewById(R.id.fl_intro));
        ModifySongMenuIntroActivity intro = TestHost.next(modify, ModifySongMenuIntroActivity.class);
        ((EditText) intro.findViewById(R.id.et_intro)).setText("一二三四五六七八九十");
        Ui.click(intro.findViewById(R.id.tv_right));
        assertFalse(intro.isFinishing());
        ((EditText) intro.findViewById(R.id.et_intro)).setText("一二三四五六七八九十，再多一点");
        Ui.click(intro.findViewById(R.id.tv_right));
        TestHost.waitFor("intro saved", intro::isFinishing);
        // Robolectric does not hand a finished child's result back, so it is delivered to modify
        // by hand.
        shadowOf(modify).receiveResult(new Intent(modify, ModifySongMenuIntroActivity.class), shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertEquals("一二三四五六七八九十，再多一点", Ui.text(modify.findViewById(R.id.tv_intro).getRootView(), R.id.tv_intro));
        // labels: three at most
        Ui.click(modify.findViewById(R.id.fl_label));
        SongMenuLabelActivity labels = TestHost.next(modify, SongMenuLabelActivity.class);
        RecyclerView lr = labels.findViewById(R.id.recycler_view);
        Ui.rows(lr, 8);
        // Four labels are tapped. The fourth is refused with the toast, and three are kept.
        for (int row : new int[]{2, 3, 4, 6}) {
            Ui.click(Ui.row(lr, row));
        }
        assertEquals("标签不能大于3个！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Ui.click(labels.findViewById(R.id.tv_right));
        TestHost.waitFor("labels saved", labels::isFinishing);
        shadowOf(modify).receiveResult(new Intent(modify, SongMenuLabelActivity.class), shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertEquals("旅行,节日,经典", Ui.text(modify.findViewById(R.id.tv_label).getRootView(), R.id.tv_label));
        // cover: pick an image in the gallery, crop it, upload it
        Ui.click(modify.findViewById(R.id.head_image));
        android.widget.ListView choices = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the dialog is the gallery choice, as the ACTION_GET_CONTENT check below
        // confirms.
        choices.performItemClick(null, 1, 1);
        TestHost.idle();
        Intent pick = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
        // The file is returned as a gallery pick, and the screen then starts the crop.
        shadowOf(modify).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is answered by writing an image at its EXTRA_OUTPUT path. The result carries no
        // data, so the screen must read that file.
        image(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(modify).receiveResult(crop, Activity.RESULT_OK, null);
        // the server now holds an uploaded cover, and the menu shows it with one song list
        TestHost.waitFor("cover uploaded", () -> menuImage(menu).contains("upload"));
        TestHost.idle();
        long lists = menu.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MusicListFragment).count();
        // After reloading the cover, the menu must hold one song list, not a second one stacked on
        // the first.
        assertEquals(1, lists);
    }

    @Test
    public void addSongFromRecentThenSubmitAndRetract() {
        // 圣湖月光 is played first, so it is among the recent plays
        SongMenuActivity menu = ownMenu("投稿" + System.nanoTime() % 100000, 3);
        custom(menu, R.id.ll_add);
        AddSongMenuActivity add = TestHost.next(menu, AddSongMenuActivity.class);
        Ui.click(add.findViewById(R.id.ll_recent));
        AddSongListActivity found = TestHost.next(add, AddSongListActivity.class);
        RecyclerView rv = found.findViewById(R.id.rv_song);
        TestHost.waitFor("found", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 && "圣湖月光".equals(Ui.textAt(rv, 0, R.id.song_name)));
        Ui.click(Ui.row(rv, 0).findViewById(R.id.playlist_more));
        // The tv view becoming visible marks the song as added in the found list.
        TestHost.waitFor("marked added", () -> Ui.shown(rv, 0) != null && Ui.shown(rv, 0).findViewById(R.id.tv).getVisibility() == View.VISIBLE);
        // The reloaded menu shows the added song at row 2 of its song list.
        TestHost.waitFor("menu reloaded", () -> Ui.songList(menu) != null && "圣湖月光".equals(Ui.textAt(Ui.songList(menu), 2, R.id.playlist_song)));
        // submit for review, then retract it
        custom(menu, R.id.ll_submit);
        // Robolectric does not launch the started screen, so it is built from the captured intent.
        SubmitSongMenuActivity status = org.robolectric.Robolectric.buildActivity(SubmitSongMenuActivity.class, submitted(menu)).setup().get();
        assertEquals(View.VISIBLE, status.findViewById(R.id.rl_success).getVisibility());
        Ui.click(status.findViewById(R.id.tv_succ_retract));
        TestHost.waitFor("retracted", status::isFinishing);
        custom(menu, R.id.ll_submit);
        // 0 is only the default for a missing extra, so this assert cannot pass if the status is
        // absent. A resubmit after a retract must carry 2.
        assertEquals(2, submitted(menu).getIntExtra("submitStatus", 0));
    }
}
