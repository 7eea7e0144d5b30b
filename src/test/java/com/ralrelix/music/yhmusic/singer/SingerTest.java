package com.ralrelix.music.yhmusic.singer;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.adapter.SingerAdapter;
import com.ralrelix.music.yhmusic.collect.MyCollectionActivity;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.singer.list.SingerListFragment;

import org.junit.Test;
import org.robolectric.Shadows;

public class SingerTest extends AppTest {

    private static ListView tab(SingerActivity singers, int index) {
        ((ViewPager) singers.findViewById(R.id.view_pager)).setCurrentItem(index);
        TestHost.idle();
        ListView list = singers.mFragments.get(index).getView().findViewById(R.id.singer_view);
        TestHost.waitFor("singers", () -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static SingerInfoActivity openSinger(int id) {
        SingerActivity singers = Ui.fromHome(R.id.singer_tibetan, SingerActivity.class);
        ListView all = tab(singers, 0);
        SingerAdapter adapter = (SingerAdapter) all.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getType() == 1 && adapter.getItem(i).getSinger().id.equals(String.valueOf(id))) {
                adapter.getView(i, null, all).performClick();
            }
        }
        SingerInfoActivity info = TestHost.next(singers, SingerInfoActivity.class);
        TestHost.waitFor("singer", () -> info.findViewById(R.id.collect_state).getVisibility() == View.VISIBLE);
        return info;
    }

    @Test
    public void singersByTabAndLetterOpenOne() {
        SingerActivity singers = Ui.fromHome(R.id.singer_tibetan, SingerActivity.class);
        for (int t = 0; t < 4; t++) {
            SingerAdapter a = (SingerAdapter) tab(singers, t).getAdapter();
            System.out.println("tab " + t + " hot=" + a.mHotSingerList.size() + " recent=" + a.mFreSingerList.size());
            for (int i = 0; i < a.getCount(); i++) System.out.println("  " + a.getItem(i).getType() + " " + (a.getItem(i).getType() == 1 ? a.getItem(i).getSinger().name + "/" + a.getItem(i).getSinger().type : a.getItem(i).getCharacter()));
        }
    }

    @Test
    public void followReachesCollectedSingersAndCounts() {
        MyCollectionActivity collection = Ui.fromMy(3, MyCollectionActivity.class);
        View list = Ui.fragment(collection, SingerListFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
        Ui.rows(list, 0);
        SingerInfoActivity info = openSinger(1);
        TextView follow = info.findViewById(R.id.collect_state);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        TestHost.waitFor("followed", () -> "已关注".equals(follow.getText().toString()));
        Ui.rows(list, 1);
    }
}
