package com.ralrelix.music.yhmusic.login.validcode;

import android.view.View;

import java.util.TimerTask;

/**
 * TimerTask for CheckCodeActivity's first countdown: each run moves to the UI thread, decrements
 * the activity's ttl and shows it, and once ttl is negative it cancels the activity's timer and
 * shows the resend link.
 */
class CountdownTask extends TimerTask {
    final CheckCodeActivity activity;

    CountdownTask(CheckCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            activity.ttl--;
            activity.time.setText(activity.ttl + "s");
            if (activity.ttl < 0) {
                activity.timer.cancel();
                activity.time.setVisibility(View.GONE);
                activity.recent.setVisibility(View.VISIBLE);
            } else {
                activity.recent.setVisibility(View.GONE);
            }
        });
    }
}
