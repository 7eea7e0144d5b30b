/*
 * Tests song downloads from end to end. The local API server serves the audio, the download queue
 * writes it into the download folder, and the song's database row reaches status 5, the rows
 * done() reads. Some tests seed rows directly: unfinished() writes status 6, shown as paused, and
 * finished() writes status 5 together with a file. They then drive the download screens over those
 * rows. idleQueue() takes the play service leaving the foreground as the end of the queue, so most
 * waits combine it with the done() count. The app-update download and an old-schema upgrade are
 * checked here too.
 */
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
import com.ralrelix.music.yhmusic.application.AppCache;
import com.ralrelix.music.yhmusic.constants.BasicConfig;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.downmanager.DownLoadFragment;
import com.ralrelix.music.yhmusic.downmanager.DownLoadManagerActivity;
import com.ralrelix.music.yhmusic.downmanager.DownloadFinishFragment;
import com.ralrelix.music.yhmusic.manager.ManageActivity;
import com.ralrelix.music.yhmusic.music.PlayHost;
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
import org.robolectric.shadows.ShadowDialog;

/** Song downloads from the server into the download folder, the download screens and the local database. */
@Config(shadows = LocalSteps.ScannerShadow.class)
public class DownloadTest extends AppTest {

    /**
     * Filled by onDeleted while this test is registered on RxBus. Each event replaces the earlier
     * contents, so after two deletions the list holds only the ids from the last event.
     */
    private final List<Object> deleted = new ArrayList<>();

    /**
     * Receives the DELETE_DOWN_MUSIC event, but only between the register and unregister calls in
     * deletingUnfinishedTwiceSendsOnlyTheNewSelection.
     */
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
        // Rows with download status 5, the status finished() writes for a completed song.
        return DataBaseAccessor.getInstance().getDownMusicByDownloadStatus(5);
    }

    /** Unfinished downloads kept from an earlier run (paused), as the service finds them on start. */
    private static void unfinished(int... ids) throws Exception {
        for (int id : ids) {
            // Each id gets the name 歌 followed by the id, and a URL to /media/song/<id>.wav on the
            // server whose address TestHost.startServer put in the api.host property. For example,
            // 1001 becomes the file 歌1001 in the download folder.
            unfinished(id, "歌" + id, System.getProperty("api.host") + "/media/song/" + id + ".wav");
        }
    }

    /** An unfinished download row as addDownloadTask writes it (with its file path in the folder). */
    private static void unfinished(int id, String name, String url) {
        Music m = new Music();
        m.setSongId(id);
        m.setSongName(name);
        m.url = url;
        // The file path is the song's name inside the download folder, which the tests later open
        // to check the bytes written there.
        m.setFilePath(new File(BasicConfig.getInstance().getMusicDownLoadDir(), name).getPath());
        // Status 6 is the status the downloading tab shows as paused, as the test below asserts.
        DataBaseAccessor.getInstance().insertDownMusicSyn(new DownloadMusicEntity(m, 0L, 0L, 6));
    }

    /** The download queue has run out: the service has left the foreground. */
    private static boolean idleQueue() {
        // Robolectric's service shadow records when the service stops its foreground state; that
        // is taken here as the queue having run dry.
        return shadowOf(service()).isForegroundStopped();
    }

    private static TabActivity openDownloads(MainActivity main) {
        openMy(main, "下载管理");
        // next fails unless the row labelled for download management opened TabActivity.
        return TestHost.next(main, TabActivity.class);
    }

    private static View downloading(TabActivity tabs) {
        return page(tabs, 1, DownLoadFragment.class);
    }

    /** A tab of the download screen: 0 已下载, 1 下载中. */
    private static View page(TabActivity tabs, int tab, Class<?> type) {
        ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(tab);
        TestHost.idle();
        // Finds the page by fragment class among the attached fragments, not by tab index, and
        // throws if the wanted page never attached.
        for (android.support.v4.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + tab);
    }

    /** A downloaded song as the app's DownloadManager and DownloadTask leave it: the row (status 5) and the file. */
    private static File finished(int id, String name) throws Exception {
        // Writes the row and a 64-byte file, so the song both lists as downloaded and has a
        // non-empty file to delete or play.
        File file = new File(BasicConfig.getInstance().getMusicDownLoadDir(), name);
        Music m = new Music();
        m.setSongId(id);
        m.setSongName(name);
        m.setFilePath(file.getPath());
        DownloadMusicEntity e = new DownloadMusicEntity(m, 5);
        e.setFileName(name);
        DataBaseAccessor.getInstance().insertDownMusicSyn(e);
        file.getParentFile().mkdirs();
        java.nio.file.Files.write(file.toPath(), new byte[64]);
        playable(file.getPath());
        return file;
    }

    private static View sheet() {
        // The more-menu opens as a dialog, so its options are searched in the decor view of the
        // latest dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void moreSheetDownloadsTheSongIntoTheFolderAndItPlaysFromItsFile() {
        MainActivity main = PlayHost.main();
        TestHost.login("13800000000", "123456");
        // Taps the more button on the first recommended song; its sheet holds the download option
        // tapped next.
        PlayHost.recommend(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playlist_more).performClick();
        TestHost.idle();
        tap(sheet(), "下载");
        // Waits for both the finished row and the service leaving the foreground, so the file is
        // complete and no task is still writing when it is examined.
        TestHost.waitFor("downloaded", () -> done().size() == 1 && idleQueue());
        File file = new File(done().get(0).getUri());
        // The file has to land directly in the download folder and hold the bytes the server sent.
        assertEquals(BasicConfig.getInstance().getMusicDownLoadDir(), file.getParentFile());
        assertTrue(file.length() > 0);
        playable(file.getPath());
        View finished = page(openDownloads(main), 0, DownloadFinishFragment.class);
        // Tapping the song on the downloaded tab must play it from the local file, not from a URL.
        tap(finished, "格桑花开");
        TestHost.waitFor("playing", () -> service().isPlaying());
        assertEquals(file.getPath(), service().getPlayingMusic().getFilePath());
    }

    @Test
    public void downloadedSongsPlayAllOpenMoreAndDeleteWithAndWithoutTheirFiles() throws Exception {
        File a = finished(101, "神山之恋");
        File b = finished(102, "牧人的歌");
        File c = finished(103, "格桑花开");
        TabActivity tabs = openDownloads(TestHost.startMain());
        View page = page(tabs, 0, DownloadFinishFragment.class);
        assertEquals(3, rows(page, R.id.recyclerView));
        // Play all queues all three downloaded songs and starts with the first one seeded, a.
        page.findViewById(R.id.play_layout).performClick();
        TestHost.waitFor("playing all", () -> service().isPlaying());
        assertEquals(3, service().getPlayList().size());
        assertEquals(a.getPath(), service().getPlayingMusic().getFilePath());

        // Deleting from the more sheet removes the row, but after this confirm the file stays on
        // disk.
        tapInRow(page, "格桑花开", R.id.playlist_more);
        TestHost.idle();
        tap(sheet(), "删除");
        confirm(); // the files stay
        assertTrue(c.exists());
        assertEquals(2, rows(page, R.id.recyclerView));

        page.findViewById(R.id.iv_manager).performClick();
        ManageActivity manage = TestHost.next(tabs, ManageActivity.class);
        tap(manage.getWindow().getDecorView(), "牧人的歌");
        manage.findViewById(R.id.delete).performClick();
        TestHost.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        confirm(); // with the file
        assertFalse(b.exists());
        assertTrue(a.exists());
        // One song is left both on screen and in the database.
        assertEquals(1, rows(page, R.id.recyclerView));
        assertEquals(1, done().size());
    }

    @Test
    public void downloadingRowsShowPausedThenStartAllDownloadsThem() throws Exception {
        // Two paused rows, 1001 and 1002, are waiting when the download screen opens.
        unfinished(1001, 1002);
        TabActivity tabs = openDownloads(TestHost.startMain());
        View page = downloading(tabs);
        assertEquals(2, rows(page, R.id.recyclerView));
        assertNotNull(find(page, "已经暂停，点击继续下载"));
        tap(page, "全部开始");
        // Start all runs both downloads; the wait also needs the queue to have stopped, so neither
        // is still in progress.
        TestHost.waitFor("both downloaded", () -> done().size() == 2 && idleQueue());
        TestHost.idle();
        // Finished rows leave the downloading tab.
        assertEquals(0, rows(page, R.id.recyclerView));
        File file = new File(BasicConfig.getInstance().getMusicDownLoadDir(), "歌1001");
        assertTrue(file.length() > 0);
        // The download notification must open TabActivity when tapped.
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
        // Swapping the scheme to ftp makes this download fail, and it is tapped first so that it
        // runs ahead of the good one.
        unfinished(999999, "坏", System.getProperty("api.host").replace("http", "ftp") + "/x.wav");
        MainActivity main = TestHost.startMain();
        View page = downloading(openDownloads(main));
        tap(page, "坏");
        TestHost.idle();
        tap(page, "歌1001");
        // Exactly one finished row means the failed task ended and the queue moved on to song
        // 1001.
        TestHost.waitFor("the good one downloaded after the bad one failed", () -> done().size() == 1 && idleQueue());
    }

    @Test
    public void deletingUnfinishedTwiceSendsOnlyTheNewSelection() throws Exception {
        unfinished(1001, 1002);
        TabActivity tabs = openDownloads(TestHost.startMain());
        downloading(tabs).findViewById(R.id.iv_manager).performClick();
        DownLoadManagerActivity manage = TestHost.next(tabs, DownLoadManagerActivity.class);
        // Registered only around the manager's deletions, so the captured ids come from those taps
        // alone.
        RxBus.get().register(this);
        View root = manage.getWindow().getDecorView();
        tap(root, "歌1001");
        manage.findViewById(R.id.delete).performClick();
        TestHost.idle();
        tap(root, "歌1002");
        manage.findViewById(R.id.delete).performClick();
        TestHost.idle();
        RxBus.get().unregister(this);
        // The second delete sends only 1002, not 1001 again, even though 1001 was selected before.
        assertEquals(java.util.Collections.singletonList(1002), deleted);
        // Both unfinished rows are gone from the database, and the manager's list is empty.
        assertTrue(DataBaseAccessor.getInstance().getDowningMusic().isEmpty());
        assertEquals(0, rows(root, R.id.recyclerView));
    }

    @Test
    public void aTapPausesTheRunningRowAndAnotherResumesIt() throws Exception {
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // A server that holds every reply until the latch opens, so the download stays in progress
        // while the test pauses and resumes it; each reply is 4096 zero bytes.
        com.sun.net.httpserver.HttpServer slow = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // A cached thread pool lets a new request be served while an earlier handler is still
        // blocked on the latch; the server's default executor would handle them one at a time.
        slow.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        slow.createContext("/", x -> { // a server that answers once let
            try {
                answer.await();
                x.sendResponseHeaders(200, 4096);
                x.getResponseBody().write(new byte[4096]);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            x.close();
        });
        slow.start();
        try {
            unfinished(1001, "慢", "http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.wav");
            View page = downloading(openDownloads(TestHost.startMain()));
            tap(page, "慢");
            // This text shows once the download has started and is waiting for the file size.
            TestHost.waitFor("downloading", () -> find(page, "正在计算大小文件大小") != null);
            tap(page, "慢");
            TestHost.waitFor("paused", () -> find(page, "已经暂停，点击继续下载") != null);
            // The third tap resumes; the latch is released only afterwards, so the resumed request
            // receives the body.
            tap(page, "慢");
            answer.countDown();
            TestHost.waitFor("downloaded", () -> done().size() == 1 && idleQueue());
            TestHost.idle();
            assertEquals(0, rows(page, R.id.recyclerView));
            // The finished file has the length the server sent, 4096 bytes.
            assertEquals(4096, new File(BasicConfig.getInstance().getMusicDownLoadDir(), "慢").length());
        } finally {
            // Stops the server even when an assertion fails, freeing its port.
            slow.stop(0);
        }
    }

    @Test
    public void updateDownloadEndsInTheInstallPromptAndAnyOtherInItsNotice() throws Exception {
        // startServer returns the already running server, so raising its catalogue's update
        // version to 9.9.9 makes the app offer an update at start.
        com.google.gson.JsonObject update = TestHost.startServer().catalogue().getAsJsonObject("update");
        update.addProperty("version", "9.9.9");
        MainActivity main;
        try {
            main = TestHost.startMain();
            TestHost.waitFor("update offer", () -> ShadowDialog.getLatestDialog() != null);
        } finally {
            // Restores version 1.0.0 in finally, so later tests on the same server see no update
            // offer.
            update.addProperty("version", "1.0.0");
        }
        // Accepts the offer, which is expected to make exactly one request to Android's
        // DownloadManager.
        confirm(); // 立即更新
        android.app.DownloadManager dm = (android.app.DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        long id = java.util.Collections.max(AppCache.getDownloadList().keySet()); // the id the app keeps as "download_update"
        // Writes a small file where the request said to save it, standing in for the finished
        // system download.
        File apk = new File(shadowOf(shadowOf(dm).getRequest(id)).getDestination().getPath());
        apk.getParentFile().mkdirs();
        java.nio.file.Files.write(apk.toPath(), new byte[64]); // Android's download manager has fetched it
        // on a phone the public Download folder lies in external storage (FileProvider's external-path)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().toPath());
        // Empties the application's queue of started activities, so the next read finds only the
        // install intent.
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
        }
        // Announces the completion for the update's id, as DownloadManager would.
        main.sendBroadcast(new android.content.Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id));
        TestHost.idle();
        android.content.Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        // The install intent views the file with the APK MIME type through the app's FileProvider
        // authority.
        assertEquals(android.content.Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.ralrelix.music.yhmusic.fileprovider", install.getData().getAuthority());

        // Any id other than the update's that is in the download list only gets a toast built from
        // its stored name.
        AppCache.getDownloadList().put(id + 1, "雪山");
        main.sendBroadcast(new android.content.Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        TestHost.idle();
        assertEquals("雪山 下载完成", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldDatabaseUpgradesTheDownloadTableWithIsRadio() {
        // Closes the app's database so initDBHelper below opens the hand-made v3.db.
        DataBaseAccessor.getInstance().uninit();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("v3.db");
        file.getParentFile().mkdirs();
        // Version 3 tables hold only song_id, so any other column must come from the upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String t : new String[]{"SongDBEntity", "RecentMusicDBEntity", "DownloadMusicEntity", "PlayListDBEntity", "MenuDBEntity"}) {
            old.execSQL("CREATE TABLE " + t + " (song_id INTEGER PRIMARY KEY)");
        }
        old.setVersion(3);
        old.close();
        DataBaseAccessor.getInstance().initDBHelper(RuntimeEnvironment.getApplication(), "v3.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The SELECT would throw if is_radio were missing; no rows were inserted, so the count is
        // 0.
        try (Cursor c = db.rawQuery("SELECT is_radio FROM DownloadMusicEntity", null)) {
            assertEquals(0, c.getCount());
        } finally {
            db.close();
        }
    }
}
