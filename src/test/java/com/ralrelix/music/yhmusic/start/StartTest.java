/*
 * Checks the first-start privacy notice on the splash screen and a later start without it.
 * Accepting leads to MainActivity on page 1 with the music tab selected; refusing finishes the
 * splash without starting anything, and a new splash asks again; TestHost.launchAccepted gives a
 * splash that shows no dialog and goes straight to main.
 */
package com.ralrelix.music.yhmusic.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Before
    public void setUp() {
        // Each test binds the play service before any splash is built.
        TestHost.bindPlayService();
    }

    private AlertDialog notice(RSplashActivity splash) {
        // Takes whatever dialog was shown last and fails unless it is an android.app.AlertDialog
        // that is still showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("privacy notice", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstStartAcceptLeadsToMainWithBothTabs() {
        RSplashActivity splash = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        notice(splash).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle();
        MainActivity main = TestHost.next(splash, MainActivity.class);
        assertEquals("我的", ((TextView) main.findViewById(R.id.bar_my)).getText().toString());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertTrue(main.findViewById(R.id.bar_music).isSelected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_container).getVisibility());
        assertNotNull(main.findViewById(R.id.iv_playpause));
    }

    @Test
    public void firstStartRefuseClosesAndAsksAgain() {
        ActivityController<RSplashActivity> c = Robolectric.buildActivity(RSplashActivity.class).setup();
        notice(c.get()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestHost.idle();
        assertTrue(c.get().isFinishing());
        // Refusing must start no screen at all.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // A fresh splash shows the notice again, so a refusal is not remembered.
        RSplashActivity again = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        assertNotNull(notice(again));
    }

    @Test
    public void laterStartGoesStraightToMain() {
        RSplashActivity splash = TestHost.launchAccepted();
        // No notice may appear on a start after acceptance.
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity main = TestHost.next(splash, MainActivity.class);
        assertNotNull(main.findViewById(R.id.main_viewpager));
    }
}
