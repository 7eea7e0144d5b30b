/*
 * Shows songs from one source (a song menu, recent plays, downloads or a keyword search) and lets
 * the user add single songs to the song menu whose id arrives as "MODIFY_ID". initView reads the
 * intent extras and picks the source by the "type" string. Local sources are read from
 * DataBaseAccessor at once; remote ones are asked of MusicListPresenter, which answers through
 * setMusicListUI or setSongMenuMusicListUI. In every path, songs whose id is in the passed songIds
 * list are marked as already added. A tap on a row's more button calls
 * CollectDialogPresenter.addMusic, and setAddMusicUI then marks that row and posts
 * "CUSTOM_SUBMIT_MENU_SUCCESS" on RxBus.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.AddSongListAdapter;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.DownloadMusicEntity;
import com.ralrelix.music.yhmusic.db.bean.RecentMusicDBEntity;
import com.ralrelix.music.yhmusic.dialog.collect.CollectDialogPresenter;
import com.ralrelix.music.yhmusic.dialog.collect.ICollectDialogContract;
import com.ralrelix.music.yhmusic.main.my.MyModel;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.music.list.IMusicListContract;
import com.ralrelix.music.yhmusic.music.list.MusicListPresenter;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.utils.MusicUtils;
import com.ralrelix.music.yhmusic.utils.StatusBarUtil;
import com.ralrelix.music.yhmusic.widget.SpaceDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AddSongListActivity extends BaseServiceActivity implements IMusicListContract.IMusicListView, ICollectDialogContract.ICollectDialogView {

    @BindView(R.id.rv_song)
    RecyclerView rvSong;
    private AddSongListAdapter songListAdapter;
    private MusicListPresenter mPresenter;
    private CollectDialogPresenter cPresenter;
    /**
     * Only the songmenu request uses these, asking for page 1 with 10 songs; nothing here moves
     * mPage on.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * The list most recently loaded; the click handler indexes it by adapter position to find the
     * song id to add.
     */
    private List<Music> musicList;
    /**
     * Row index of the last add tap, read back in setAddMusicUI to mark that row once the add
     * succeeds.
     */
    private int position;
    /**
     * Parsed from the "songmenuId" string extra; stays 0 when the extra is absent.
     */
    private int songmenuId;
    private String keywords;
    private String type;
    /**
     * Id of the song menu that songs are added to, parsed from "MODIFY_ID"; stays 0 when absent.
     */
    private int preSongMenuId;
    /**
     * Ids of songs already in the target menu, used only to pre-mark rows as added.
     */
    private List<Integer> songIds;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void setCreateListUI(List<SongMenuList> userList) {
    }

    @Override
    public void setUserUI(UserInfo userInfo) {
    }

    @Override
    public void initPresenter() {
        // Both presenters get their own MyModel and report to this activity, which implements both
        // view contracts.
        mPresenter = new MusicListPresenter();
        mPresenter.attachModelView(new MyModel(), this);
        cPresenter = new CollectDialogPresenter();
        cPresenter.attachModelView(new MyModel(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTranslucent(this, false, R.color.transparent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_song_list;
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy so the bus holds no reference after the activity
        // ends.
        RxBus.get().register(this);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            keywords = getIntent().getStringExtra("keywords");
            songIds = (List<Integer>) getIntent().getSerializableExtra("songIds");
            // The id arrives as a String and is parsed with Integer.parseInt, which throws
            // NumberFormatException on non-numeric text.
            if (getIntent().getStringExtra("songmenuId") != null) {
                songmenuId = Integer.parseInt(getIntent().getStringExtra("songmenuId"));
            }
            if (getIntent().getStringExtra("MODIFY_ID") != null) {
                preSongMenuId = Integer.parseInt(getIntent().getStringExtra("MODIFY_ID"));
            }
        }
        setToolbar("歌曲列表");
        showQuickControl(true);
        // The adapter must exist before the loads below, because the recent and download branches
        // call addData synchronously.
        initAdapter();

        //加载数据
        if (type.equals("songmenu")) {
            // Asynchronous; the result comes back through one of the presenter view callbacks
            // further down.
            mPresenter.getMusicList(mPage, mPageSize, songmenuId, "songMenu");
        }
        if (type.equals("recent")) {
            List<RecentMusicDBEntity> list = DataBaseAccessor.getInstance().getAllRecent();
            if (list != null) {
                List<Music> list1 = new ArrayList<>();
                for (RecentMusicDBEntity entity : list) {
                    list1.add(new Music(entity));
                }
                musicList = list1;
                // Marks each song already in the target menu, for example songIds [3, 7] sets
                // isAdd on the song with id 7 and leaves id 5 unmarked.
                for (Music bean1 : list1) {
                    for (Integer songId : songIds) {
                        if (bean1.getSongId() == songId) {
                            bean1.setAdd(true);
                        }
                    }

                }
                songListAdapter.addData(list1);
            }
        }
        if (type.equals("download")) {
            // Only downloads whose stored status equals 5 are read.
            List<DownloadMusicEntity> dbList = DataBaseAccessor.getInstance().getDownMusicByDownloadStatus(5);
            if (dbList != null) {
                List<Music> list = MusicUtils.getMusicListFromDownDb(dbList);
                musicList = list;
                for (Music bean1 : list) {
                    for (Integer songId : songIds) {
                        if (bean1.getSongId() == songId) {
                            bean1.setAdd(true);
                        }
                    }

                }
                songListAdapter.addData(list);
            }
        }
        if (type.equals("search")) {
            // Search asks for page 1 with up to 99 results in the "song" category.
            mPresenter.getSearchList(1, 99, keywords, "song");
        }

    }


    private void initAdapter() {
        songListAdapter = new AddSongListAdapter();
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it while it has no data.
        songListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.include_empty_layout, (ViewGroup) rvSong.getParent(), false));
        songListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the more button adds; other child clicks are ignored.
            if (view.getId() == R.id.playlist_more) {
                this.position = position;
                List<Integer> ids = new ArrayList();
                // The song id is narrowed to int to match the Integer list that addMusic takes.
                ids.add((int) musicList.get(position).getSongId());
                cPresenter.addMusic(preSongMenuId, ids);

            }
        });
        rvSong.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvSong.addItemDecoration(new SpaceDecoration(this, 0, 0, 10, 0));
        rvSong.setAdapter(songListAdapter);
        rvSong.setHasFixedSize(true);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }


    @Override
    public void setMusicListUI(Music resultBean) {
        // A null song list returns early and leaves the adapter as it was.
        List<Music> beans = resultBean.getSongList();
        if (beans == null) {
            return;
        }
        // musicList is replaced while addData appends to the adapter.
        musicList = beans;
        for (Music bean : beans) {
            for (Integer songId : songIds) {
                if (bean.getSongId() == songId) {
                    bean.setAdd(true);
                }
            }

        }
        songListAdapter.addData(beans);
    }

    @Override
    public void setSongMenuMusicListUI(List<Music> beans) {
        musicList = beans;
        for (Music bean : beans) {
            for (Integer songId : songIds) {
                if (bean.getSongId() == songId) {
                    bean.setAdd(true);
                }
            }

        }
        songListAdapter.addData(beans);
    }

    @Override
    public void setAddMusicUI(Response<BaseInfo> response) {
        // Uses the position saved by the click handler, then refreshes the whole list so the row
        // redraws as added.
        songListAdapter.getData().get(position).setAdd(true);
        songListAdapter.notifyDataSetChanged();
        // Shows the server message, or a fixed local text when the response is null.
        showToast(response != null ? response.getMsg() : "添加本地歌曲成功");
        // AddSongMenuActivity listens for this tag and reloads its songIds, so later launches mark
        // this song as added.
        RxBus.get().post("CUSTOM_SUBMIT_MENU_SUCCESS", RxbusNullObject.INSTANCE);
    }

    @Override
    public void setLoadMoreFailUI() {
    }
}
