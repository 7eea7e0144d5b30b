/*
 * Checks the app's groundwork without going through its screens: what the Application has set up
 * once Robolectric starts it, a round trip through the local database, the schema upgrade from an
 * old version, and how ResponseTransformer unwraps the server's JSON envelope. The database checks
 * open the SQLite files directly with Android's SQLiteDatabase, so they see the schema actually on
 * disk rather than what DataBaseAccessor reports.
 */
package com.ralrelix.music.yhmusic.application;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.MenuDBEntity;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.network.Exception.ApiException;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Application as Android starts it, the local database and the response envelope. */
public class FoundationTest extends AppTest {

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(1));
            }
        }
        return names;
    }

    @Test
    public void applicationStartSetsUpNetworkCachesAndVisitorDatabase() {
        assertNotNull(NetworkManager.getWebService());
        assertNotNull(AppCache.getContext());
        // The Application is expected to have created visitor.db already by start-up, so only its
        // path is looked up here.
        File db = RuntimeEnvironment.getApplication().getDatabasePath("visitor.db");
        assertTrue(db.exists());
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Every one of the five entity tables must exist, which means it has at least one column.
        for (String table : new String[]{"SongDBEntity", "RecentMusicDBEntity", "DownloadMusicEntity", "PlayListDBEntity", "MenuDBEntity"}) {
            assertFalse(table, columns(sql, table).isEmpty());
        }
        sql.close();
    }

    @Test
    public void databaseStoresAndReadsBackSongAndMenu() {
        Music music = new Music();
        music.setSongId(42);
        music.setSongName("雪山");
        music.setSingerName("卓玛");
        // The song goes in through SongDBEntity's Music constructor and comes back out through
        // Music's entity constructor, so the name has to survive both conversions.
        DataBaseAccessor.getInstance().insertSong(new SongDBEntity(music));
        assertEquals("雪山", new Music(DataBaseAccessor.getInstance().getSongById(42)).getSongName());

        // The id 7 is looked up below, and the 3 comes back from getSongnum.
        DataBaseAccessor.getInstance().insertMenu(new MenuDBEntity(7, "我的歌单", "", 3));
        MenuDBEntity menu = DataBaseAccessor.getInstance().getMenuByIdSyn(7);
        assertEquals("我的歌单", menu.getName());
        assertEquals(3, menu.getSongnum());
    }

    @Test
    public void upgradeAddsTheColumnsItSays() {
        // Closes the app's current helper first; otherwise initDBHelper below would not open the
        // hand-made old.db.
        DataBaseAccessor.getInstance().uninit();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("old.db");
        file.getParentFile().mkdirs();
        // Builds a version-5 file whose five tables hold only an id column, so any other column
        // found later must have been added by the upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : new String[]{"SongDBEntity", "RecentMusicDBEntity", "DownloadMusicEntity", "PlayListDBEntity", "MenuDBEntity"}) {
            old.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY)");
        }
        old.setVersion(5);
        old.close();

        // Opening the file through the app's helper runs its upgrade from version 5; the
        // assertions below pin the end version at 10.
        DataBaseAccessor.getInstance().initDBHelper(RuntimeEnvironment.getApplication(), "old.db");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertTrue(columns(db, "SongDBEntity").containsAll(java.util.Arrays.asList("radio_id", "lyrics_code", "sysmusiclang")));
        assertTrue(columns(db, "MenuDBEntity").containsAll(java.util.Arrays.asList("lang", "detail")));
        assertEquals(10, db.getVersion());
        db.close();
    }

    /**
     * Gson gets only the raw Response class, so the cast to Response<String> is unchecked; data
     * still comes out as a String because its JSON value is a string.
     */
    @SuppressWarnings("unchecked")
    private static Response<String> envelope(String json) {
        return new Gson().fromJson(json, Response.class);
    }

    @Test
    public void envelopeHandsOnDataOrTheServersMessage() {
        // With code 200 the transformer passes data on unchanged.
        assertEquals("ok", Observable.just(envelope("{\"code\":200,\"msg\":\"\",\"data\":\"ok\"}"))
                .compose(ResponseTransformer.<String>handleResult()).blockingFirst());

        // With code 400 the transformer emits an error instead of data.
        // ignoreElements().blockingGet() returns that Throwable, or null on completion, without
        // throwing it, so the test can inspect it.
        Throwable error = Observable.just(envelope("{\"code\":400,\"msg\":\"密码错误\"}"))
                .compose(ResponseTransformer.<String>handleResult()).ignoreElements().blockingGet();
        assertTrue(error instanceof ApiException);
        assertEquals("密码错误", error.getMessage());
    }
}
