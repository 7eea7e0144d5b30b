/*
 * Builds the style screen directly, taps one style and checks that the chosen music type is
 * cached, the screen finishes and MainActivity is started.
 */
package com.ralrelix.music.yhmusic.start;

import static org.junit.Assert.*;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The favourite-style screen, which nothing in the app starts: it opens by its intent. */
public class SelectFavTest extends AppTest {

    @Test
    public void pickingAStyleKeepsTheMusicTypeAndOpensMain() {
        TestHost.bindPlayService();
        SelectFavActivity fav = Robolectric.buildActivity(SelectFavActivity.class).setup().get();
        fav.findViewById(R.id.style_hua).performClick();
        // Tapping style_hua must store type id 1 in the shared CacheManager.
        assertEquals(1, CacheManager.getInstance().getTypeLangId());
        assertTrue(fav.isFinishing());
        TestHost.next(fav, MainActivity.class);
    }
}
