package com.ralrelix.music.yhmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import android.widget.EditText;

import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.login.phonelogin.LoginActivity;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.start.RSplashActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import musicapi.MusicApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part in the tests: Android connects bound services and runs the looper; here
 * Robolectric does, and these helpers do what Android does for the app.
 */
public final class TestHost {

    private static MusicApiServer server;

    private TestHost() {
    }

    /**
     * Starts the stub API server in this JVM (once) and points the app's setting at it. Call it
     * from @BeforeClass, before Robolectric creates the Application.
     */
    public static MusicApiServer startServer() throws IOException {
        if (server == null) {
            server = MusicApiServer.start(0);
            System.setProperty("api.host", "http://127.0.0.1:" + server.getPort());
        }
        return server;
    }

    /** Runs the steps with the stub server down, as a lost connection leaves it, then starts it again (fresh) on its port. */
    public static void withServerDown(Runnable steps) throws IOException {
        int port = server.getPort();
        server.stop();
        try {
            steps.run();
        } finally {
            server = MusicApiServer.start(port);
        }
    }

    /** Runs the main looper until the condition holds, letting the app's background threads work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app from its launcher to the main screen, on a start after the notice was accepted. */
    public static MainActivity startMain() {
        bindPlayService();
        return next(launchAccepted(), MainActivity.class);
    }

    /** Logs in through the app's own login screen, as a user types it. */
    public static void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.next).performClick();
        waitFor("login", () -> !Preferences.getLoginSn().isEmpty());
    }

    /** Registers the real PlayService's binder, as Android hands it to bindService. */
    public static PlayService bindPlayService() {
        mediaPlayerBeforeSource();
        PlayService service = Robolectric.setupService(PlayService.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayService.class), service.onBind(null));
        return service;
    }

    /**
     * Android's MediaPlayer answers getDuration() with 0 before a data source is set (it logs the
     * wrong state); Robolectric's shadow has no media then and fails, so each new player gets none.
     */
    public static void mediaPlayerBeforeSource() {
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                ReflectionHelpers.setField(shadow, "mediaInfo", new ShadowMediaPlayer.MediaInfo(0, 0)));
    }

    /**
     * Ends the test's process state that Android would drop with the process: its database and its
     * windows (a window left open would be laid out again while the next test's app is being set up).
     */
    public static void reset() {
        int[] quiet = {0}; // a reply still on its way lands in this test, not in the next one's cache
        waitFor("the app's requests", () -> (requesting() ? (quiet[0] = 0) : ++quiet[0]) >= 3);
        DataBaseAccessor.getInstance().uninit();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        idle();
    }

    /** Whether one of the app's background (Rx io) threads is at work, such as waiting for a reply. */
    private static boolean requesting() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("RxCachedThreadScheduler") && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that `from` started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** A later start: the notice was accepted before, so the launcher goes straight on. */
    public static RSplashActivity launchAccepted() {
        RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("isfirst", false).commit();
        RSplashActivity splash = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        idle();
        return splash;
    }
}
