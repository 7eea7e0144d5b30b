/*
 * Opens the instrument screen from the home screen's Tibetan entry and waits for its grid to fill.
 * It then checks the order of the grid's items and how many of the three columns each one spans.
 * Finally it taps the first instrument and checks the detail screen that opens.
 */
package com.ralrelix.music.yhmusic.instrument;

import static org.junit.Assert.*;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.singer.Ui;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;

import org.junit.Test;

public class InstrumentTest extends AppTest {

    @Test
    public void instrumentsGroupedByNationInThreeColumnsOpenOne() {
        InstrumentActivity instruments = Ui.fromHome(R.id.instrument_tibetan, InstrumentActivity.class);
        RecyclerView grid = instruments.findViewById(R.id.recommend_music_recyclerview);
        // The grid's data arrives after the activity starts, so this polls until the adapter
        // exists and holds at least one item. Only then are the rows read.
        TestHost.waitFor("instruments", () -> Ui.adapter(grid) != null && Ui.adapter(grid).getData().size() > 0);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < Ui.adapter(grid).getData().size(); i++) {
            InstrumentSection s = (InstrumentSection) Ui.adapter(grid).getData().get(i);
            // Each item becomes "label span,", where a header gives its nation name and an
            // instrument gives its name. For example, the header row yields "藏族 3,".
            rows.append(s.isHeader ? s.header : s.t.getInstrumentName()).append(' ').append(spans.getSpanSize(i)).append(',');
        }
        // The nation's header takes a whole row of three, each instrument a third.
        assertEquals("藏族 3,扎木聂 1,牛角胡 1,热巴鼓 1,", rows.toString());
        // Position 0 is the nation header, so position 1 is the first instrument, 扎木聂.
        Ui.tap(grid, 1);
        SingerInfoActivity info = TestHost.next(instruments, SingerInfoActivity.class);
        TestHost.waitFor("instrument", () -> "扎木聂".contentEquals(((TextView) info.findViewById(R.id.tv_name)).getText()));
        // For an instrument, the detail screen hides the collect control entirely rather than
        // showing it.
        assertEquals(View.GONE, info.findViewById(R.id.collect_state).getVisibility());
    }
}
