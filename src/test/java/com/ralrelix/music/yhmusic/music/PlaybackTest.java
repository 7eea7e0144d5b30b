package com.ralrelix.music.yhmusic.music;

import static org.junit.Assert.*;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.main.MainActivity;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(qualifiers = "w360dp-h1000dp")
public class PlaybackTest extends AppTest {

    @Test
    public void tapRecommendedSongPlaysIt() {
        MainActivity main = PlayHost.main();
        PlayHost.tap(main, 0);
        assertNotNull(PlayHost.service.getPlayingMusic());
        assertEquals(PlayHost.service.getPlayingMusic().getSongName(), ((TextView) main.findViewById(R.id.playbar_info)).getText().toString());
    }
}
