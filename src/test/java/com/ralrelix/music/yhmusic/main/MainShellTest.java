/*
 * Checks the main screen's shell around its pages: the bottom tabs and the swipe pager kept in
 * step, the offline tip driven by connectivity broadcasts, the avatar and search entries, the back
 * key and the update offer. setNetwork plays Android's part in a network change, and HomeSteps
 * uses it too. The update test edits the test server's catalogue and sets the version back to
 * 1.0.0 in a finally block, so later tests get the same reply as before.
 */
package com.ralrelix.music.yhmusic.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.personal.PersonActivity;
import com.ralrelix.music.yhmusic.search.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MainShellTest extends AppTest {

    @Test
    public void tabsSwitchByTapAndSwipe() {
        MainActivity main = TestHost.startMain();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        main.findViewById(R.id.bar_my).performClick();
        TestHost.idle();
        // The 我的 tab is pager page 0; its bar button becomes selected and 音乐's does not.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.bar_my).isSelected());
        assertFalse(main.findViewById(R.id.bar_music).isSelected());
        pager.setCurrentItem(1, true); // a swipe ends on the page as setCurrentItem does
        TestHost.idle();
        assertTrue(main.findViewById(R.id.bar_music).isSelected());
        assertFalse(main.findViewById(R.id.bar_my).isSelected());
    }

    @Test
    public void offlineTipFollowsTheNetworkAndCloses() {
        MainActivity main = TestHost.startMain();
        View tip = main.findViewById(R.id.net_tips);
        assertEquals(View.GONE, tip.getVisibility());
        // Going offline through the broadcast shows the tip at once.
        setNetwork(false);
        assertEquals(View.VISIBLE, tip.getVisibility());
        main.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        // Once closed, the tip stays hidden after a later offline broadcast followed by going
        // online.
        setNetwork(false);
        setNetwork(true);
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void avatarAndSearchOpenTheirScreens() {
        MainActivity main = TestHost.startMain();
        main.findViewById(R.id.head_image).performClick();
        assertNotNull(TestHost.next(main, PersonActivity.class).findViewById(R.id.login_view));
        main.findViewById(R.id.iv_search).performClick();
        assertNotNull(TestHost.next(main, SearchActivity.class).findViewById(R.id.searchView));
    }

    @Test
    public void backSendsTheAppToTheBackground() {
        MainActivity main = TestHost.startMain();
        // Calls onKeyDown directly with a back key-down event.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back moves the task behind other apps and does not finish the screen.
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        MainActivity main = TestHost.startMain();
        // The disposed subscription marks the update reply as handled; with the catalogue's
        // version as it stands, no dialog is offered.
        TestHost.waitFor("update reply", () -> main.disposable.isDisposed());
        assertNull(ShadowDialog.getLatestDialog());
        // Raises the version the server reports, so the next start's check is offered an update.
        TestHost.startServer().catalogue().getAsJsonObject("update").addProperty("version", "9.9.9");
        try {
            TestHost.startMain();
            TestHost.waitFor("update offer", () -> ShadowDialog.getLatestDialog() != null);
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
        } finally {
            TestHost.startServer().catalogue().getAsJsonObject("update").addProperty("version", "1.0.0");
        }
    }

    /** Android's part when the network comes or goes: the active network and the broadcast. */
    static void setNetwork(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means an active, connected Wi-Fi network; offline means no active network at all.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The connectivity broadcast reaches the app's receivers, and idling lets them run before
        // the caller checks the result.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.idle();
    }
}
