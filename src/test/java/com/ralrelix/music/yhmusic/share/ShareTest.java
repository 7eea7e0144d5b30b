package com.ralrelix.music.yhmusic.share;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.video.MvSteps;
import com.ralrelix.music.yhmusic.video.VideoActivity;
import com.ralrelix.music.yhmusic.video.VideoPlayingActivity;

import org.junit.Test;

public class ShareTest extends AppTest {

    /** Counts the share boards the app opens. */
    public static class Boards {
        int opened;

        @Subscribe(tags = {@Tag("SHARE")}, thread = EventThread.MAIN_THREAD)
        public void onShare(RxbusListObject o) {
            opened++;
        }
    }

    @Test
    public void anMvSharedFromItsListAndItsPlayerOpensTheBoardAndCarriesOn() {
        Boards boards = new Boards();
        RxBus.get().register(boards);
        try {
            VideoActivity library = MvSteps.library(TestHost.startMain());
            RecyclerView list = MvSteps.page(library, 1);
            MvSteps.row(list, 0).findViewById(R.id.mv_share).performClick();
            TestHost.waitFor("the board from the list", () -> boards.opened == 1);
            VideoPlayingActivity player = MvSteps.play(library, list, 0);
            player.findViewById(R.id.rl_share).performClick();
            TestHost.waitFor("the board from the player", () -> boards.opened == 2);
            assertFalse(player.isFinishing());
            assertFalse(library.isFinishing());
        } finally {
            RxBus.get().unregister(boards);
        }
    }
}
