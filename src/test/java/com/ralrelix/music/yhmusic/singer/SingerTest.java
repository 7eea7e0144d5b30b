/*
 * Tests the singer screen's tabs, its letter groups and slide bar, opening a singer's page, and
 * following and unfollowing a singer. tab switches the pager and waits for that fragment's list to
 * fill. rows flattens a list's adapter into one comma-joined string so a whole tab is compared in
 * one assert. openSinger taps the named singer on tab 0. The follow test checks that the change
 * reaches the collected singers list and the count in the 我的 header.
 */
package com.ralrelix.music.yhmusic.singer;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.adapter.SingerAdapter;
import com.ralrelix.music.yhmusic.collect.MyCollectionActivity;
import com.ralrelix.music.yhmusic.model.HeaderBean;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.singer.list.SingerListFragment;

import org.junit.Test;

public class SingerTest extends AppTest {

    /**
     * Idles after setCurrentItem so the fragment's view exists before
     * mFragments.get(index).getView() is read.
     */
    private static ListView tab(SingerActivity singers, int index) {
        ((ViewPager) singers.findViewById(R.id.view_pager)).setCurrentItem(index);
        TestHost.idle();
        ListView list = singers.mFragments.get(index).getView().findViewById(R.id.singer_view);
        TestHost.waitFor("singers", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** The rows of a singer tab: letters and singer names, "$" and "热" for the recent and hot grids. */
    private static String rows(ListView list) {
        SingerAdapter a = (SingerAdapter) list.getAdapter();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < a.getCount(); i++) {
            // Type 1 rows give the singer's name, type 0 the group letter, type 2 "热", and any
            // other type "$". Each entry ends with a comma, e.g. "G,高原组合,".
            b.append(a.getItem(i).getType() == 1 ? a.getItem(i).getSinger().name : a.getItem(i).getType() == 0
                    ? a.getItem(i).getCharacter() : a.getItem(i).getType() == 2 ? "热" : "$").append(',');
        }
        return b.toString();
    }

    /** Taps a singer's row on the 全部 tab and waits for the singer's page. */
    public static SingerInfoActivity openSinger(SingerActivity singers, String name) {
        ListView all = tab(singers, 0);
        SingerAdapter adapter = (SingerAdapter) all.getAdapter();
        // Builds a fresh row with getView and clicks it, so it does not depend on which rows the
        // ListView has laid out. Every row matching the name is clicked.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getType() == 1 && adapter.getItem(i).getSinger().name.equals(name)) {
                adapter.getView(i, null, all).performClick();
            }
        }
        SingerInfoActivity info = TestHost.next(singers, SingerInfoActivity.class);
        // Waits on the name shown on the new page, so the returned screen has loaded that singer.
        TestHost.waitFor("singer", () -> name.contentEquals(((TextView) info.findViewById(R.id.tv_name)).getText()));
        return info;
    }

    @Test
    public void singersByTabAndLetterOpenOne() {
        SingerActivity singers = Ui.fromHome(R.id.singer_tibetan, SingerActivity.class);
        // replaceAll removes letter headers such as "C,", leaving only the names on tabs 1 and 2.
        assertEquals("次仁平措,扎西顿珠,", rows(tab(singers, 1)).replaceAll("[A-Z],", ""));
        assertEquals("格桑拉姆,卓玛央金,", rows(tab(singers, 2)).replaceAll("[A-Z],", ""));
        assertEquals("G,高原组合,", rows(tab(singers, 3)));
        ListView all = tab(singers, 0);
        // Full list order: the recent grid ($), the hot grid (热), then each letter followed by its
        // singers.
        assertEquals("$,热,C,次仁平措,G,格桑拉姆,高原组合,Z,扎西顿珠,卓玛央金,", rows(all));
        assertEquals(3, ((SingerAdapter) all.getAdapter()).mHotSingerList.size());
        // The slide bar on 全部 lists $, 热, A..Z and #: a touch on Z jumps to the Z group.
        SlideBar bar = singers.mFragments.get(0).getView().findViewById(R.id.slidebar);
        // The bar is 290 px tall with 29 entries ($, 热, A–Z, #), so each entry is 10 px.
        bar.layout(0, 0, 40, 290);
        long t = SystemClock.uptimeMillis();
        // y=275 falls in entry 27 (275/10). That is Z, since A is entry 2. In the full list, Z is
        // row 7: $,热,C,次仁平措,G,格桑拉姆,高原组合,Z.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 275, 0));
        assertEquals(7, all.getSelectedItemPosition());
        SingerInfoActivity info = openSinger(singers, "卓玛央金");
        assertEquals(View.VISIBLE, info.findViewById(R.id.collect_state).getVisibility());
        assertEquals(4, ((ViewPager) info.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void followAndUnfollowReachCollectedSingersAndCounts() {
        // Header item 3 is tapped at position 4 (item + 1), which opens the collection screen.
        MyCollectionActivity collection = Ui.fromMy(3, MyCollectionActivity.class);
        View list = Ui.fragment(collection, SingerListFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
        // Starts from an empty collected-singers list, so the later 1 and 0 come from this follow
        // and unfollow.
        Ui.rows(list, 0);
        Ui.main.findViewById(R.id.singer_tibetan).performClick();
        SingerInfoActivity info = openSinger(TestHost.next(Ui.main, SingerActivity.class), "扎西顿珠");
        TextView follow = info.findViewById(R.id.collect_state);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        TestHost.waitFor("followed", () -> "已关注".contentEquals(follow.getText()));
        Ui.rows(list, 1);
        // Header entry 3 is the collection entry. Its count is compared as a string.
        HeaderBean collected = (HeaderBean) Ui.adapter(Ui.myHeader()).getData().get(3);
        TestHost.waitFor("我的收藏 1", () -> "1".equals(collected.getCount()));
        follow.performClick();
        TestHost.waitFor("unfollowed", () -> "关注".contentEquals(follow.getText()));
        Ui.rows(list, 0);
        TestHost.waitFor("我的收藏 0", () -> "0".equals(collected.getCount()));
    }
}
