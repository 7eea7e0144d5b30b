package com.ralrelix.music.yhmusic.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.main.home.SongFragment;
import com.ralrelix.music.yhmusic.service.PlayService;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android's part in the playback tests: the media framework knows the server's media (every song
 * and programme URL, with the catalogue's durations), the connectivity service reports Wi-Fi or
 * mobile, and started service commands reach the running PlayService.
 */
public final class PlayHost {

    /** The PlayService bound by the screens of the current test. */
    public static PlayService service;

    private PlayHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app from its launcher to the main screen, on Wi-Fi, with the server's media known. */
    public static MainActivity main() {
        network(ConnectivityManager.TYPE_WIFI);
        media();
        service = TestHost.bindPlayService();
        return TestHost.next(TestHost.launchAccepted(), MainActivity.class);
    }

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void media() {
        String base = System.getProperty("api.host") + "/media/";
        ShadowMediaPlayer.resetStaticState();
        for (JsonElement e : catalogue().getAsJsonArray("songs")) {
            JsonObject s = e.getAsJsonObject();
            int duration = s.get("duration").getAsInt();
            String url = base + "song/" + s.get("songId").getAsInt() + ".wav";
            add(url, duration);
            for (String q : new String[]{"Common", "HQ", "SQ"}) {
                add(url + "?quality=" + q, duration);
            }
        }
        for (JsonElement r : catalogue().getAsJsonArray("radios")) {
            for (JsonElement e : r.getAsJsonObject().getAsJsonArray("radioSongs")) {
                add(base + "radioSong/" + e.getAsJsonObject().get("radioSongId").getAsInt() + ".wav", 60000);
            }
        }
    }

    private static JsonObject catalogue() {
        try {
            return TestHost.startServer().catalogue();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void add(String url, int duration) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    /** The rows of the 推荐 list on the 音乐 tab, once the server has answered. */
    public static RecyclerView recommend(MainActivity main) {
        SongFragment songs = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof SongFragment) {
                        songs = (SongFragment) c;
                    }
                }
            }
        }
        RecyclerView list = songs.getView().findViewById(R.id.recycler_view);
        TestHost.waitFor("recommended songs", () -> list.getChildCount() > 2);
        return list;
    }

    /** Taps a row of the 推荐 list and waits until the song plays. */
    public static void tap(MainActivity main, int row) {
        recommend(main).findViewHolderForAdapterPosition(row).itemView.performClick();
        TestHost.waitFor("playing", () -> service.isPlaying());
    }

    /** Lets the main looper's clock run, as the song plays on. */
    static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Android delivers the service starts the app asked for to the running PlayService. */
    static void deliverCommand() {
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(PlayService.class.getName())) {
                service.onStartCommand(i, 0, 1);
            }
        }
        TestHost.idle();
    }

    /** The activity that the app (a service or a fragment) started last, as Android starts it. */
    static <T extends android.app.Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        T activity = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        TestHost.idle();
        return activity;
    }

    /** Lets the playing song run to its end. */
    static void finish() {
        play(service.getDuration() - service.getPlayingProgress() + 50);
    }

    /** What the server answers on a path, for the user logged in. */
    static JsonObject get(String path) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("api.host") + path).openConnection();
            c.setRequestProperty("sn", com.ralrelix.music.yhmusic.utils.Preferences.getLoginSn());
            try (java.io.Reader r = new java.io.InputStreamReader(c.getInputStream(), "UTF-8")) {
                return new com.google.gson.JsonParser().parse(r).getAsJsonObject().getAsJsonObject("data");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** How often the server has recorded the song as played. */
    static int playNum(com.ralrelix.music.yhmusic.model.Music m) {
        try {
            java.util.Map<Integer, JsonObject> songs = ReflectionHelpers.getField(ReflectionHelpers.getField(TestHost.startServer(), "s"), "songs");
            return songs.get((int) m.getSongId()).get("playNum").getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static Notification notification() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(0x111);
    }
}
