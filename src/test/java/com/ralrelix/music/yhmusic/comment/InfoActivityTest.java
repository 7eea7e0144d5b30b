package com.ralrelix.music.yhmusic.comment;

import static org.junit.Assert.*;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The message screen, which nothing in the app starts: it opens by its intent with its three tabs. */
public class InfoActivityTest extends AppTest {

    @Test
    public void opensWithItsThreeTabs() {
        TestHost.bindPlayService();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        TabLayout tabs = info.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("@我", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_title)).getText().toString());
    }
}
