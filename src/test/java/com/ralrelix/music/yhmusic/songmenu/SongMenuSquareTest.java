/*
 * Walks the song-menu square from the main screen: the default grid order, the hot sort, a quick
 * tag filter, a label picked on the separate label screen, playing a whole menu from its tile, and
 * opening it. Every grid check goes through shows, which polls the adapter's data until the menu
 * names match in order, so each step waits for the screen's loading to finish.
 */
package com.ralrelix.music.yhmusic.songmenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.model.SongMenuList;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SongMenuSquareTest extends AppTest {

    /**
     * Set from the square screen before the first shows call, which reads it.
     */
    private RecyclerView grid;

    /** Waits for the grid to show exactly these menus, in order. */
    private void shows(String... names) {
        TestHost.waitFor(String.join(",", names), () -> {
            StringBuilder b = new StringBuilder();
            // A grid with no adapter yet counts as an empty list, so the joined text is empty and
            // the wait goes on; for example shows("高原经典") holds only when the data is exactly that
            // one menu.
            for (Object o : grid.getAdapter() == null ? java.util.Collections.emptyList() : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
                b.append(b.length() == 0 ? "" : ",").append(((SongMenuList) o).getSongMenuName());
            }
            return b.toString().equals(String.join(",", names));
        });
    }

    @Test
    public void squareFiltersSortsPlaysAndOpens() {
        MainActivity main = Ui.start();
        Ui.click(main.findViewById(R.id.song_flower));
        SongMenuListActivity sq = TestHost.next(main, SongMenuListActivity.class);
        grid = sq.findViewById(R.id.recommend_music_recyclerview);
        shows("旅途藏歌", "清晨的弦子", "高原经典");
        Ui.click(sq.findViewById(R.id.hot_menu));
        shows("高原经典", "清晨的弦子", "旅途藏歌");
        assertEquals("经典", Ui.text(sq.findViewById(R.id.tv_tag2).getRootView(), R.id.tv_tag2));
        Ui.click(sq.findViewById(R.id.tv_tag2));
        shows("高原经典");
        // all labels: pick 清晨 in SongMenuLabelActivity, whose result filters the square
        Ui.click(sq.findViewById(R.id.tv_classify));
        SongMenuLabelActivity labels = TestHost.next(sq, SongMenuLabelActivity.class);
        RecyclerView lr = labels.findViewById(R.id.recycler_view);
        // Waits for at least 9 rows so that adapter position 7 exists before it is read and
        // tapped.
        Ui.rows(lr, 9);
        assertEquals("清晨", Ui.text(Ui.row(lr, 7), R.id.tv));
        Ui.click(Ui.row(lr, 7));
        ShadowActivity sl = shadowOf(labels);
        assertTrue(labels.isFinishing());
        // The label screen's result is handed to the square by hand, using the result code and
        // intent it set before finishing.
        shadowOf(sq).receiveResult(new Intent(sq, SongMenuLabelActivity.class), sl.getResultCode(), sl.getResultIntent());
        shows("清晨的弦子");
        assertEquals("清晨", Ui.text(sq.findViewById(R.id.tv_classify).getRootView(), R.id.tv_classify));
        // play the whole menu, then open it
        Ui.click(Ui.row(grid, 1).findViewById(R.id.iv_play));
        // The tile's play button must leave the service playing a list of two songs; position 1
        // counts adapter rows, not menus.
        TestHost.waitFor("menu playing", () -> Ui.service.isPlaying() && Ui.service.getPlayList().size() == 2);
        Ui.click(Ui.row(grid, 1));
        SongMenuActivity menu = TestHost.next(sq, SongMenuActivity.class);
        assertEquals("清晨的弦子", Ui.text(menu.getWindow().getDecorView(), R.id.menu_title));
    }
}
