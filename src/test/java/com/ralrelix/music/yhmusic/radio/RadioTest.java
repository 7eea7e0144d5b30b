/*
 * Drives the radio screens from the home screen's radio entry through the Ui helpers. The flows
 * are the station list, filtering it by category, a station's programmes, subscribing, the detail
 * tab, and the now-playing screen's link back to the station. playProgramme and nowPlaying are
 * public static so other flows can start from a station that is playing its first programme. Lists
 * are compared by the string names builds from the adapter rows.
 */
package com.ralrelix.music.yhmusic.radio;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.model.RadioListInfo;
import com.ralrelix.music.yhmusic.music.QuickControlsFragment;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.singer.Ui;

import com.ralrelix.music.yhmusic.music.PlayingActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class RadioTest extends AppTest {

    /**
     * Each name is followed by a comma, so two stations give "A,B," and an empty list gives "".
     */
    private static String names(View list) {
        StringBuilder b = new StringBuilder();
        for (Object o : Ui.adapter(list).getData()) {
            b.append(((RadioListInfo) o).getRadioName()).append(',');
        }
        return b.toString();
    }

    private static RadioListActivity stations() {
        RadioListActivity radios = Ui.fromHome(R.id.radio_tibetan, RadioListActivity.class);
        // The station list is waited on for two rows before it is returned.
        Ui.rows(radios.findViewById(R.id.recycler_view), 2);
        return radios;
    }

    @Test
    public void stationsHotNewAndByCategory() {
        RadioListActivity radios = stations();
        View list = radios.findViewById(R.id.recycler_view);
        assertEquals("藏歌时光,高原夜话,", names(list));
        // Choosing the first category closes the category screen. The station list then narrows to
        // one station, and the category button takes the category's name.
        radios.findViewById(R.id.radio_classify).performClick();
        RadioClassifyActivity classify = TestHost.next(radios, RadioClassifyActivity.class);
        Ui.rows(classify.findViewById(R.id.recommend_music_recyclerview), 3);
        Ui.tap(classify.findViewById(R.id.recommend_music_recyclerview), 0);
        assertTrue(classify.isFinishing());
        Ui.rows(list, 1);
        assertEquals("故事", ((TextView) radios.findViewById(R.id.radio_classify)).getText().toString());
        assertEquals("高原夜话,", names(list));
        Ui.tap(list, 1);
        RadioActivity station = TestHost.next(radios, RadioActivity.class);
        TestHost.waitFor("station", () -> "高原夜话".contentEquals(((TextView) station.findViewById(R.id.tv_name)).getText()));
    }

    /** From the home's radio entry, station 高原夜话 with its first programme playing. */
    public static RadioActivity playProgramme() {
        RadioListActivity radios = stations();
        Ui.tap(radios.findViewById(R.id.recycler_view), 2);
        RadioActivity station = TestHost.next(radios, RadioActivity.class);
        TestHost.waitFor("station", () -> "高原夜话".contentEquals(((TextView) station.findViewById(R.id.tv_name)).getText()));
        View songs = Ui.fragment(station, RadioSongFragment.class).getView().findViewById(R.id.recyclerView);
        Ui.rows(songs, 3);
        // The media player is Android's: it knows the server's programme audio.
        String url = NetworkManager.getWebService().getRadioSongUrl(3011).blockingFirst().getData().getPlayUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Ui.tap(songs, 0);
        return station;
    }

    /** The now-playing screen, opened from the station's mini player. */
    public static PlayingActivity nowPlaying(RadioActivity station) {
        // Clicking the mini player's root view opens PlayingActivity.
        Ui.fragment(station, QuickControlsFragment.class).getView().performClick();
        return TestHost.next(station, PlayingActivity.class);
    }

    @Test
    public void stationProgrammesSubscribeAndPlay() {
        // The collected-radios list from the My screen (entry 4) is opened first so it can be
        // watched while subscribing.
        MyCollectRadioActivity mine = Ui.fromMy(4, MyCollectRadioActivity.class);
        View my = mine.findViewById(R.id.recommend_music_recyclerview);
        RadioActivity station = playProgramme();
        View bar = Ui.fragment(station, QuickControlsFragment.class).getView();
        assertEquals("第一期 牧场的冬天", ((TextView) bar.findViewById(R.id.playbar_info)).getText().toString());
        assertEquals("高原夜话", ((TextView) bar.findViewById(R.id.playbar_singer)).getText().toString());
        TextView sub = station.findViewById(R.id.collect_state);
        // Subscribing changes the label and adds the station to the collected list; the second
        // click undoes both, leaving zero rows.
        sub.performClick();
        TestHost.waitFor("subscribed", () -> "已订阅".contentEquals(sub.getText()));
        Ui.rows(my, 1);
        ((ViewPager) station.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestHost.idle();
        assertEquals("讲高原上的老故事。", ((TextView) Ui.fragment(station, RadioDetailFragment.class).getView()
                .findViewById(R.id.content)).getText().toString());
        sub.performClick();
        Ui.rows(my, 0);
    }

    @Test
    public void nowPlayingProgrammesStationNameOpensTheStation() {
        PlayingActivity playing = nowPlaying(playProgramme());
        // The station-name view is read by its field name through ReflectionHelpers.
        TextView name = ReflectionHelpers.getField(playing, "tvRadioName");
        TestHost.waitFor("the station's name", () -> "电台：高原夜话".contentEquals(name.getText()));
        name.performClick();
        RadioActivity station = TestHost.next(playing, RadioActivity.class);
        // The station opened from now-playing carries "radioid" 301.
        assertEquals(301, station.getIntent().getIntExtra("radioid", 0));
        TestHost.waitFor("station", () -> "高原夜话".contentEquals(((TextView) station.findViewById(R.id.tv_name)).getText()));
    }
}
