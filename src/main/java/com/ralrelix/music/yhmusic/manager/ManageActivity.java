/*
 * Batch-operation screen over a song list. The list comes from the recent-play database when
 * managerType is 9, and from DataHolder otherwise. Selection is stored as the checked flag on each
 * Music object. The bottom buttons play, collect, download or delete songs. RxBus delete events
 * remove the matching songs from the list and refresh the adapter. The activity registers with the
 * bus in initView and unregisters in onDestroy.
 */
package com.ralrelix.music.yhmusic.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.MusicManagerAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.RecentMusicDBEntity;
import com.ralrelix.music.yhmusic.dialog.DeleteDialog;
import com.ralrelix.music.yhmusic.dialog.DownloadDialog;
import com.ralrelix.music.yhmusic.dialog.NetProtectDialog;
import com.ralrelix.music.yhmusic.dialog.collect.CollectionDialog;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.DataHolder;
import com.ralrelix.music.yhmusic.utils.NetworkUtils;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManageActivity extends BaseServiceActivity implements IMusicManagerContract.IMusicManagerView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.play)
    TextView play;
    @BindView(R.id.add_to)
    TextView addTo;
    @BindView(R.id.down)
    TextView down;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.bottom_menu)
    FrameLayout bottomMenu;

    /**
     * Created in initPresenter and attached to a plain BaseModel with this activity as its view.
     */
    MusicManagerPresenter mPresenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private MusicManagerAdapter managerAdapter;
    private List<Music> mList = new ArrayList<>();
    /**
     * Set to -1 when the intent has no "manager_type". Value 9 reads recent plays, 3 hides the
     * delete button, and 8 hides the download button.
     */
    private int managerType;

    private int menuId;
    /**
     * Compared by identity with Music.Type constants in setBottom.
     */
    private Enum type;
    /**
     * Tracks the state of the select-all toggle, and decides whether the next tap selects or
     * clears all songs.
     */
    private boolean isSelect = false;

    @Override
    public void initView() {
        // Registering first means the @Subscribe handlers below receive delete events while this
        // screen is open.
        RxBus.get().register(this);

        if (getIntent() != null) {
            managerType = getIntent().getIntExtra("manager_type", -1);
            type = (Enum) getIntent().getSerializableExtra("type");
            menuId = getIntent().getIntExtra("menuid", 0);
        }
        showQuickControl(false);
        String title = "批量操作";

        // 最近播放：从数据库读取
        if (managerType == 9) {

            List<RecentMusicDBEntity> tmp = DataBaseAccessor.getInstance().getAllRecent();
            // A null result returns early, so the toolbar, bottom buttons and adapter are never
            // set up.
            if (tmp == null) return;
            for (RecentMusicDBEntity m : tmp) {
                mList.add(new Music(m));
            }

        } else {
            mList = DataHolder.getInstance().getData();
        }
        // setBottom relies on type and managerType read above, and setList creates the adapter
        // that updateSelect refreshes.
        setToolbarView(title);
        setBottom();
        setList();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MusicManagerPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_manage;
    }

    @Override
    public void onDestroy() {
        RxBus.get().unregister(this);
        // Unchecks every song in mList before the screen goes away.
        updateSelect(false);
        super.onDestroy();
    }

    private void setToolbarView(String title) {
        setToolbar(title);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("全选");
        // Each tap flips isSelect and the label, then applies the new state to every song.
        tvRight.setOnClickListener(v -> {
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

    private void setBottom() {
        // Because the branches are if / else-if, an ONLINE type hides only the delete button, even
        // when managerType is 8.
        if (type == Music.Type.ONLINE || managerType == 3) {
            delete.setVisibility(View.GONE);
        } else if (type == Music.Type.LOCAL || managerType == 8) {
            down.setVisibility(View.GONE);
        }
        // Created once and reused by the download button. Confirming the dialog runs the same
        // getBatchDownId call as a WiFi download.
        NetProtectDialog netProtectDialog = new NetProtectDialog(this, () -> mPresenter.getBatchDownId(mList));
        /**
         * 播放选中的歌曲
         * */
        play.setOnClickListener(v -> {
            // Collects the checked songs and adds them to the play list at the current playing
            // position. Nothing happens if no service is bound.
            List<Music> temp = new ArrayList<>();
            for (Music m : mList) {
                if (m.isChecked()) {
                    temp.add(m);
                }
            }
            if (mService != null){
                mService.addMusicListToPlayList(temp, mService.getPlayingPosition());
            }
        });
        /**
         * 收藏到歌单
         * */
        addTo.setOnClickListener(v -> {
            if (!isLogin()){
                return;
            }
            // Song ids are cast to int. An empty selection shows a toast instead of opening the
            // collection dialog.
            ArrayList<Integer> tmp = new ArrayList<>();
            for (Music m : mList) {
                if (m.isChecked()) {
                    tmp.add((int) m.getSongId());
                }
            }
            if (tmp.isEmpty()) {
                ToastUtils.show("请选择要添加的歌曲");
                return;
            }
            CollectionDialog collectionDialog = CollectionDialog.newInstance(tmp,1);
            collectionDialog.show(getSupportFragmentManager(), "CollectionDialog");
        });
        /**
         * 批量下载
         * */
        down.setOnClickListener(v -> {
            if (!isLogin()){
                return;
            }
            // The warning appears only when the device is off WiFi and the protect flag is still
            // set. Otherwise the download proceeds at once with the whole mList.
            if (!NetworkUtils.isConnectWifi(this) && Preferences.getIsProtect()) {
                netProtectDialog.show();
            } else {
                mPresenter.getBatchDownId(mList);
            }
        });
        /**
         * 批量删除
         * */
        delete.setOnClickListener(v -> {
            if (mList != null) {
                mPresenter.getDeleteList(mList);
            }
        });
    }

    private void setList() {
        managerAdapter = new MusicManagerAdapter(mList);
        updateSelect(false);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(ManageActivity.this));
        recyclerView.setAdapter(managerAdapter);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void showDownTips(List<Music> musicList) {
        // The dialog shows how many songs are queued. Confirming it downloads them with a null
        // download path and the current service.
        DownloadDialog downloadDialog = new DownloadDialog(ManageActivity.this, musicList.size(), ()->mPresenter.reqDownMusic(musicList,null, mService));
        downloadDialog.show();
    }

    @Override
    public void showDeleteDialog(List<Integer> musicList) {
        // The callback hands the dialog's selection and its include-downloaded-files choice to
        // deleteMusic, together with menuId and managerType.
        DeleteDialog dialog = new DeleteDialog(ManageActivity.this,musicList, (selectList, isIncludeDownMusic) ->
                mPresenter.deleteMusic(musicList,selectList,menuId,managerType,isIncludeDownMusic));
        dialog.show();
    }

    private void updateSelect(boolean check) {

        // The adapter check matters when initView returned early and setList never ran, for
        // example when onDestroy calls this method.
        if (mList == null) return;

        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setChecked(check);
        }
        if (managerAdapter == null)return;
        managerAdapter.notifyDataSetChanged();
    }


    @Subscribe(tags = @Tag("DELETE_MENU_LOCAL_MUSIC"), thread = EventThread.MAIN_THREAD)
    public void onRxbusDeleteMenuLocalMusic(Integer songId){
        // Uses the iterator's remove so that entries can be dropped while looping over the
        // adapter's data.
        for (Iterator<Music> itr = managerAdapter.getData().iterator(); itr.hasNext();)
        {
            if(itr.next().getSongId() == songId.intValue())
                itr.remove();
        }
        managerAdapter.notifyDataSetChanged();
    }


    @Subscribe(tags = @Tag("DELETE_MENU_MUSIC"), thread = EventThread.MAIN_THREAD)
    public void onRxbusDeleteMenuMusic(RxbusListObject rx) {
        // Ignores events without a list. Every song whose id matches any id in the list is
        // removed, including duplicates, because removeAll drops all equal entries.
        if (rx.rxList == null) return;
        List<Integer> list = (List<Integer>) rx.rxList;
        List<Music> tm = new ArrayList<>();

        for (Music m : mList) {
            for (int i : list) {
                if (m.getSongId() == i) {
                    tm.add(m);
                }
            }
        }

        mList.removeAll(tm);
        managerAdapter.notifyDataSetChanged();
    }

    /**
     * One handler serves both download and recent deletions. A null event skips the removal but
     * still refreshes the adapter.
     */
    @Subscribe(tags = {@Tag("DELETE_DOWN_MUSIC"),@Tag("DELETE_RECENT_MUSIC")} , thread = EventThread.MAIN_THREAD)
    public void onRxbusDeleteDownMusic(RxbusListObject rx) {
        List<Music> tm = new ArrayList<>();
        if (rx != null) {
            for (Music m : mList) {
                for (Object o : rx.rxList) {
                    if (m.getSongId() == ((Integer) o).intValue()) {
                        tm.add(m);
                    }
                }
            }
            mList.removeAll(tm);
        }
        managerAdapter.notifyDataSetChanged();
    }
}
