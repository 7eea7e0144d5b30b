/*
 * Batch operation screen over the song list taken from DataHolder. Rows can be checked, and the
 * bottom buttons play, collect or delete the checked songs. The toolbar's right button sets or
 * clears every check flag, with isSelect tracking its state. getSelectList rebuilds the checked
 * subset from mList for each action. Deletion is handed to MusicUtils, and rows leave mList only
 * when a DELETE_LOCAL_MUSIC event arrives on the main thread; that handler is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseActivity;
import com.ralrelix.music.yhmusic.dialog.collect.CollectionDialog;
import com.ralrelix.music.yhmusic.localmusic.adapter.LocalManagerAdapter;
import com.ralrelix.music.yhmusic.login.LoginRegisterActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.DataHolder;
import com.ralrelix.music.yhmusic.utils.MusicUtils;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LocalManageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.play) TextView play;
    @BindView(R.id.add_to) TextView addTo;
    @BindView(R.id.down) TextView down;
    @BindView(R.id.delete) TextView delete;
    @BindView(R.id.bottom_menu) FrameLayout bottomMenu;
    @BindView(R.id.toolbar_layout) LinearLayout llToolbarLayout;
    /**
     * True after select-all was pressed, and flipped on each press. Checking single rows by hand
     * does not change it, so the button text can disagree with the rows.
     */
    private boolean isSelect = false;
    private LocalManagerAdapter managerAdapter;
    private List<Music> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        ButterKnife.bind(this);
        RxBus.get().register(this);
        // The adapter, the select-all toggle and getSelectList all work on this one list.
        mList = DataHolder.getInstance().getData();
        llToolbarLayout.setVisibility(View.VISIBLE);
        setToolbar("批量操作");
        setBottom();
        setList();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setToolbar(String title) {
        super.setToolbar(title);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("全选");
        // Pressing the button sets the new label and then applies the matching flag to every row.
        tvRight.setOnClickListener( v -> {
            if (isSelect) {
                isSelect = false;
                tvRight.setText("全选");
                updateSelect(false);
            } else {
                tvRight.setText("取消全选");
                isSelect = true;
                updateSelect(true);
            }
        });

    }

    private void setList() {
        managerAdapter = new LocalManagerAdapter(mList);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setAdapter(managerAdapter);
        recyclerView.setHasFixedSize(true);
    }

    private void setBottom() {
        down.setVisibility(View.GONE);
        play.setOnClickListener(this);
        addTo.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    /**
     * Sets the flag on every song and then redraws. The null check covers a call made before
     * setList has built the adapter.
     */
    private void updateSelect(boolean isSelect) {
        for (Music music : mList) {
            music.setChecked(isSelect);
        }
        if (managerAdapter == null)
            return;
        managerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_to:
                addToMenu();
                break;
            case R.id.delete:
                deleteMusic();
                break;
            case R.id.play:
                addToPlayList();
                break;
            default:
                break;
        }
    }

    private void addToMenu() {
        // An empty login string is treated as signed out, so the login screen opens instead of the
        // collection dialog.
        if(Preferences.getLoginSn().isEmpty()){
            startActivity(new Intent(this, LoginRegisterActivity.class));
            return;
        }
        List<Music> selectList = getSelectList();
        ArrayList<Integer> ids = new ArrayList<>();
        for(Music m : selectList){
            // The song id is narrowed to int for CollectionDialog.
            ids.add((int) m.getSongId());
        }
        // Checked after collecting ids, so with nothing selected only a toast shows.
        if(ids.isEmpty()){
            Toast.makeText(this,"请选择要添加的歌曲",Toast.LENGTH_SHORT).show();
            return;
        }
        CollectionDialog.newInstance(ids,0).show(getSupportFragmentManager(),"CollectionDialog");
    }

    private void addToPlayList() {
        List<Music> selectList = getSelectList();
        if (mService != null) {
            // Inserts the checked songs at the currently playing position. With no bound service
            // the click does nothing, and with nothing checked an empty list is passed.
            mService.addMusicListToPlayList(selectList, mService.getPlayingPosition());
        }
    }

    private List<Music> getSelectList() {
        List<Music> musicList = new ArrayList<>();
        for (Music music : mList) {
            if (music.isChecked()) {
                musicList.add(music);
            }
        }
        return musicList;
    }

    private void deleteMusic() {
        // Only asks MusicUtils to delete. mList and the rows change later, in
        // onRxbusDeleteLocalMusic.
        MusicUtils.deleteLocalMusic(this, getSelectList());
    }

    @Subscribe(tags = { @Tag("DELETE_LOCAL_MUSIC") }, thread = EventThread.MAIN_THREAD)
    public void onRxbusDeleteLocalMusic(RxbusListObject obj) {
        if (obj == null) {
            return;
        }

        List deleteList = obj.rxList;
        // Removal uses equals, so a row disappears only if a deleted Music matches an entry in
        // mList.
        mList.removeAll(deleteList);
        managerAdapter.notifyDataSetChanged();
    }
}
