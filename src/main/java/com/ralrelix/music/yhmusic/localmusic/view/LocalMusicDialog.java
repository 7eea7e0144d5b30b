/*
 * Bottom dialog of actions for one song: add it to a collection, play it next, or delete it.
 * newInstance packs the song, a list type and a menu id into arguments, and onCreateView reads
 * them back. It then builds a three-column grid from the parallel icon and iconName arrays, so a
 * click's position selects the action. Delete asks for confirmation and then acts by type: it
 * removes the song from a song menu or from play history, or deletes the local file and its cache
 * entry. The dialog dismisses itself right after each action starts.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.MoreDialogAdapter;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceDialogFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.dialog.collect.CollectionDialog;
import com.ralrelix.music.yhmusic.login.LoginRegisterActivity;
import com.ralrelix.music.yhmusic.model.MoreBean;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.MusicUtils;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.SongUtil;
import com.ralrelix.music.yhmusic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐更多弹窗页面
 */

public class LocalMusicDialog extends BaseServiceDialogFragment {



    /**
     * Parallel to iconName, so index i builds item i. The positions 0 to 2 in setItemClick depend
     * on this order.
     */
    private static final int[] icon = {R.mipmap.ic_more_add,
            R.mipmap.ic_more_next, R.mipmap.ic_more_delete};
    private static final String[] iconName = {"添加到", "下一首", "删除"};
    private Music music;
    private MoreDialogAdapter dialogAdapter;
    private TextView moreName;

    private RecyclerView recyclerView;
    private Context mContext;
    /**
     * Song menu id used by the delete action. It stays 0 when menuid is absent.
     */
    int id;
    /**
     * Chooses what delete removes. It is 14 when the argument is missing, but stays 0 when there
     * are no arguments at all, and then confirming deletes nothing.
     */
    int type;
    private String menuId;

    public static LocalMusicDialog newInstance(Music music, int type, String menuId) {
        Bundle args = new Bundle();
        args.putSerializable("music", music);
        args.putInt("type", type);
        args.putString("menuid", menuId);
        LocalMusicDialog fragment = new LocalMusicDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog exists, so the frameless style applies to it.
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);
        RxBus.get().register(this);
        // Saved here and later used by the item actions and the confirmation dialog.
        mContext = getContext();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation, because a no-title window feature must be requested before
        // content is added.
        initWindows();
        View view = inflater.inflate(R.layout.fragment_music_more,container);
        moreName = (TextView) view.findViewById(R.id.more_name);
        recyclerView= (RecyclerView) view.findViewById(R.id.new_more_recyclerView);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        if (getArguments() != null) {
            music = (Music) getArguments().getSerializable("music");
            menuId =  getArguments().getString("menuid");
            type = getArguments().getInt("type",14);
        }
        initMoreList();
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Together with the full-width layout above, this lets a tap outside the bottom sheet
        // close it.
        getDialog().setCanceledOnTouchOutside(true);
    }

    private void initWindows() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
    }
    private void initMoreList() {
        List<MoreBean> moreBeanList=new ArrayList<>();
        for (int i=0;i<icon.length;i++){
            moreBeanList.add(new MoreBean(iconName[i],icon[i]));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        dialogAdapter = new MoreDialogAdapter(moreBeanList);
        recyclerView.setAdapter(dialogAdapter);
        recyclerView.setHasFixedSize(true);
        // Needs the song passed to newInstance, since its name is read here.
        moreName.setText(music.getSongName());
        setItemClick();
    }

    private void setItemClick() {
        dialogAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    // When not signed in, the login screen opens and the dialog still closes.
                    if(Preferences.getLoginSn().isEmpty()){
                        mContext.startActivity(new Intent(mContext, LoginRegisterActivity.class));
                    }else {
                        ArrayList<Integer> list = new ArrayList<>();
                        // Wrapped in a list because CollectionDialog takes ids for several songs;
                        // the id is narrowed to int.
                        list.add(Integer.valueOf((int) music.getSongId()));
                        CollectionDialog.newInstance(list,0).show(getFragmentManager(),"CollectionDialog");
                    }

                    dismiss();
                    break;
                case 1:
                    if (mService != null) {
                        // Inserted at the current playing position. With no bound service, no
                        // toast shows and the dialog just closes.
                        mService.addMusicToPlayList(music, mService.getPlayingPosition());
                        ToastUtils.show(R.string.add_playlist_next_play);
                    }
                    dismiss();
                    break;
                case 2:
                    if (menuId != null) {
                       // menuid must hold a number, since parseInt throws otherwise.
                       id = Integer.parseInt(menuId);
                    }
                    // Only shows the confirmation. The removal runs later from its button, after
                    // this dialog has gone, using mContext and the captured song and id.
                    deleteMusic(music, id);
                    dismiss();
                    break;
            }
        });
    }

    private void deleteMusic(final Music item, final int id) {
        // Built on mContext, the context saved in onCreate, because the fragment is dismissed
        // right after this dialog shows.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle("确定将所选音乐从列表中删除？");

        // type 13: song menu, 9: play history, 14: local audio
        dialog.setPositiveButton("确定", (dialog1, which) -> {
                if (type == 13) {
                    SongUtil.removeSong((int) item.getSongId(), id);

                } else if (type == 9) {
                    List<Integer> list = new ArrayList<>();
                    list.add((int) item.getSongId());
                    DataBaseAccessor.getInstance().deleteRecentSongList(list);
                } else if (type == 14) {
                    List<Music> deleteList = new ArrayList<>();
                    deleteList.add(item);
                    MusicUtils.deleteLocalMusic(mContext, deleteList);
                    // Local deletion also drops the song from the scan cache that
                    // LocalFileFragment reads.
                    CacheManager.getInstance().deleteScanMusic(item);
                }});
        // Cancel has no listener, so it only closes the confirmation.
        dialog.setNegativeButton("取消", null);

        dialog.show();
    }
}
