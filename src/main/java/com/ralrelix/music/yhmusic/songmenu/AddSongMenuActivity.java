/*
 * Lets the user pick where to take songs from for the song menu whose id arrives as "MODIFY_ID":
 * one of the user's created or collected song menus, recent plays, downloads, or a keyword search.
 * Each choice opens AddSongListActivity with a "type" extra, the target menu id and songIds, the
 * ids already in that menu. The song menus come from MyPresenter.getUserInfo through setUserUI.
 * When AddSongListActivity posts "CUSTOM_SUBMIT_MENU_SUCCESS", the RxBus subscriber asks
 * SongMenuPresenter for the target menu's songs and setSongMenuSongList rebuilds songIds, so the
 * next launch marks newly added songs.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.common.utils.JsonUtil;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.AddSongMenuAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.main.my.MyContract;
import com.ralrelix.music.yhmusic.main.my.MyModel;
import com.ralrelix.music.yhmusic.main.my.MyPresenter;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.SongMenuList;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.songmenu.contract.ISongMenuContract;
import com.ralrelix.music.yhmusic.songmenu.presenter.SongMenuPresenter;
import com.ralrelix.music.yhmusic.utils.StatusBarUtil;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddSongMenuActivity extends BaseServiceActivity implements MyContract.IMyView, ISongMenuContract.ISongMenuView {

    @BindView(R.id.rv_songmenu)
    RecyclerView rvSongmenu;
    @BindView(R.id.et_search)
    EditText etSearch;
    private AddSongMenuAdapter songMenuAdapter;
    private MyPresenter mPresenter;
    /**
     * Kept as the raw string; it is passed on unchanged as an extra and parsed only when the
     * subscriber reloads songs.
     */
    private String preSongMenuId;
    private SongMenuPresenter sPresenter;
    /**
     * Replaced whole by setSongMenuSongList rather than edited in place.
     */
    private List<Integer> songIds;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MyPresenter();
        mPresenter.attachModelView(new MyModel(),this);
        // The song-menu presenter uses BaseModel while the user presenter uses MyModel.
        sPresenter = new SongMenuPresenter();
        sPresenter.attachModelView(new BaseModel(),this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_song_menu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the search
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarUtil.setStatusBarTranslucent(this, false, R.color.transparent);
    }

    @Override
    public void initView() {
        // Registration lets onRxbusReloadAlbumMusic receive events; it is undone in onDestroy.
        RxBus.get().register(this);
        preSongMenuId = getIntent().getStringExtra("MODIFY_ID");
        songIds = (List<Integer>) getIntent().getSerializableExtra("songIds");
        setToolbar("添加歌曲到歌单");
        showQuickControl(true);
        initAdapter();
        initSearch();
        // Asynchronous; the user's menus arrive in setUserUI.
        mPresenter.getUserInfo();
    }

    private void initAdapter() {
        songMenuAdapter = new AddSongMenuAdapter();
        // The header with the recent and download entries is added before any data, so it sits
        // above the song menus.
        songMenuAdapter.addHeaderView(getHeaderView(LayoutInflater.from(this)));
        songMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The id is sent as a String because AddSongListActivity reads "songmenuId" with
            // getStringExtra and parses it.
            jumpAddSongList("songmenu", songMenuAdapter.getData().get(position).getSongMenuId() + "", null);
        });
        rvSongmenu.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvSongmenu.setAdapter(songMenuAdapter);
        rvSongmenu.setHasFixedSize(true);
    }

    private void initSearch() {
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            // DEL is handled and consumed here: trim the text, drop its last character and move
            // the cursor to the end.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Text is trimmed before the last character is dropped, for example "ab " becomes
                // "ab" and then "a".
                String s = etSearch.getText().toString().trim();
                if (s.length() > 0) {
                    String sub = s.substring(0, s.length() - 1);
                    etSearch.setText(sub);
                    etSearch.setSelection(sub.length());
                }
                return true;
            }
            // 判断是否是“GO”键
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                //隐藏输入键盘点击搜索
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the keyword check, so it closes even when the
                // empty-keyword toast is shown.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String keywords = etSearch.getText().toString().trim();
                // Only whitespace also counts as empty, since the text was trimmed.
                if (keywords.equals("")) {
                    showToast("请输入关键词");
                } else {
                    jumpAddSongList("search", null, keywords);
                }
                return true;
            }
            // Other keys are not consumed, so the EditText's own key handling still runs.
            return false;
        });
    }

    private View getHeaderView(LayoutInflater inflater) {
        // Inflated with the RecyclerView's parent for layout params but not attached;
        // addHeaderView attaches it.
        View view = inflater.inflate(R.layout.header_add_song_menu, (ViewGroup) rvSongmenu.getParent(), false);
        LinearLayout ll_recent = view.findViewById(R.id.ll_recent);
        ll_recent.setOnClickListener(v -> {
            jumpAddSongList("recent", null, null);
        });
        LinearLayout ll_download = view.findViewById(R.id.ll_download);
        ll_download.setOnClickListener(v -> {
            jumpAddSongList("download", null, null);
        });

        return view;
    }


    /**
     * Null songmenuId or keywords are left out of the intent, while MODIFY_ID and songIds are
     * always put, even when null.
     */
    private void jumpAddSongList(String type, String songmenuId, String keywords) {
        Intent intent = new Intent(this, AddSongListActivity.class);
        intent.putExtra("type", type);
        if (songmenuId != null) {
            intent.putExtra("songmenuId", songmenuId);
        }
        if (keywords != null) {
            intent.putExtra("keywords", keywords);
        }
        intent.putExtra("MODIFY_ID", preSongMenuId);
        // The cast selects putExtra's Serializable overload so AddSongListActivity can read the
        // list with getSerializableExtra.
        intent.putExtra("songIds", (Serializable) songIds);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }


    @Override
    public void setUserUI(UserInfo userInfo) {
        // Created menus come first and collected menus after them, then all are appended to the
        // adapter.
        List<SongMenuList> list = new ArrayList<>();
        list.addAll(userInfo.getCreateSongMenu());
        list.addAll(userInfo.getCollectSongMenu());
        songMenuAdapter.addData(list);
    }

    @Override
    public void updateCollectUI(int i) {
    }

    @Override
    public void showManagerDialog(List<SongMenuList> mSongMenuLists, int i) {
    }

    @Override
    public void setSongMenuUI(SongMenuList album) {
    }

    @Override
    public void setLocalMenuUI(List<MultiItemEntity> list) {
    }

    @Override
    public void setMenuUI(List<MultiItemEntity> list) {
    }

    @Override
    public void setSongMenuSongList(Music music) {
        // The song list arrives as a JSON array string and is parsed into Music objects before
        // their ids are collected.
        List<Music> list = JsonUtil.parseNoHeaderJArray(music.getSongListStr(), Music.class);
        songIds = new ArrayList<>();
        for (Music bean : list) {
            // Ids are narrowed to int to match the Integer list that AddSongListActivity compares
            // against.
            songIds.add((int) bean.getSongId());
        }
    }

    @Subscribe(
            tags = {
                    @Tag("CUSTOM_SUBMIT_MENU_SUCCESS")
            },
            thread = EventThread.MAIN_THREAD)
    public void onRxbusReloadAlbumMusic(RxbusNullObject event) {
        // preSongMenuId is parsed here, so this reload needs MODIFY_ID to have been a numeric
        // string.
        sPresenter.getSongMenuSongList(Integer.parseInt(preSongMenuId));
    }
}
