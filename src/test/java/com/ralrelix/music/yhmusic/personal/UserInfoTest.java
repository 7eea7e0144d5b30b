/*
 * Checks that a user's page opens from a song menu's author and from a commenter's picture, and
 * that the page lists that user's song menus, one of which opens. The list helper selects a pager
 * page and waits until its RecyclerView holds server rows. It handles pagers backed by a
 * TabAdapter, whose page fragments own their views, and other pagers, whose lists are searched
 * inside the pager itself. MvSteps supplies the shared login, row and data helpers.
 */
package com.ralrelix.music.yhmusic.personal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.adapter.TabAdapter;
import com.ralrelix.music.yhmusic.comment.CommentListActivity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.songmenu.SongMenuActivity;
import com.ralrelix.music.yhmusic.video.MvSteps;
import com.ralrelix.music.yhmusic.video.VideoActivity;

import org.junit.Test;

import java.util.stream.Collectors;

public class UserInfoTest extends AppTest {

    /** The list of a pager's page, once the server's rows are in. */
    private static RecyclerView list(Activity host, int pager, int page, int list) {
        ViewPager p = host.findViewById(pager);
        p.setCurrentItem(page);
        // With a TabAdapter, the page's fragment view must exist before its list can be found.
        // Otherwise the list id has to be reachable under the pager.
        TestHost.waitFor("page", () -> p.getAdapter() instanceof TabAdapter
                ? ((TabAdapter) p.getAdapter()).getItem(page).getView() != null : p.findViewById(list) != null);
        RecyclerView rows = p.getAdapter() instanceof TabAdapter
                ? ((TabAdapter) p.getAdapter()).getItem(page).getView().findViewById(list) : p.findViewById(list);
        // The list's adapter is assumed to be a BaseQuickAdapter, and a non-empty data list means
        // the server's rows have arrived.
        TestHost.waitFor("rows", () -> rows.getAdapter() != null && !((BaseQuickAdapter) rows.getAdapter()).getData().isEmpty());
        return rows;
    }

    private static UserInfoActivity page(Activity from) {
        UserInfoActivity page = TestHost.next(from, UserInfoActivity.class);
        // A non-empty user name shows the user's data has loaded.
        TestHost.waitFor("the user", () -> ((TextView) page.findViewById(R.id.tv_user_name)).getText().length() > 0);
        return page;
    }

    @Test
    public void aMenuAuthorsPageListsTheirMenusAndOneOpens() {
        MainActivity main = TestHost.startMain();
        // Opens the first song menu on page 2 of the home pager.
        MvSteps.row(list(main, R.id.view_pager, 2, R.id.recycler_view), 0).performClick();
        SongMenuActivity menu = TestHost.next(main, SongMenuActivity.class);
        TestHost.idle();
        menu.findViewById(R.id.ll_user).performClick();
        UserInfoActivity page = page(menu);
        assertEquals("高原音乐编辑部", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        RecyclerView menus = list(page, R.id.viewpager, 0, R.id.recommend_music_recyclerview);
        // Names are sorted before joining, so the order the server returns them in does not
        // matter.
        assertEquals("旅途藏歌,节日花儿会,高原经典", MvSteps.<SongMenuList>data(menus).stream()
                .map(SongMenuList::getSongMenuName).sorted().collect(Collectors.joining(",")));
        MvSteps.row(menus, 0).performClick();
        SongMenuActivity opened = TestHost.next(page, SongMenuActivity.class);
        // The opened menu's "menuid" extra, defaulting to 0 if absent, must equal the id of the
        // first row's data.
        assertEquals(MvSteps.<SongMenuList>data(menus).get(0).getSongMenuId(), opened.getIntent().getIntExtra("menuid", 0));
    }

    @Test
    public void aCommentersPictureOpensTheirPage() {
        MainActivity main = TestHost.startMain();
        MvSteps.login();
        VideoActivity library = MvSteps.library(main);
        MvSteps.row(MvSteps.page(library, 1), 0).findViewById(R.id.mv_comment).performClick();
        CommentListActivity comments = TestHost.next(library, CommentListActivity.class);
        ((TextView) comments.findViewById(R.id.edit_comment)).setText("看我");
        comments.findViewById(R.id.send).performClick();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // Waits for more than one row after sending, so the row at position 1 exists before its
        // picture is tapped.
        TestHost.waitFor("a comment", () -> MvSteps.data(list).size() > 1);
        MvSteps.row(list, 1).findViewById(R.id.user_pic).performClick();
        assertFalse(((TextView) page(comments).findViewById(R.id.tv_user_name)).getText().toString().isEmpty());
    }
}
