package com.ralrelix.music.yhmusic.localmusic;

import static com.ralrelix.music.yhmusic.localmusic.LocalSteps.*;
import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.localmusic.view.LocalActivity;
import com.ralrelix.music.yhmusic.localmusic.view.LocalAlbumbFragment;
import com.ralrelix.music.yhmusic.localmusic.view.LocalFileFragment;
import com.ralrelix.music.yhmusic.localmusic.view.LocalMusicFragment;
import com.ralrelix.music.yhmusic.localmusic.view.LocalSingerFragment;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.service.PlayService;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Local music from 我的's 本地: the phone's songs by song, singer, album and folder; play; manage; delete. */
@Config(shadows = LocalSteps.ScannerShadow.class)
public class LocalMusicTest extends AppTest {

    private File a;
    private File b;
    private File c;
    private MainActivity main;

    @Before
    public void phone() throws Exception {
        freshProcess();
        a = addSong(101, "雪山", "卓玛", 1, "高原", 11, "Music/A");
        b = addSong(102, "草原", "卓玛", 1, "高原", 11, "Music/A");
        c = addSong(103, "河州", "马五", 2, "花儿", 12, "Music/B");
    }

    private LocalActivity openLocal() {
        main = TestHost.startMain();
        openMy(main, "本地歌曲");
        LocalActivity local = TestHost.next(main, LocalActivity.class);
        ViewPager pager = local.findViewById(R.id.viewpager);
        TestHost.waitFor("the scanned tabs", () -> pager.getAdapter() != null);
        return local;
    }

    private View page(LocalActivity local, Class<? extends Fragment> type) {
        tap(local.getWindow().getDecorView(), type == LocalMusicFragment.class ? "单曲" : type == LocalSingerFragment.class ? "歌手"
                : type == LocalAlbumbFragment.class ? "专辑" : "文件夹");
        TestHost.idle();
        for (Fragment f : local.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void firstOpenShowsTheScanBySongSingerAlbumFolderAndATapPlays() {
        LocalActivity local = openLocal();
        assertEquals(3, rows(page(local, LocalMusicFragment.class), R.id.recommend_music_recyclerview));
        assertEquals(2, rows(page(local, LocalSingerFragment.class), R.id.recommend_music_recyclerview));
        assertEquals(2, rows(page(local, LocalAlbumbFragment.class), R.id.recommend_music_recyclerview));
        assertEquals(2, rows(page(local, LocalFileFragment.class), R.id.recommend_music_recyclerview));
        TestHost.waitFor("the scan saved", () -> DataBaseAccessor.getInstance().isExistSongDBId(103));
        assertNotNull(find(main.getWindow().getDecorView(), "3"));

        tap(page(local, LocalMusicFragment.class), "河州");
        PlayService service = service();
        TestHost.waitFor("playing", service::isPlaying);
        assertEquals(c.getPath(), service.getPlayingMusic().getFilePath());
    }
}
