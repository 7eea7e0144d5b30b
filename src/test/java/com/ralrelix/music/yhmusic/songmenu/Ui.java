package com.ralrelix.music.yhmusic.songmenu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.widget.TextView;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.service.PlayService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Test steps shared by the song-menu and 我的 tests: finding rows, fragments and started screens. */
public final class Ui {

    /** The play service bound by the last {@link #start()}. */
    public static PlayService service;

    private Ui() {
    }

    /** The app from its launcher to the main screen, keeping the bound play service. */
    public static MainActivity start() {
        // Android's media player: every URL the server names is a one-minute song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The device is on Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        service = TestHost.bindPlayService();
        return TestHost.next(TestHost.launchAccepted(), MainActivity.class);
    }

    /** Main screen, logged in as the preset account, on the 我的 tab. */
    public static MainActivity startUser() {
        MainActivity main = start();
        TestHost.login("13800000000", "123456");
        main.findViewById(R.id.bar_my).performClick();
        TestHost.idle();
        return main;
    }

    /** Text of the view with this id (0: the first text view) inside v. */
    public static String text(View v, int id) {
        if (id == 0) {
            return firstText(v);
        }
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String firstText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Presses the positive button of the dialog shown last. */
    public static void confirm() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestHost.idle();
    }

    /** Follows a started activity as {@link TestHost#next} does, keeping its controller for a later back. */
    public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        org.robolectric.android.controller.ActivityController<T> c = org.robolectric.Robolectric.buildActivity(type, intent).setup();
        TestHost.idle();
        return c;
    }

    /** The user leaves a screen with back: it finishes and Android destroys it. */
    public static void back(org.robolectric.android.controller.ActivityController<?> c) {
        c.get().finish();
        c.pause().stop().destroy();
        TestHost.idle();
    }

    /** From the start to a public menu of the square, opened as a user taps it. */
    public static SongMenuActivity openSquareMenu(MainActivity main, int row) {
        click(main.findViewById(R.id.song_flower));
        SongMenuListActivity sq = TestHost.next(main, SongMenuListActivity.class);
        RecyclerView grid = sq.findViewById(R.id.recommend_music_recyclerview);
        rows(grid, 4);
        click(row(grid, row));
        return TestHost.next(sq, SongMenuActivity.class);
    }

    /** The song list a screen shows (its MusicListFragment's rows), once it is there. */
    public static RecyclerView songs(FragmentActivity a) {
        TestHost.waitFor("the song list", () -> songList(a) != null);
        return songList(a);
    }

    /** The song list a screen shows, or null while it shows none (for a wait's condition). */
    public static RecyclerView songList(FragmentActivity a) {
        Fragment f = find(a, com.ralrelix.music.yhmusic.music.list.MusicListFragment.class);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recommend_music_recyclerview);
    }

    /** Waits until the list holds at least n adapter rows. */
    public static void rows(RecyclerView rv, int n) {
        TestHost.waitFor(n + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
    }

    /** Lays the list out as a tall screen would and returns the row view at an adapter position. */
    public static View row(RecyclerView rv, int position) {
        View row = shown(rv, position);
        if (row == null) {
            throw new AssertionError("no row " + position + " of " + rv.getAdapter().getItemCount());
        }
        return row;
    }

    /** As {@link #row}, or null while the list has no such row (for a wait's condition). */
    public static View shown(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Text of the view with this id in the row at an adapter position, or null while there is none. */
    public static String textAt(RecyclerView rv, int position, int id) {
        View row = shown(rv, position);
        return row == null || row.findViewById(id) == null ? null : text(row, id);
    }

    public static void click(View v) {
        v.performClick();
        TestHost.idle();
    }

    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        T f = find(a, type);
        if (f == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return f;
    }

    /** The activity's fragment of that type, or null while it has none (for a wait's condition). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The activity the fragment's host started last, started as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return TestHost.next(from, type);
    }

    /** Name of the activity started last (or null), leaving it unstarted. */
    public static String started(Activity from) {
        Intent i = shadowOf(from).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
