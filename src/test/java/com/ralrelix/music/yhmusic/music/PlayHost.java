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
final class PlayHost {

    /** The PlayService bound by the screens of the current test. */
    static PlayService service;

    private PlayHost() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app from its launcher to the main screen, on Wi-Fi, with the server's media known. */
    static MainActivity main() {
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
        // Android answers getDuration() of a new player, before its source is set, with 0.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0)));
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
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, 10));
    }

    /** The rows of the 推荐 list on the 音乐 tab, once the server has answered. */
    static RecyclerView recommend(MainActivity main) {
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
    static void tap(MainActivity main, int row) {
        recommend(main).findViewHolderForAdapterPosition(row).itemView.performClick();
        TestHost.waitFor("playing", () -> service.isPlaying());
    }

    /** Lets the main looper's clock run, as the song plays on. */
    static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Android starts the service command that startCommand asked for. */
    static void deliverCommand() {
        Intent intent = shadowOf(app()).getNextStartedService();
        service.onStartCommand(intent, 0, 1);
        TestHost.idle();
    }

    static Notification notification() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(0x111);
    }
}
