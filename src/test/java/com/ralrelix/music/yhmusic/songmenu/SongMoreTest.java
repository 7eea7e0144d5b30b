/*
 * Opens the more sheet of a song in the square's menu 高原经典 and checks its eight tiles: adding the
 * song to one of the user's own menus, then the singer, album and comment screens, and the tile
 * that puts a song first in the play list. more reopens the sheet before each tile tap.
 */
package com.ralrelix.music.yhmusic.songmenu;

import static org.junit.Assert.*;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.album.info.AlbumInfoActivity;
import com.ralrelix.music.yhmusic.comment.CommentListActivity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SongMoreTest extends AppTest {

    /**
     * Set before more is first called, which reads its song list and fragment manager.
     */
    private SongMenuActivity menu;

    /** The more sheet of the song at row (1-based) of 高原经典, opened as a user taps its more button. */
    private RecyclerView more(int row) {
        RecyclerView songs = Ui.songs(menu);
        // Waits for one row past the one wanted, so adapter position row exists before its more
        // button is tapped.
        Ui.rows(songs, row + 1);
        Ui.click(Ui.row(songs, row).findViewById(R.id.playlist_more));
        // The sheet is found by the tag it was shown under; its view is read right after the tap's
        // idle.
        DialogFragment sheet = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("MoreDialog");
        return sheet.getView().findViewById(R.id.new_more_recyclerView);
    }

    @Test
    public void moreSheetAddsToMyMenuAndOpensSingerAlbumComments() {
        MainActivity main = Ui.start();
        TestHost.login("13800000000", "123456");
        menu = Ui.openSquareMenu(main, 3);
        RecyclerView tiles = more(1);
        assertEquals(8, tiles.getAdapter().getItemCount());
        Ui.click(Ui.row(tiles, 0));
        // CollectionDialog: my created menus under its create header
        DialogFragment collect = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("CollectionDialog");
        RecyclerView mine = collect.getView().findViewById(R.id.recyclerView);
        Ui.rows(mine, 2);
        Ui.click(Ui.row(mine, 1));
        TestHost.waitFor("added", () -> "已添加到歌单".equals(ShadowToast.getTextOfLatestToast()));
        Ui.click(Ui.row(more(1), 1));
        TestHost.next(menu, SingerInfoActivity.class);
        Ui.click(Ui.row(more(1), 2));
        TestHost.next(menu, AlbumInfoActivity.class);
        Ui.click(Ui.row(more(1), 7));
        TestHost.next(menu, CommentListActivity.class);
        Ui.click(Ui.row(more(2), 6));
        // Tile 6 on song row 2 must put that row's song at the head of the service's play list.
        assertEquals(Ui.text(Ui.row(Ui.songs(menu), 2), R.id.playlist_song), Ui.service.getPlayList().get(0).getSongName());
    }
}
