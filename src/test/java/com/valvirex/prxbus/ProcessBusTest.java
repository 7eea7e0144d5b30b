/*
 * Checks that a message posted through ProcessMsgMasterService's binder reaches the other bound
 * client's RxBus and not the sender's. Robolectric maps the master service's intent to its binder,
 * and both clients bind to it. The test waits until both clients hold mSender, then registers its
 * own subscriber on tag "news". Both clients share the one RxBus.get() in this process, so
 * delivery to both would add two entries; the sleep leaves a second delivery time to arrive before
 * the list is counted.
 */
package com.valvirex.prxbus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.TestHost;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProcessBusTest extends AppTest {

    /**
     * A copy-on-write list, because the subscriber may add on another thread than the test's
     * reads.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    /**
     * TRAMPOLINE runs the handler on the thread that posts the event.
     */
    @Subscribe(tags = {@Tag("news")}, thread = EventThread.TRAMPOLINE)
    public void onNews(String text) {
        received.add(text);
    }

    @Test
    public void messageReachesTheOtherClientAndNotItsSender() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IBinder master = Robolectric.setupService(ProcessMsgMasterService.class).onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("intent.messagerMaster.SERVICE_START").setPackage(app.getPackageName()),
                new ComponentName(app, ProcessMsgMasterService.class), master);
        ProcessMsgClient sender = new ProcessMsgClient();
        ProcessMsgClient other = new ProcessMsgClient();
        sender.init(app, app.getPackageName());
        other.init(app, app.getPackageName());
        TestHost.waitFor("both clients registered", () -> sender.mSender != null && other.mSender != null);
        RxBus.get().register(this);

        IMsgSender.Stub.asInterface(master).post(sender.mMessenger, MessageUtils.createMessage("news", "你好"));

        TestHost.waitFor("the other client's bus", () -> !received.isEmpty());
        Thread.sleep(200);
        assertEquals("delivered once, to the other client only", 1, received.size());
        assertEquals("你好", received.get(0));
    }
}
