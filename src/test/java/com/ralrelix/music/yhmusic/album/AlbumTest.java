package com.ralrelix.music.yhmusic.album;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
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

    private static List<AlbumInfo> collected() {
        return NetworkManager.getWebService().getCollectAlbum(1, 15).compose(ResponseTransformer.handleResult())
                .blockingFirst().getAlbumList();
    }

    /** Home, singers, the first singer's albums tab: the album list of singer 1. */
    private static View singerAlbums(SingerInfoActivity singer) {
        ((ViewPager) singer.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestHost.idle();
        return Ui.fragment(singer, AlbumFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
    }

    private static SingerInfoActivity singer1() {
        SingerInfoActivity singer = Robolectric.buildActivity(SingerInfoActivity.class,
                new Intent().putExtra("singerId", 1)).setup().get();
        TestHost.waitFor("singer", () -> singer.findViewById(R.id.collect_state).getVisibility() == View.VISIBLE);
        return singer;
    }

    @Test
    public void singersAlbumOpensWithIntroSongsCollectAndSinger() {
        TestHost.startMain();
        TestHost.login("13800000000", "123456");
        SingerInfoActivity singer = singer1();
        View list = singerAlbums(singer);
        TestHost.waitFor("albums", () -> Ui.adapter(list).getData().size() > 0);
        System.out.println("albums " + Ui.adapter(list).getData().size());
        Ui.tap(list, 0);
        AlbumInfoActivity album = TestHost.next(singer, AlbumInfoActivity.class);
        TestHost.waitFor("album", () -> ((TextView) album.findViewById(R.id.menu_title)).getText().length() > 0);
        System.out.println(((TextView) album.findViewById(R.id.menu_title)).getText() + " | " + ((TextView) album.findViewById(R.id.tv_intro)).getText()+ " | " + ((TextView) album.findViewById(R.id.tv_singer_name)).getText());
        MusicListFragment songs = Ui.fragment(album, MusicListFragment.class);
        album.findViewById(R.id.menu_collect).performClick();
        TestHost.waitFor("collected", () -> collected().size() == 1);
        album.findViewById(R.id.tv_singer_name).performClick();
        TestHost.next(album, SingerInfoActivity.class);
    }

    @Test
    public void managerUncollectsTheSelectedAlbums() {
        TestHost.startMain();
        TestHost.login("13800000000", "123456");
        for (int id = 1; id <= 3; id++) {
            NetworkManager.getWebService().collect(id, "album").blockingFirst();
        }
        DataHolder.getInstance().setData(collected());
        AlbumManagerActivity manager = Robolectric.buildActivity(AlbumManagerActivity.class).setup().get();
        View list = manager.findViewById(R.id.recyclerView);
        Ui.tap(list, 0);
        manager.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.waitFor("uncollected", () -> collected().size() == 2);
        assertEquals(2, Ui.adapter(list).getData().size());
    }

    @Test
    public void newSongsAndAlbumsTabsAndDetails() {
        TestHost.startMain();
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, new Intent().putExtra("type", 1)).setup().get();
        TestHost.idle();
        ((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(1);
        View grid = Ui.fragment(tabs, AlbumFragment.class).getView().findViewById(R.id.recommend_music_recyclerview);
        TestHost.waitFor("albums", () -> Ui.adapter(grid).getData().size() > 0);
        System.out.println("all albums " + Ui.adapter(grid).getData().size());
        AlbumInfo first = (AlbumInfo) Ui.adapter(grid).getData().get(0);
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent().putExtra("album", first)).setup().get();
        assertEquals(first.getIntro(), ((TextView) detail.findViewById(R.id.album_text)).getText().toString());
    }
}
