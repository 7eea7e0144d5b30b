/*
 * Shows a bottom sheet of actions for one song: add to a collection, open the singer or album,
 * play the MV, share, download, play next, comment and delete. The arguments set in newInstance
 * are read when the view is created, and the grid is filled from the shared icon tables. When a
 * user is signed in, the song is fetched again so that the title, the MV data and the download
 * quality can be updated. Two presenters back it: one for downloads and deletes, and one for song,
 * MV and share requests. Share, download and delete leave the sheet open until an RxBus event for
 * delete, download URL or share closes it.
 */
package com.ralrelix.music.yhmusic.dialog.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.ralrelix.music.event.RxbusListObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.MoreDialogAdapter;
import com.ralrelix.music.yhmusic.album.info.AlbumInfoActivity;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceDialogFragment;
import com.ralrelix.music.yhmusic.comment.CommentListActivity;
import com.ralrelix.music.yhmusic.constants.IConstants;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.dialog.DeleteDialog;
import com.ralrelix.music.yhmusic.dialog.collect.CollectionDialog;
import com.ralrelix.music.yhmusic.login.LoginRegisterActivity;
import com.ralrelix.music.yhmusic.manager.IMusicManagerContract;
import com.ralrelix.music.yhmusic.manager.MusicManagerPresenter;
import com.ralrelix.music.yhmusic.model.MoreBean;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.music.PlayUtils;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreDialog extends BaseServiceDialogFragment implements IMusicManagerContract.IMusicManagerView, IMoreDialogContract.IMoreDialogView {

    @BindView(R.id.more_name)
    TextView moreName;
    @BindView(R.id.more_button)
    Button moreButton;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.new_more_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * Menu id and manager type from the arguments; both are passed unchanged to deleteMusic.
     */
    private int mType;
    /**
     * The song shown by the dialog; updateMusicInfoUI replaces it with the server copy when the
     * user is signed in.
     */
    private Music mMusic;
    private Context mContext;
    private int mMenuId;
    /**
     * Handles batch download and delete; it is the presenter returned to the base class through
     * getPresenter.
     */
    MusicManagerPresenter mPresenter;
    Unbinder unbinder;
    /**
     * Null until getMvInfo answers, so until then chatMv treats the song as having no MV.
     */
    private MvsInfo mMvInfo;

    /**
     * Handles song info, MV info and share requests; onDestroy disposes and detaches it.
     */
    MoreDialogPresenter moreDialogPresenter;
    private MoreDialogAdapter dialogAdapter;

    /**
     * Cleared only in updateMusicInfoUI; while it stays true, setDownMusic picks the "Common"
     * quality instead of the song's first quality type.
     */
    private boolean needBuy = true;  // 是否需要进行会员购买，默认为true

    /**
     * The keys written here must match the ones read back in initListData.
     */
    public static MoreDialog newInstance(Music music, int menuId, int type) {
        MoreDialog fragment = new MoreDialog();
        Bundle args = new Bundle();
        args.putSerializable("music", music);
        args.putInt("menuId", menuId);
        args.putInt("managerType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Both presenters attach to this fragment as their view, each with its own BaseModel.
        mPresenter = new MusicManagerPresenter();
        mPresenter.attachModelView(new BaseModel(), this);

        moreDialogPresenter = new MoreDialogPresenter();
        moreDialogPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);
        // Registers for the three tags handled by onRxbusDeleteMenuMusic, which close the sheet.
        RxBus.get().register(this);
        // Kept so that click handlers can build intents and toasts, including ones run right after
        // dismiss().
        mContext = getContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the layout is inflated and attached.
        initWindows();
        View view = inflater.inflate(R.layout.fragment_music_more, container);
        unbinder = ButterKnife.bind(this, view);
        // Must run before initView, because it reads the arguments into mMusic and builds
        // dialogAdapter, and initView uses both.
        initListData();
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        // Pending requests are disposed first so that no result reaches this fragment after it is
        // detached.
        if (moreDialogPresenter != null) {
            moreDialogPresenter.dispose();
            moreDialogPresenter.onDetach();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        // Clears the bound view fields that ButterKnife.bind set in onCreateView.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Makes the sheet span the full width and size its height to its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    private void initWindows() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Anchors the dialog at the bottom centre of the screen.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
    }

    private void initListData() {
        List<MoreBean> mList = new ArrayList<>();
        if (getArguments() != null) {
            mMusic = (Music) getArguments().getSerializable("music");
            mMenuId = getArguments().getInt("menuId");
            mType = getArguments().getInt("managerType");
        }
        if (mMusic == null) {
            return;
        }
        // Non-local songs get one item fewer. With N icons, a local file shows N entries and any
        // other file shows N-1, dropping the last entry, so that entry appears only for local
        // files.
        int lenght = mMusic.getFileType() == Music.Type.LOCAL ? IConstants.ICON.length : IConstants.ICON.length - 1;
        for (int i = 0; i < lenght; i++) {
            // Names and icons are paired by index, and each item's index is the position that the
            // click switch in initView dispatches on.
            mList.add(new MoreBean(IConstants.ICON_NAME[i], IConstants.ICON[i]));
        }
        dialogAdapter = new MoreDialogAdapter(mList);

    }

    private void initView() {
        // A non-empty login serial means the user is signed in. The song is then fetched again,
        // and the reply arrives in updateMusicInfoUI, which also sets the title.
        if (!Preferences.getLoginSn().isEmpty()) { //已登录
            moreDialogPresenter.getMusicInfo(mMusic);
        } else { //未登录
            moreButton.setText("立即登录");
            moreButton.setVisibility(View.VISIBLE);
            moreName.setText("登陆后可畅享更多功能");
            moreButton.setOnClickListener(v -> {
                // Dismisses the sheet before opening the login screen so it does not stay on top
                // of it.
                dismiss();
                Intent intent = new Intent(mContext, LoginRegisterActivity.class);
                mContext.startActivity(intent);
            });
        }

        cancel.setOnClickListener(v -> dismiss());

        // Four columns, so positions 0 to 3 fill the first row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setAdapter(dialogAdapter);
        mRecyclerView.setHasFixedSize(true);

        // Positions follow the order of the icon tables. Cases that call dismiss here close the
        // sheet at once, and chatMv and startComment dismiss it themselves. Share, download and
        // delete keep it open until an RxBus event closes it.
        dialogAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0://添加
                    addMusic();
                    dismiss();
                    break;
                case 1://查看歌手
                    chatSinger();
                    dismiss();
                    break;
                case 2://查看专辑
                    chatAlbum();
                    dismiss();
                    break;
                case 3://查看mv
                    chatMv();
                    break;
                case 4://分享
                    share();
                    break;
                case 5://下载
                    setDownMusic();
                    break;
                case 6://下一首播放
                    addPlayList();
                    dismiss();
                    break;
                case 7://评论
                    startComment();
                    break;
                case 8://删除
                    setDelete();
                    break;
                default:
                    break;
            }
        });
    }

    private void chatMv() {
        // Both checks are needed: the MV id comes from the song and the play data from getMvInfo.
        // getMvInfo runs only after a signed-in fetch, so before that reply every song reports no
        // MV.
        if (mMusic.getMovieId() > 0 && mMvInfo != null) { // mv 播放
            PlayUtils.getMvPlayUrl(mMvInfo, mContext);
        } else {
            Toast.makeText(mContext, "该歌曲没有相关MV ", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    private void addMusic() {
        // Guests are sent to the login screen instead; the caller still dismisses the sheet.
        if (Preferences.getLoginSn().isEmpty()) {
            mContext.startActivity(new Intent(mContext, LoginRegisterActivity.class));
        } else {
            // The collection dialog takes a list, which here holds just this song's id.
            ArrayList<Integer> collectIds = new ArrayList<>();
            collectIds.add((int) mMusic.getSongId());
            CollectionDialog.newInstance(collectIds, 1).show(getFragmentManager(), "CollectionDialog");
        }
    }

    private void chatSinger() {
        // A singer id of 0 or less means there is no singer, so a toast is shown instead.
        if (mMusic.getSingerId() > 0) {
            Intent singer = new Intent(mContext, SingerInfoActivity.class);
            singer.putExtra("singerId", mMusic.getSingerId());
            mContext.startActivity(singer);
        } else {
            Toast.makeText(mContext, "该歌曲没有歌手", Toast.LENGTH_SHORT).show();
        }
    }

    private void chatAlbum() {
        // Same rule as chatSinger, tested on the albumId field; the id is narrowed to int for the
        // extra.
        if (mMusic.albumId > 0) {
            Intent singer = new Intent(mContext, AlbumInfoActivity.class);
            singer.putExtra("albumId", (int) mMusic.getAlbumId());
            mContext.startActivity(singer);
        } else {
            Toast.makeText(mContext, "该歌曲没有专辑", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享
     */
    private void share() {
        // The request goes through the share presenter, and the "SHARE" RxBus event closes the
        // sheet.
        moreDialogPresenter.getShareInfo("song", (int) mMusic.getSongId(), getActivity());
    }

    private void setDownMusic() {
        // The stored-download check runs before the login check, so guests also see the "already
        // downloaded" toast.
        if (DataBaseAccessor.getInstance().isExsitIdSyn(this.mMusic.getId(), 5)) {
            Toast.makeText(mContext, "该歌曲已经下载", Toast.LENGTH_SHORT).show();
        } else if (!Preferences.getLoginSn().isEmpty()) {
            // Example: a signed-in user whose song info has loaded gets the first entry of
            // getQualityType(). If that reply has not arrived, needBuy is still true and "Common"
            // is used.
            mMusic.setQuality(needBuy ? "Common" : mMusic.getQualityType().get(0)); //默认品质
            downloadMusic(mMusic);
        } else {
            mContext.startActivity(new Intent(mContext, LoginRegisterActivity.class));
        }
    }

    private void addPlayList() {
        // Does nothing when the service is not bound. Otherwise it adds the song at the playing
        // position and shows the play-next toast.
        if (mService != null) {
            mService.addMusicToPlayList(mMusic, mService.getPlayingPosition());
            ToastUtils.show(R.string.add_playlist_next_play);
        }
    }

    private void startComment() {
        Intent commentIntent = new Intent(mContext, CommentListActivity.class);
        commentIntent.putExtra("name", mMusic.getSongName());
        commentIntent.putExtra("artist", mMusic.getSingerName());
        commentIntent.putExtra("cover", mMusic.getCoverUri());
        // The song id is narrowed to int, as in the other intents built here; the comment type is
        // "song".
        commentIntent.putExtra("id", (int) mMusic.getSongId());
        commentIntent.putExtra("commentType", "song");
        mContext.startActivity(commentIntent);
        dismiss();
    }

    private void setDelete() {
        List<Integer> list = new ArrayList<>();
        // Wraps the single song id in a list, the form showDeleteDialog takes.
        list.add((int) mMusic.getSongId());
        showDeleteDialog(list);
    }

    /***
     * 下载--->先给服务器报告--->获取报告结果判断是否可以下载
     */
    private void downloadMusic(Music mMusic) {
        // Marks the song as checked and wraps it in a list so the batch request can handle a
        // single song; the download itself starts in showDownTips.
        List<Music> list = new ArrayList<>();
        mMusic.setChecked(true);
        list.add(mMusic);
        mPresenter.getBatchDownId(list);
    }

    @Override
    public void showDownTips(List<Music> musicList) {
        UmengEventUtils.clickDownload(mContext,"单曲下载");
        // The parameter in downloadMusic hides the field but holds the same object, so the quality
        // read here is the one setDownMusic just set.
        mPresenter.reqDownMusic(musicList, mMusic.getQuality(), mService);
    }

    @Override
    public void showDeleteDialog(List<Integer> list) {
        // The delete dialog reports which ids to delete and whether the user is a member. The menu
        // id and type from the arguments are passed along unchanged.
        new DeleteDialog(mContext, list, (deleteIds, isVip) -> mPresenter.deleteMusic(list, deleteIds, mMenuId, mType, isVip)).show();
    }

    @Override
    public void updateMusicInfoUI(Music musicInfo) {
        // Keeps the server copy, which is the object that later actions use.
        this.mMusic = musicInfo;
        // Only songs with an MV id trigger the second request, and its reply sets mMvInfo.
        if (mMusic.getMovieId() > 0) moreDialogPresenter.getMvInfo(mMusic.getMovieId());
        // A successful fetch is what switches downloads from "Common" to the song's own first
        // quality.
        this.needBuy = false;
        // The title has the form "song - singer".
        moreName.setText(String.format("%s - %s", musicInfo.getSongName(), musicInfo.getSingerName()));
    }

    @Override
    public void updateMvInfoUI(MvsInfo mvInfo) {
        this.mMvInfo = mvInfo;
    }

    @Override
    public void setVipBuyUI() {
        // The presenter calls this after a member purchase, on a reply and on an error, so the
        // sheet closes either way.
        dismiss();
    }

    @Subscribe(tags = {@Tag("DELETE_MENU_MUSIC"), @Tag("GET_DOWN_URL"), @Tag("SHARE")})
    public void onRxbusDeleteMenuMusic(RxbusListObject bean) {
        dismiss();
    }
}
