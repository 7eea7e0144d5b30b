package com.ralrelix.music.yhmusic.main.my;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.songmenu.Ui;

import org.junit.Test;

public class MyMusicTest extends AppTest {

    private MainActivity main;

    private RecyclerView list() {
        main.findViewById(R.id.bar_my).performClick();
        TestHost.idle();
        MyMusicFragment f = Ui.fragment(main, MyMusicFragment.class);
        return f.getView().findViewById(R.id.recommend_music_recyclerview);
    }

    private RecyclerView header(RecyclerView list) {
        return Ui.row(list, 0).findViewById(R.id.recommend_music_recyclerview);
    }

    @Test
    public void visitorHeaderAndMenus() {
        main = TestHost.startMain();
        RecyclerView list = list();
        RecyclerView head = header(list);
        assertEquals(7, head.getAdapter().getItemCount());
        View slot = Ui.row(head, 6);
        assertEquals("已购歌曲", ((TextView) slot.findViewById(R.id.fragment_my_header_title)).getText().toString());
        Ui.click(slot);
        assertEquals("LoginRegisterActivity", Ui.started(main));
        System.out.println("items " + list.getAdapter().getItemCount());
        View t = Ui.row(list, 1);
        System.out.println(((TextView) t.findViewById(R.id.expand_title)).getText());
        System.out.println(((TextView) Ui.row(list, 2).findViewById(R.id.menu_name)).getText());
    }

    @Test
    public void userMenusOpen() {
        main = TestHost.startMain();
        TestHost.login("13800000000", "123456");
        RecyclerView list = list();
        TestHost.waitFor("menus", () -> list.getAdapter().getItemCount() > 3);
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View r = Ui.row(list, i);
            TextView t = r.findViewById(R.id.expand_title);
            if (t == null) t = r.findViewById(R.id.menu_name);
            System.out.println(i + " " + t.getText());
        }
        Ui.click(Ui.row(list, 2));
        com.ralrelix.music.yhmusic.songmenu.SongMenuActivity a = Ui.next(main, com.ralrelix.music.yhmusic.songmenu.SongMenuActivity.class);
        TestHost.waitFor("songs", () -> a.getSupportFragmentManager().getFragments().size() > 1);
        System.out.println(a.getSupportFragmentManager().getFragments());
    }
}
