/*
 * All state is static. init stores the application context, sets up Preferences and ToastUtils,
 * and registers lifecycle callbacks that add each created activity to a list and remove it once
 * destroyed. clearStack walks that list. init must run before getContext is used.
 */
package com.ralrelix.music.yhmusic.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide state: the application context, the open activities (for clearStack), the system
 * download ids in progress and a small bitmap cache.
 */
public class AppCache {
    private static Context sContext;
    private static final List<Activity> sActivityStack = new ArrayList<>();
    private static final Map<Long, String> sDownloadList = new HashMap<>();
    public static Map<String, Bitmap> mBitMapCache = new HashMap<>();

    public static void init(MusicApplication application) {
        sContext = application.getApplicationContext();
        Preferences.init(application);
        ToastUtils.init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added in creation order, so the newest activity is last.
                sActivityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivityStack.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Finishes every open activity, newest first.
     */
    public static void clearStack() {
        // Walks backwards by index. finish only schedules destruction, so the list is not changed
        // during the loop; clearing it afterwards leaves the later destroyed callbacks nothing to
        // remove.
        for (int i = sActivityStack.size() - 1; i >= 0; i--) {
            sActivityStack.get(i).finish();
        }
        sActivityStack.clear();
    }

    /**
     * System download id -> what the download is for (e.g. "download_update").
     */
    public static Map<Long, String> getDownloadList() {
        // Returns the live map, not a copy, so every caller shares the same entries.
        return sDownloadList;
    }
}
