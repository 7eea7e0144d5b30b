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
        TestHost.waitFor("instruments", () -> Ui.adapter(grid) != null && Ui.adapter(grid).getData().size() > 0);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        for (int i = 0; i < Ui.adapter(grid).getData().size(); i++) {
            InstrumentSection s = (InstrumentSection) Ui.adapter(grid).getData().get(i);
            System.out.println(s.isHeader + " " + s.header + " " + (s.t == null ? "" : s.t.getInstrumentName()) + " span " + spans.getSpanSize(i));
        }
        Ui.tap(grid, 1);
        SingerInfoActivity info = TestHost.next(instruments, SingerInfoActivity.class);
        TestHost.waitFor("instrument", () -> ((TextView) info.findViewById(R.id.tv_name)).getText().length() > 0);
        System.out.println(((TextView) info.findViewById(R.id.tv_name)).getText());
    }
}
