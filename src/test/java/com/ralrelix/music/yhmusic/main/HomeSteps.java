package com.ralrelix.music.yhmusic.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.main.home.HomePageMusicFragment;
import com.ralrelix.music.yhmusic.service.PlayService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.lang.reflect.Field;

import com.google.gson.JsonObject;

import musicapi.MusicApiServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Shared steps of the main-screen tests: the home's pages, its rows and the host's part. */
final class HomeSteps {

    private HomeSteps() {
    }

    static HomePageMusicFragment home(MainActivity main) {
        return find(main.getSupportFragmentManager().getFragments(), HomePageMusicFragment.class);
    }

    /** A page of the 藏族 home's tabs (推荐, 新歌, 歌单, 视频). */
    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        return find(home(main).getChildFragmentManager().getFragments(), type);
    }

    static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + fragments);
    }

    /** The host draws a frame: the list lays out its rows at its size. */
    static <V extends View> V draw(V list) {
        TestHost.idle();
        int w = Math.max(list.getWidth(), 1000), h = Math.max(list.getHeight(), 2000);
        list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + h);
        return list;
    }

    /** Waits until the list holds n data rows (headers and footers not counted). */
    static RecyclerView rows(RecyclerView list, int n) {
        TestHost.waitFor(n + " rows", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == n);
        return draw(list);
    }

    /** The texts of view id in the shown rows, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        draw(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The view of data row i (view id 0: the row itself). */
    static View row(RecyclerView list, int i, int id) {
        int header = ((BaseQuickAdapter<?, ?>) draw(list).getAdapter()).getHeaderLayoutCount();
        View row = list.findViewHolderForAdapterPosition(i + header).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    static void tap(RecyclerView list, int i, int id) {
        row(list, i, id).performClick();
        TestHost.idle();
    }

    static PopupWindow latestMenu() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks an entry of the drop-down menu shown last. */
    static void pickFromMenu(int position) {
        PopupWindow menu = latestMenu();
        ListView items = (ListView) ((ViewGroup) menu.getContentView()).getChildAt(1);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        TestHost.idle();
    }

    /** The play service the app is bound to, as a bound client gets it. */
    static PlayService service() {
        PlayService[] out = new PlayService[1];
        RuntimeEnvironment.getApplication().bindService(new Intent(RuntimeEnvironment.getApplication(), PlayService.class),
                new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder binder) {
                        out[0] = ((PlayService.PlayBinder) binder).getService();
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                }, Context.BIND_AUTO_CREATE);
        TestHost.idle();
        return out[0];
    }

    /** The device is on Wi-Fi and its media player can play what the server serves. */
    static void onWifiWithMedia() {
        MainShellTest.setNetwork(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Gives the server's catalogue n more songs of a music type (copies of one of its songs, least
     * played), for lists longer than a page; the returned step takes them out again.
     */
    @SuppressWarnings("unchecked")
    static Runnable moreSongs(int from, int n) throws Exception {
        Field store = MusicApiServer.class.getDeclaredField("s");
        store.setAccessible(true);
        Object s = store.get(TestHost.startServer());
        Field songsField = s.getClass().getDeclaredField("songs");
        songsField.setAccessible(true);
        Map<Integer, JsonObject> songs = (Map<Integer, JsonObject>) songsField.get(s);
        for (int i = 1; i <= n; i++) {
            JsonObject copy = songs.get(from).deepCopy();
            copy.addProperty("songId", 9000 + i);
            copy.addProperty("songName", "加曲" + i);
            copy.addProperty("playNum", i);
            songs.put(9000 + i, copy);
        }
        return () -> songs.keySet().removeIf(id -> id > 9000);
    }

    /** Lets the app's delayed work of the next ms run (the host's clock moves on). */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started");
        }
        return intent;
    }
}
