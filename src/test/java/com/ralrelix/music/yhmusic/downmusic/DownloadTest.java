package com.ralrelix.music.yhmusic.downmusic;

import static com.ralrelix.music.yhmusic.localmusic.LocalSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.album.TabActivity;
import com.ralrelix.music.yhmusic.constants.BasicConfig;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.downmanager.DownLoadFragment;
import com.ralrelix.music.yhmusic.downmanager.DownLoadManagerActivity;
import com.ralrelix.music.yhmusic.localmusic.LocalSteps;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.main.home.HomePageMusicFragment;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.service.PlayService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Song downloads from the server into the download folder, the download screens and the local database. */
@Config(shadows = LocalSteps.ScannerShadow.class)
public class DownloadTest extends AppTest {

    private final List<Object> deleted = new ArrayList<>();

    @Subscribe(tags = {@Tag("DELETE_DOWN_MUSIC")})
    public void onDeleted(RxbusListObject ids) {
        deleted.clear();
        deleted.addAll(ids.rxList);
    }

    @Before
    public void phone() {
        freshProcess();
    }

    private static List<DownloadMusicEntity> done() {
        return DataBaseAccessor.getInstance().getDownMusicByDownloadStatus(5);
    }

    /** Unfinished downloads kept from an earlier run (paused), as the service finds them on start. */
    private static void unfinished(int... ids) throws Exception {
        for (int id : ids) {
            Music m = new Music();
            m.setSongId(id);
            m.setSongName("歌" + id);
            m.url = System.getProperty("api.host") + "/media/song/" + id + ".wav";
            DataBaseAccessor.getInstance().insertDownMusicSyn(new DownloadMusicEntity(m, 0L, 0L, 6));
        }
    }

    /** The download queue has run out: the service has left the foreground. */
    private static boolean idleQueue() {
        return shadowOf(service()).isForegroundStopped();
    }

    private static TabActivity openDownloads(MainActivity main) {
        openMy(main, "下载管理");
        return TestHost.next(main, TabActivity.class);
    }

    private static View downloading(TabActivity tabs) {
        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestHost.idle();
        for (android.support.v4.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownLoadFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 下载中 page");
    }

    @Test
    public void downloadingRowsShowPausedThenStartAllDownloadsThem() throws Exception {
        unfinished(1001, 1002);
        TabActivity tabs = openDownloads(TestHost.startMain());
        View page = downloading(tabs);
        assertEquals(2, rows(page, R.id.recyclerView));
        assertNotNull(find(page, "已经暂停，点击继续下载"));
        tap(page, "全部开始");
        TestHost.waitFor("both downloaded", () -> done().size() == 2 && idleQueue());
        TestHost.idle();
        assertEquals(0, rows(page, R.id.recyclerView));
        File file = new File(BasicConfig.getInstance().getMusicDownLoadDir(), "歌1001");
        assertTrue(file.length() > 0);
        NotificationManager nm = (NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(TabActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());

        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(0);
        TestHost.idle();
        assertNotNull(find(tabs.getWindow().getDecorView(), "歌1002"));
    }

    @Test
    public void failedDownloadEndsItsTaskSoTheQueueGoesOn() throws Exception {
        unfinished(1001);
        Music bad = new Music();
        bad.setSongId(999999);
        bad.setSongName("坏");
        bad.url = System.getProperty("api.host").replace("http", "ftp") + "/x.wav";
        DataBaseAccessor.getInstance().insertDownMusicSyn(new DownloadMusicEntity(bad, 0L, 0L, 6));
        MainActivity main = TestHost.startMain();
        View page = downloading(openDownloads(main));
        tap(page, "坏");
        TestHost.idle();
        tap(page, "歌1001");
        TestHost.waitFor("the good one downloaded after the bad one failed", () -> done().size() == 1 && idleQueue());
    }

    @Test
    public void deletingUnfinishedTwiceSendsOnlyTheNewSelection() throws Exception {
        unfinished(1001, 1002);
        TabActivity tabs = openDownloads(TestHost.startMain());
        downloading(tabs).findViewById(R.id.iv_manager).performClick();
        DownLoadManagerActivity manage = TestHost.next(tabs, DownLoadManagerActivity.class);
        RxBus.get().register(this);
        View root = manage.getWindow().getDecorView();
        tap(root, "歌1001");
        manage.findViewById(R.id.delete).performClick();
        TestHost.idle();
        tap(root, "歌1002");
        manage.findViewById(R.id.delete).performClick();
        TestHost.idle();
        RxBus.get().unregister(this);
        assertEquals(java.util.Collections.singletonList(1002), deleted);
        assertTrue(DataBaseAccessor.getInstance().getDowningMusic().isEmpty());
    }

    @Test
    public void oldDatabaseUpgradesTheDownloadTableWithIsRadio() {
        DataBaseAccessor.getInstance().uninit();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("v3.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String t : new String[]{"SongDBEntity", "RecentMusicDBEntity", "DownloadMusicEntity", "PlayListDBEntity", "MenuDBEntity"}) {
            old.execSQL("CREATE TABLE " + t + " (song_id INTEGER PRIMARY KEY)");
        }
        old.setVersion(3);
        old.close();
        DataBaseAccessor.getInstance().initDBHelper(RuntimeEnvironment.getApplication(), "v3.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT is_radio FROM DownloadMusicEntity", null)) {
            assertEquals(0, c.getCount());
        } finally {
            db.close();
        }
    }
}
