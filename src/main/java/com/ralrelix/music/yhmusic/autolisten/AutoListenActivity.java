/*
 * Follows the presenter contract. initView builds both lists and asks the presenter for the
 * classes. setSongClassifyUI fills the tune grid and selects the first class, which resets
 * currPage and requests that class's songs. setSongListUI updates the count in the header and
 * hands the page to setLoadMoreList. Load-more requests reuse classifyId together with currPage
 * and pageSize from the base activity. Taps only play while mService is bound.
 */
package com.ralrelix.music.yhmusic.autolisten;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.LangTypeAdapter;
import com.ralrelix.music.yhmusic.adapter.RecommendAlbumAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.dialog.more.MoreDialog;
import com.ralrelix.music.yhmusic.model.LangType;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;
import java.util.Locale;

/**
 * 随心听: the song classes (tunes) on top, the songs of the chosen class below.
 */
public class AutoListenActivity extends BaseServiceActivity implements AutoListenContract.IAutoListenView {

    private AutoListenPresenter mPresenter;
    private LangTypeAdapter tuneAdapter;
    private RecommendAlbumAdapter songAdapter;
    private RecyclerView songList;
    private TextView playNum;
    /**
     * The class whose songs are shown. Load-more requests use it, and only selectClassify changes
     * it.
     */
    private int classifyId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_auto_listen;
    }

    @Override
    public void initPresenter() {
        mPresenter = new AutoListenPresenter();
        // The presenter gets a new BaseModel and this activity as its view.
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initView() {
        setToolbar("随心听");
        showQuickControl(true);
        RecyclerView tuneList = findViewById(R.id.rv_tune);
        tuneAdapter = new LangTypeAdapter();
        // A tap selects the class at that position in the adapter's current data.
        tuneAdapter.setOnItemClickListener((adapter, view, position) -> selectClassify(tuneAdapter.getData().get(position)));
        // Three classes per row.
        tuneList.setLayoutManager(new GridLayoutManager(this, 3));
        tuneList.setAdapter(tuneAdapter);

        songList = findViewById(R.id.recycler_view);
        songAdapter = new RecommendAlbumAdapter();
        // The header, holding the song count and the play-all button, is added before the list is
        // attached.
        songAdapter.addHeaderView(getHeadView());
        songAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Plays the loaded list starting from the tapped song; does nothing until the service
            // is bound.
            if (mService != null) mService.playPosition(songAdapter.getData(), position);
        });
        songAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.playlist_more) {
                // Only the playlist_more child opens the dialog, for the song in that row.
                MoreDialog.newInstance(songAdapter.getData().get(position), 0, 1).show(getSupportFragmentManager(), "MoreDialog");
            }
        });
        // Requests currPage of the current class; currPage goes back to 1 when a new class is
        // selected.
        songAdapter.setOnLoadMoreListener(() -> mPresenter.getClassifySongs(currPage, pageSize, classifyId), songList);
        songList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        songList.setAdapter(songAdapter);

        mPresenter.getSongClassify();
    }

    private View getHeadView() {
        // Inflated against the list's parent to get its layout params without attaching it; the
        // manager icon is then hidden.
        View view = getLayoutInflater().inflate(R.layout.header_musiclist, (ViewGroup) songList.getParent(), false);
        playNum = view.findViewById(R.id.play_num);
        view.findViewById(R.id.iv_manager).setVisibility(View.GONE);
        view.findViewById(R.id.play_layout).setOnClickListener(v -> {
            List<Music> list = songAdapter.getData();
            // Does nothing when the list is empty or the service is unbound.
            if (mService != null && !list.isEmpty()) mService.playAll(list);
        });
        return view;
    }

    /**
     * Marks the class as chosen and loads its first page of songs.
     */
    private void selectClassify(LangType type) {
        classifyId = type.getSongClassifyId();
        // Lets the tune adapter mark the chosen class.
        tuneAdapter.setId(classifyId);
        // Starts a new class from its first page rather than the page the old class had reached.
        currPage = 1;
        mPresenter.getClassifySongs(currPage, pageSize, classifyId);
    }

    @Override
    public void setSongClassifyUI(List<LangType> langTypeList) {
        tuneAdapter.setNewData(langTypeList);
        // The first class is chosen until the user picks another.
        if (langTypeList != null && !langTypeList.isEmpty()) {
            // Requests the first class's songs at once, so the list is filled without a tap.
            selectClassify(langTypeList.get(0));
        }
    }

    @Override
    public void setSongListUI(Music music) {
        List<Music> songs = music.getSongList();
        // A missing song list leaves the UI unchanged, the count included.
        if (songs == null) return;
        // The count goes in brackets, so 37 shows as "(37)"; the same number goes to
        // setLoadMoreList.
        playNum.setText(String.format(Locale.CHINESE, "(%d)", music.getDataNum()));
        setLoadMoreList(songs, songAdapter, music.getDataNum());
    }
}
