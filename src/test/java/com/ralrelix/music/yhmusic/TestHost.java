package com.ralrelix.music.yhmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.start.RSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part in the tests: Android connects bound services and runs the looper; here
 * Robolectric does, and these helpers do what Android does for the app.
 */
public final class TestHost {

    private TestHost() {
    }

    /** Registers the real PlayService's binder, as Android hands it to bindService. */
    public static PlayService bindPlayService() {
        PlayService service = Robolectric.setupService(PlayService.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayService.class), service.onBind(null));
        return service;
    }

    /** Ends the test's process state that Android would drop with the process. */
    public static void reset() {
        DataBaseAccessor.getInstance().uninit();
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
