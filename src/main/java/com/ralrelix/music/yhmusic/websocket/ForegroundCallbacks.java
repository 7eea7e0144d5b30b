/*
 * A process-wide singleton: init creates it and registers it once with the Application, and later
 * init calls return the same instance and ignore their argument. Activity start and stop callbacks
 * move the shared counter started, and only its 0→1 and 1→0 transitions notify listeners.
 * Listeners are kept in the order they were added, with no duplicate check.
 */
package com.ralrelix.music.yhmusic.websocket;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the app comes to the foreground (its first activity starts) and goes to
 * the background (its last started activity stops). Counting starts and stops avoids a flip while
 * one activity replaces another.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static ForegroundCallbacks sInstance;
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * The number of activities that have started and not yet stopped.
     */
    private int started;

    public static ForegroundCallbacks init(Application application) {
        if (sInstance == null) {
            sInstance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the first start fires: 0→1 notifies,
        // while 1→2 does not.
        if (started++ == 0) {
            // Iterating over a copy lets a listener add another listener during the callback
            // without a ConcurrentModificationException.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 guard keeps the count from going negative when a stop arrives without a
        // matching start.
        if (started > 0 && --started == 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
