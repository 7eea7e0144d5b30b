/*
 * Stands in for the phone in the local and download tests. A content provider registered under the
 * "media" authority serves a static row list as the audio table. A shadow of
 * MediaScannerConnection reports each scanned path at once, and song files are registered with
 * ShadowMediaPlayer so they can play. The remaining helpers find, tap and count views by the text
 * they show, laying out a root view first so visibility holds. freshProcess must run before
 * addSong in each test, because the rows are static and shared across tests.
 */
package com.ralrelix.music.yhmusic.localmusic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Audio.Media;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.service.PlayService;
import org.robolectric.RuntimeEnvironment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.yhmusic.cache.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's media store, media scanner and the taps a user makes, for the local and download tests. */
public final class LocalSteps {

    /** Android's media store as the app queries it: audio rows by id, no album art. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Each row follows COLUMNS' order. Index 0 holds the id as a Long and index 7 the file
         * path.
         */
        static final List<Object[]> ROWS = new ArrayList<>();
        static final String[] COLUMNS = {Media._ID, Media.TITLE, Media.ARTIST, Media.ARTIST_ID, Media.ALBUM,
                Media.ALBUM_ID, Media.DURATION, Media.DATA, Media.IS_MUSIC};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            // Any URI other than the external audio table gets an empty cursor with a single
            // album_art column, so such lookups find nothing.
            if (!uri.getPath().equals(Media.EXTERNAL_CONTENT_URI.getPath())) {
                return new MatrixCursor(new String[]{"album_art"});
            }
            // Every audio query returns all rows; the projection, selection, arguments and sort
            // order are ignored.
            MatrixCursor c = new MatrixCursor(COLUMNS);
            for (Object[] row : ROWS) {
                c.addRow(row);
            }
            return c;
        }

        @Override
        public synchronized int delete(Uri uri, String sel, String[] args) {
            int before = ROWS.size();
            // A delete on the table URI matches rows by path against args[0]. Otherwise the id is
            // parsed from the end of the URI. For example, deleting c's path from 3 rows leaves 2
            // and returns 1.
            if (uri.getPath().equals(Media.EXTERNAL_CONTENT_URI.getPath())) {
                ROWS.removeIf(r -> r[7].equals(args[0]));
            } else {
                // The cast to long works because addSong stores each id as a boxed Long.
                ROWS.removeIf(r -> (long) r[0] == ContentUris.parseId(uri));
            }
            return before - ROWS.size();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String sel, String[] args) {
            return 0;
        }
    }

    /** Android's scanner calls back once it has scanned the file; Robolectric's never does. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerShadow {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // The callback fires synchronously, on the caller's thread, once per path, with a null
            // URI.
            for (String path : paths) {
                if (callback != null) {
                    callback.onScanCompleted(path, null);
                }
            }
        }
    }

    private LocalSteps() {
    }

    /** A fresh process: an empty media store and nothing scanned yet. */
    public static void freshProcess() {
        MediaStoreProvider.ROWS.clear();
        // Registers a new provider instance under "media", the media store's authority, so content
        // resolver queries for audio reach ROWS.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Resetting the cache's loaded flag and scan list makes the app scan the media store again
        // instead of reusing an earlier test's songs.
        CacheManager.getInstance().setLoadingSuccess(false);
        CacheManager.getInstance().setScanMusic(new ArrayList<>());
    }

    /** A song file on the phone, in the media store and known to the media player. */
    public static File addSong(long id, String title, String artist, long artistId, String album, long albumId, String folder) throws IOException {
        // The path is built under external storage, for example <external>/Music/A/雪山.mp3. The
        // folder is created first so the write cannot fail on a missing directory.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + title + ".mp3");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 64 zero bytes so the file exists on disk and a delete can be checked with
            // exists().
            out.write(new byte[64]);
        }
        // Every song gets a duration of 180000 ms and is flagged as music (1).
        MediaStoreProvider.ROWS.add(new Object[]{id, title, artist, artistId, album, albumId, 180000L, file.getPath(), 1});
        playable(file.getPath());
        return file;
    }

    public static void playable(String path) {
        // Without registered media info, the shadow media player cannot prepare this path. This
        // entry gives it a 180000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    /** The running PlayService, bound as any client binds it. */
    public static PlayService service() {
        // A one-element array lets the anonymous connection hand the service back, since a
        // captured local must be effectively final.
        PlayService[] got = new PlayService[1];
        RuntimeEnvironment.getApplication().bindService(new Intent(RuntimeEnvironment.getApplication(), PlayService.class),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        got[0] = ((PlayService.PlayBinder) binder).getService();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
        // The connection is delivered later, so this polls until the binder has yielded the
        // service.
        TestHost.waitFor("the play service", () -> got[0] != null);
        return got[0];
    }

    /** Opens 我的 and taps one of its header entries. */
    public static void openMy(Activity main, String entry) {
        // Idling after each tap lets the tab switch finish before the entry's text is searched
        // for.
        tap(main.getWindow().getDecorView(), "我的");
        TestHost.idle();
        tap(main.getWindow().getDecorView(), entry);
        TestHost.idle();
    }

    public static int mediaRows() {
        return MediaStoreProvider.ROWS.size();
    }

    /** Taps the view showing this text (or the nearest clickable one holding it). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Climbs from the matched text to the nearest ancestor with a click listener, since row
        // labels are often plain text inside a clickable row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the view `id` inside the list row showing this text. */
    public static void tapInRow(View root, String text, int id) {
        View v = find(root, text);
        // Climbs to the direct child of the RecyclerView, which is the whole row, so the id is
        // looked up only within that row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
    }

    /** Confirms the latest alert dialog, as the user taps its positive button. */
    public static void confirm() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's work run before the test checks its effects.
        TestHost.idle();
    }

    public static View find(View root, String text) {
        // Depth-first, in child order, returning the first match. Only a shown TextView whose
        // whole text equals the given text counts.
        layout(root);
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The shown rows of a list (its adapter's count). */
    public static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // A BaseQuickAdapter's data size counts only data items. Any other adapter reports its
        // item count, and a missing adapter counts as 0.
        return list.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size()
                : list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A layout pass, as Android's next frame would make. */
    public static void layout(View v) {
        // Only a view with no View parent is measured and laid out, at exactly 1080×1920; its
        // children are laid out through it.
        if (v.getParent() == null || !(v.getParent() instanceof View)) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 1920);
        }
    }
}
