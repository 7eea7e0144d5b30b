package com.ralrelix.music.yhmusic;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's tests: the stub API server answers, and each test ends as a process would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.startServer();
    }

    @After
    public void endProcess() {
        TestHost.reset();
    }
}
