/*
 * Opens adapter row 3 of the square as a logged-in user and checks the menu screen: its title and
 * author, the song list, and the author, comment and download-all buttons.
 */
package com.ralrelix.music.yhmusic.songmenu;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.comment.CommentListActivity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.personal.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SongMenuTest extends AppTest {

    @Test
    public void menuShowsSongsAuthorCommentsAndDownloadsAll() {
        MainActivity main = Ui.start();
        TestHost.login("13800000000", "123456");
        SongMenuActivity menu = Ui.openSquareMenu(main, 3);
        View root = menu.getWindow().getDecorView();
        // The author name may be empty when the screen opens, so the test waits for it before
        // reading the title.
        TestHost.waitFor("author", () -> !Ui.text(root, R.id.author_name).isEmpty());
        assertEquals("高原经典", Ui.text(root, R.id.menu_title));
        RecyclerView songs = Ui.songs(menu);
        Ui.rows(songs, 5);
        assertEquals("(4)", Ui.text(Ui.row(songs, 0), R.id.play_num));
        System.out.println(Ui.text(Ui.row(songs, 1), R.id.playlist_song));
        Ui.click(menu.findViewById(R.id.ll_user));
        // started only peeks at the started intent, so TestHost.next can still take the same
        // start.
        assertEquals("UserInfoActivity", Ui.started(menu));
        TestHost.next(menu, UserInfoActivity.class);
        Ui.click(menu.findViewById(R.id.menu_comment));
        TestHost.next(menu, CommentListActivity.class);
        Ui.click(menu.findViewById(R.id.menu_down));
        // The download asks first; confirm presses the positive button of the latest dialog, and
        // the test then waits for the toast that follows.
        Ui.confirm();
        TestHost.waitFor("queued", () -> "已加入下载列表".equals(ShadowToast.getTextOfLatestToast()));
    }
}
