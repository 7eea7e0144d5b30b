/*
 * Posts and cancels delayed runnables on one shared main-looper Handler.
 */
package com.ralrelix.music.yhmusic.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs delayed tasks on the main thread.
 */
public class ScheduledTask {
    private static final ScheduledTask INSTANCE = new ScheduledTask();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ScheduledTask getInstance() {
        return INSTANCE;
    }

    public void scheduledDelayed(Runnable task, int delayMs) {
        mHandler.postDelayed(task, delayMs);
    }

    public void removeCallbacks(Runnable task) {
        // Cancels only pending posts of this same Runnable instance, so keep the reference passed
        // to scheduledDelayed.
        mHandler.removeCallbacks(task);
    }
}
