/*
 * run drives the flow: it binds the play service, builds the launcher activity, accepts the newest
 * dialog if one is open, then follows each activity the current screen starts until none is
 * started. Between steps, TestHost.idle lets queued work run, and sleepAndIdle allows about a
 * second (50 × 20 ms) for slower work. print and collect walk the view tree depth first.
 */
package com.ralrelix.music.yhmusic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start example (not one of the tests): Robolectric plays Android. It starts the
 * stub API server, launches the activity the manifest names MAIN/LAUNCHER, accepts the privacy
 * notice as a user would, and prints the visible texts of each screen it reaches.
 * Run: mvn -B test -Dtest=LauncherRun -Dsurefire.failIfNoSpecifiedTests=false
 */
public class LauncherRun extends AppTest {

    @Test
    public void run() {
        TestHost.bindPlayService();
        // The launch intent comes from the package manager, so it follows whichever activity the
        // manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start, resume and visible.
        Activity screen = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        TestHost.idle();
        // getLatestDialog returns the most recent dialog shown, or null if none was shown. Casting
        // it to AlertDialog means any other dialog type would throw a ClassCastException.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        if (notice != null) {
            print("notice", notice.getWindow().getDecorView());
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Each newly built screen becomes the one whose started intents are checked next.
        for (Intent next; (next = nextIntent(screen)) != null; ) {
            screen = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
            sleepAndIdle();
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        }
    }

    private static Intent nextIntent(Activity activity) {
        TestHost.idle();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, and
        // returns null once the queue is empty.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent must name an explicit component; an implicit intent has no component, so
            // getClassName would throw a NullPointerException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleepAndIdle() {
        for (int i = 0; i < 50; i++) {
            TestHost.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt cuts the wait short, but the run carries on.
                return;
            }
        }
    }

    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("== " + title + "\n");
        collect(root, out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty text is printed in tree order, indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
