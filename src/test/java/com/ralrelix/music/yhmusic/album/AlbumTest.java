/*
 * Drives the album screens against the local API server. A singer's albums tab leads to an album
 * page whose collect button is checked two ways: on screen through its icon, and on the server
 * through collected(). The album manager uncollects selected rows, and the tabbed new-releases
 * grid opens an album's detail page. Each test calls startMain first, so the play service is bound
 * before any album screen is built.
 */
package com.ralrelix.music.yhmusic.album;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.album.info.AlbumInfoActivity;
import com.ralrelix.music.yhmusic.album.list.AlbumFragment;
import com.ralrelix.music.yhmusic.model.AlbumInfo;
import com.ralrelix.music.yhmusic.music.list.MusicListFragment;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.singer.SingerActivity;
import com.ralrelix.music.yhmusic.singer.Ui;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.utils.DataHolder;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AlbumTest extends AppTest {

    /**
     * Calls the web service directly with the arguments 1 and 15 and blocks for the first
     * emission. handleResult unwraps the response envelope, so a non-success code arrives as an
     * error, not as an empty list. The count tests rely on this one page holding every collected
     * album.
     */
    private static List<AlbumInfo> collected() {
        return NetworkManager.getWebService().getCollectAlbum(1, 15).compose(ResponseTransformer.handleResult())
                .blockingFirst().getAlbumList();
    }

    /** The albums tab of a singer's page. */
    private static View singerAlbums(SingerInfoActivity singer) {
        ((ViewPager) singer.findViewById(R.id.viewpager)).setCurrentItem(1);
        // setCurrentItem only queues fragment work on the main looper; idling lets AlbumFragment
        // attach, so its view exists before it is searched.
        TestHost.idle();
        return Ui.fragment(singer, AlbumFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
    }

    private static SingerInfoActivity singer1() {
        SingerInfoActivity singer = Robolectric.buildActivity(SingerInfoActivity.class,
                new Intent().putExtra("singerId", 1)).setup().get();
        // The collect-state view turning visible is the sign used here that the singer's data has
        // loaded; without this wait the albums tab could still be empty when it is read.
        TestHost.waitFor("singer", () -> singer.findViewById(R.id.collect_state).getVisibility() == View.VISIBLE);
        return singer;
    }

    @Test
    public void singersAlbumOpensWithIntroSongsCollectAndSinger() {
        TestHost.startMain();
        TestHost.login("13800000000", "123456");
        SingerInfoActivity singer = singer1();
        View list = singerAlbums(singer);
        Ui.rows(list, 1);
        Ui.tap(list, 0);
        // next throws unless this tap started AlbumInfoActivity, so it also checks where the row
        // leads.
        AlbumInfoActivity album = TestHost.next(singer, AlbumInfoActivity.class);
        // The title is filled only after the album request returns, so reading it earlier would
        // give an empty string.
        TestHost.waitFor("album", () -> ((TextView) album.findViewById(R.id.menu_title)).getText().length() > 0);
        assertEquals("神山之歌", ((TextView) album.findViewById(R.id.menu_title)).getText().toString());
        assertEquals("简介：献给神山的一组弦子。", ((TextView) album.findViewById(R.id.tv_intro)).getText().toString());
        assertEquals("歌手：扎西顿珠", ((TextView) album.findViewById(R.id.tv_singer_name)).getText().toString());
        assertNotNull(Ui.fragment(album, MusicListFragment.class));
        album.findViewById(R.id.menu_collect).performClick();
        // The collected state is read from the resource id the ImageView's drawable was created
        // from, through Robolectric's drawable shadow.
        TestHost.waitFor("collected", () -> shadowOf(((ImageView) album.findViewById(R.id.menu_collect)).getDrawable())
                .getCreatedFromResId() == R.mipmap.ic_album_collection_t);
        // Checks the server: after one collect its list holds exactly one album, so the test needs
        // to start with none collected.
        assertEquals(1, collected().size());
        album.findViewById(R.id.tv_singer_name).performClick();
        assertEquals(1, TestHost.next(album, SingerInfoActivity.class).getIntent().getIntExtra("singerId", 0));
        // A second tap toggles back; the wait polls the server, since only there does the
        // uncollect show as finished.
        album.findViewById(R.id.menu_collect).performClick();
        TestHost.waitFor("uncollected", () -> collected().isEmpty());
    }

    @Test
    public void managerUncollectsTheSelectedAlbums() {
        TestHost.startMain();
        TestHost.login("13800000000", "123456");
        // Seeds three collected albums, ids 1 to 3, through the web service without any screen.
        for (int id = 1; id <= 3; id++) {
            NetworkManager.getWebService().collect(id, "album").blockingFirst();
        }
        // The manager is given its rows through the DataHolder singleton; they are set before the
        // activity is built so they are there at setup.
        DataHolder.getInstance().setData(collected());
        AlbumManagerActivity manager = Robolectric.buildActivity(AlbumManagerActivity.class).setup().get();
        View list = manager.findViewById(R.id.recyclerView);
        Ui.tap(list, 0);
        // Selecting row 0, deleting and pressing the dialog's positive button should leave 2 of
        // the 3 albums, both on screen and on the server.
        manager.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.waitFor("uncollected on the screen", () -> Ui.adapter(list).getData().size() == 2);
        assertEquals(2, collected().size());
    }

    @Test
    public void newSongsAndAlbumsTabsAndDetails() {
        TestHost.startMain();
        // Opens TabActivity with the extra type set to 1, then selects page index 1, whose
        // fragment is the AlbumFragment searched for below.
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("type", 1)).setup().get();
        TestHost.idle();
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(1);
        View grid = Ui.fragment(tabs, AlbumFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
        Ui.rows(grid, 3);
        // The expected intro comes from the grid's own first album, so the check holds whatever
        // the catalogue contains.
        AlbumInfo first = (AlbumInfo) Ui.adapter(grid).getData().get(0);
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent().putExtra("album", first)).setup().get();
        assertEquals(first.getIntro(), ((TextView) detail.findViewById(R.id.album_text)).getText().toString());
    }
}
