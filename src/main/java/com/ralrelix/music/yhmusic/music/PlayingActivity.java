/*
 * Shows and controls the song that the bound PlayService is playing: seek bar, elapsed and total
 * time, title and singer, a spinning album cover, lyrics, and, for radio items, a radio intro
 * page. Work that needs the service is deferred until onServiceConnected if the service is not yet
 * bound in onCreate. onChange is the central refresh and runs on each track change. It stores the
 * song in musicInfo and either requests fuller song info from the MoreDialogPresenter or applies
 * the song directly through updateMusicInfoUI, which drives lyrics, quality, comment count and
 * favourite state. Three presenters serve as back ends: PlayingPresenter for radio info, sharing
 * and favourites, and MusicManagerPresenter for downloads.
 */
package com.ralrelix.music.yhmusic.music;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.umeng.analytics.MobclickAgent;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.utils.Md5Utils;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.PlayPagerAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BasePresneterActivity;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.comment.CommentListActivity;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.db.bean.SongDBEntity;
import com.ralrelix.music.yhmusic.dialog.more.IMoreDialogContract;
import com.ralrelix.music.yhmusic.dialog.more.MoreDialog;
import com.ralrelix.music.yhmusic.dialog.more.MoreDialogPresenter;
import com.ralrelix.music.yhmusic.enums.PlayModeEnum;
import com.ralrelix.music.yhmusic.localmusic.view.LocalMusicDialog;
import com.ralrelix.music.yhmusic.log.BlankUtil;
import com.ralrelix.music.yhmusic.login.LoginRegisterActivity;
import com.ralrelix.music.yhmusic.lrc.LrcView;
import com.ralrelix.music.yhmusic.manager.IMusicManagerContract;
import com.ralrelix.music.yhmusic.manager.MusicManagerPresenter;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.model.RadioListInfo;
import com.ralrelix.music.yhmusic.radio.RadioActivity;
import com.ralrelix.music.yhmusic.service.PlayService;
import com.ralrelix.music.yhmusic.utils.FileUtils;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.StatusBarUtil;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.AlbumCoverView;
import com.ralrelix.music.yhmusic.widget.CommentView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class PlayingActivity extends BasePresneterActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener, IMusicManagerContract.IMusicManagerView, IMoreDialogContract.IMoreDialogView, PlayingContract.IPlayingView {

    /**
     * The pager always holds the cover page at index 0. Index 1 holds either the lyrics page or
     * the radio page, never both, so INDEX_LRC and INDEX_RADIO share the value 1.
     */
    private final static int INDEX_COVER = 0;
    private final static int INDEX_LRC = 1;
    private final static int INDEX_RADIO = 1;

    @BindView(R.id.play_seek)
    SeekBar sbProgress;
    @BindView(R.id.title_singerName)
    TextView tvSongAuthor;
    @BindView(R.id.title_songName)
    TextView tvSongName;
    @BindView(R.id.music_duration_played)
    TextView tvCurrentTime;
    @BindView(R.id.music_duration)
    TextView tvTotalTime;
    @BindView(R.id.view_pager)
    ViewPager vpPlay;
    @BindView(R.id.playing_play)
    ImageView ivPlay;
    @BindView(R.id.playing_next)
    ImageView ivNext;
    @BindView(R.id.playing_pre)
    ImageView ivPrev;
    @BindView(R.id.playing_comment)
    ImageView ivComment;
    @BindView(R.id.playing_down)
    ImageView ivDown;
    @BindView(R.id.playing_list)
    ImageView playlist;
    @BindView(R.id.playing_fav)
    ImageView fav;
    @BindView(R.id.music_tool)
    LinearLayout mMusicTool;
    @BindView(R.id.playing_mode)
    ImageView playingMode;
    @BindView(R.id.playing_share)
    ImageView share;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.comment_view)
    CommentView commentIcon;

    /**
     * The day and night cover views are both started and paused together. initViewPager makes only
     * one of them visible, so callers need not check which theme is active.
     */
    private AlbumCoverView mAlbumCoverView;
    private AlbumCoverView mAlbumCoverViewNight;
    private LrcView mLrcViewSingle;
    private LrcView mLrcViewFull;

    /**
     * Playback position in ms at which tvCurrentTime was last rewritten. onPublish uses it to
     * throttle the text to one update per second of progress.
     */
    private int mLastProgress;
    /**
     * Set when onCreate runs before the service is bound, so that onServiceConnected performs the
     * deferred init exactly once and then clears it.
     */
    private boolean mNeedInit = false;
    private ActionBar abTitle;

    private TextView tvRadioName;
    private TextView tvRadioContent;

    /**
     * Pages handed to PlayPagerAdapter, in order: the cover page, then either the lyrics page or
     * the radio page.
     */
    private List<View> mViewPagerContent;
    /**
     * Local favourite state of the current song. setLike sends it to the server, and
     * updateFavStatus flips it instead of re-reading the server value.
     */
    private boolean isLike;

    @Override
    public BasePresenter getPresenter() {
        // Only the MoreDialogPresenter is returned here. playingPresenter is disposed and detached
        // by this class itself in onDestroy.
        return mPresenter;
    }

    MoreDialogPresenter mPresenter;
    PlayingPresenter playingPresenter;
    MusicManagerPresenter musicManagerPresenter;
    /**
     * The song that download, favourite and downTips act on. onChange first sets it to the playing
     * item, and updateMusicInfoUI may later replace it with a fuller copy.
     */
    private Music musicInfo;

    @Override
    public void initPresenter() {
        // All three presenters share this activity as their view but each gets its own BaseModel.
        mPresenter = new MoreDialogPresenter();
        mPresenter.attachModelView(new BaseModel(), this);

        playingPresenter = new PlayingPresenter();
        playingPresenter.attachModelView(new BaseModel(), this);

        musicManagerPresenter = new MusicManagerPresenter();
        musicManagerPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);
        StatusBarUtil.setStatusBarTranslucent(this, true, R.color.transparent);
        ButterKnife.bind(this);
        // Registration is needed for the two @Subscribe handlers at the bottom. It is undone in
        // onDestroy, so the bus holds no reference after the activity dies.
        RxBus.get().register(this);

        setToolbar();

        // Restores the saved play mode so the mode icon is correct before any toggle.
        PlayModeEnum modeEnum = PlayModeEnum.valueOf(Preferences.getPlayMode());
        updateModeView(modeEnum);

        setListener();

        // init needs mService to read the playing song. Without it, the work waits for
        // onServiceConnected.
        if (mService != null) {
            init();
        } else {
            mNeedInit = true;
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        if (playingPresenter != null) {
            playingPresenter.dispose();
            playingPresenter.onDetach();
        }
        super.onDestroy();
    }

    private void setToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            abTitle = getSupportActionBar();
            abTitle.setDisplayHomeAsUpEnabled(true);
            abTitle.setTitle("");
            // A type id of 0 selects the day resources; any other value selects the night ones.
            // initViewPager applies the same test to choose which cover layout is visible.
            toolbar.setNavigationIcon(CacheManager.getInstance().getTypeLangId() == 0 ? R.drawable.icon_back_black : R.drawable.icon_back_white_night);
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
    }

    @Override
    public void onPause() {
        // The null checks matter because the cover views only exist after initViewPager has run,
        // which may still be waiting for the service connection.
        if(mAlbumCoverView!=null)
        {
            mAlbumCoverView.pause();
        }
        if(mAlbumCoverViewNight!=null)
        {
            mAlbumCoverViewNight.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the play icon and cover rotation with the service after the activity returns,
        // since playback may have changed while it was hidden.
        initPlay();
    }

    private void init() {
        initViewPager();
        onChange(mService.getPlayingMusic());
    }

    private void initPlay() {
        // The cover views are only dereferenced when mService is set. In that case init has
        // already run, either in onCreate or before this call in onServiceConnected.
        if (mService != null && ivPlay != null) {
            ivPlay.setImageResource(mService.isPlaying() ? R.mipmap.ic_stop : R.mipmap.ic_play);
            if (mService.isPlaying()) {
                mAlbumCoverView.start();
                mAlbumCoverViewNight.start();
            } else {
                mAlbumCoverView.pause();
                mAlbumCoverViewNight.pause();
            }
        }
    }

    @Override
    public void onServiceConnected(PlayService service) {
        super.onServiceConnected(service);

        // init must come before initPlay because initPlay uses the cover views that init creates.
        if (mNeedInit) {
            init();
            mNeedInit = false;
        }
        initPlay();
    }

    private void setListener() {
        sbProgress.setOnSeekBarChangeListener(this);
        vpPlay.setOnPageChangeListener(this);
        ivPlay.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        ivDown.setOnClickListener(this);
        playlist.setOnClickListener(this);
        fav.setOnClickListener(this);
        playingMode.setOnClickListener(this);
        share.setOnClickListener(this);
        commentIcon.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Every action depends on the service, so clicks are ignored until it is bound.
        if (mService == null) {
            return;
        }
        Music item = mService.getPlayingMusic();
        switch (v.getId()) {
            case R.id.playing_play:
                play();
                break;
            case R.id.playing_next:
                next();
                break;
            case R.id.playing_pre:
                prev();
                break;
            case R.id.playing_comment:
                startCommentView(item);
                break;
            case R.id.playing_down:
                down();
                break;
            case R.id.playing_fav:
                setLike(item);
                break;
            case R.id.playing_list:
                showPlayingList();
                break;
            case R.id.playing_mode:
                updateMode();
                break;
            case R.id.playing_share:
                share(item);
                break;
            // The radio name view lives on the radio page, and its listener is attached in
            // initViewPager rather than setListener.
            case R.id.radio_name:
                Intent intent = new Intent(this,RadioActivity.class);
                intent.putExtra("radioid",item.getRadioId());
                startActivity(intent);
                break;
            case R.id.comment_view:
                startCommentView(item);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 0's icon is cleared, hiding the more button, when there is no service, when the
        // song is radio, or when its database entry is marked synced. onChange calls
        // invalidateOptionsMenu so this is re-evaluated for each track.
        getMenuInflater().inflate(R.menu.playing_menu, menu);

        if (mService == null) {
            menu.getItem(0).setIcon(null);
            return super.onCreateOptionsMenu(menu);
        }

        Music musicInfo = mService.getPlayingMusic();
        if (musicInfo == null) {
            return super.onCreateOptionsMenu(menu);
        }

        if (musicInfo.isRadio()) {
            menu.getItem(0).setIcon(null);
        }

        SongDBEntity songInfo = DataBaseAccessor.getInstance().getSongById(musicInfo.songId);
        if (songInfo == null) {
            return super.onCreateOptionsMenu(menu);
        }

        if (songInfo.isSyn()) {
            menu.getItem(0).setIcon(null);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        if (mService == null) {
            return super.onOptionsItemSelected(item);
        }

        Music musicInfo = mService.getPlayingMusic();

        // Radio items and a missing song get no more menu, matching the hidden icon in
        // onCreateOptionsMenu.
        if (musicInfo == null || musicInfo.isRadio()) {
            return super.onOptionsItemSelected(item);
        }

        switch (item.getItemId()) {
            case R.id.menu_more:
                SongDBEntity songInfo = DataBaseAccessor.getInstance().getSongById(musicInfo.songId);

                // Songs whose database entry is synced get the local-music dialog; all others get
                // the online more dialog.
                if (songInfo != null && songInfo.isSyn()) {
                    LocalMusicDialog.newInstance(musicInfo, 14, null).show(getSupportFragmentManager(), "LocalMusicDialog");
                } else {
                    MoreDialog.newInstance(musicInfo, 0, 11).show(getSupportFragmentManager(), "MoreDialog");
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViewPager() {
        View coverView = LayoutInflater.from(this).inflate(R.layout.fragment_play_page_cover, null);
        View lrcView = LayoutInflater.from(this).inflate(R.layout.fragment_play_page_lrc, null);
        View radioContentView = LayoutInflater.from(this).inflate(R.layout.fragment_play_page_radio, null);

        // Exactly one of the two cover containers is visible, chosen by the same type id as the
        // toolbar icon.
        coverView.findViewById(R.id.cv).setVisibility(CacheManager.getInstance().getTypeLangId() == 0 ? View.VISIBLE : View.GONE);
        coverView.findViewById(R.id.cv_night).setVisibility(CacheManager.getInstance().getTypeLangId() == 0 ? View.GONE : View.VISIBLE);
        mAlbumCoverView = (AlbumCoverView) coverView.findViewById(R.id.album_cover_view);
        mAlbumCoverViewNight = (AlbumCoverView) coverView.findViewById(R.id.album_cover_view_night);
        mLrcViewSingle = (LrcView) coverView.findViewById(R.id.lrc_view_single);
        mLrcViewFull = (LrcView) lrcView.findViewById(R.id.lrc_view_full);
        tvRadioName = (TextView)radioContentView.findViewById(R.id.radio_name);
        tvRadioContent = (TextView)radioContentView.findViewById(R.id.radio_content);

        tvRadioName.setOnClickListener(this);

        mViewPagerContent = new ArrayList<View>();
        mViewPagerContent.add(INDEX_COVER, coverView);

        // Without a service the pager keeps only the cover page in its list and no adapter is set.
        if (mService == null) {
            return;
        }

        Music musicInfo = mService.getPlayingMusic();

        // Having no playing song means there is nothing to show, so the screen closes after a
        // toast.
        if (musicInfo == null) {
            ToastUtils.show(R.string.playing_music_null);
            finish();
            return;
        }

        if (musicInfo.isRadio()) {
            mViewPagerContent.add(INDEX_RADIO, radioContentView);
        }
        else {
            mViewPagerContent.add(INDEX_LRC, lrcView);
        }
        // The adapter is built once here. onChange does not rebuild it, so the radio or lyrics
        // page chosen now stays for the life of the activity.
        vpPlay.setAdapter(new PlayPagerAdapter(mViewPagerContent));
    }

    @Override
    public void onPublish(int progress) {
        super.onPublish(progress);
        // The seek bar is updated on every publish. The lyrics are updated only when the
        // single-line view has lyrics loaded.
        sbProgress.setProgress(progress);

        if (mLrcViewSingle.hasLrc()) {
            mLrcViewSingle.updateTime(progress);
            mLrcViewFull.updateTime(progress);
        }
        // Throttles the time text. With mLastProgress at 3000, a progress of 3999 leaves the text
        // alone, while 4000 rewrites it and moves mLastProgress to 4000.
        if (progress - mLastProgress >= 1 * 1000) {
            tvCurrentTime.setText(formatTime(progress));
            mLastProgress = progress;
        }
    }

    @Override
    public void onChange(Music item) {
        super.onChange(item);
        if (item == null) {
            ToastUtils.show(R.string.playing_music_null);
            return;
        }

        // Presence in the database decides whether the song's own data is enough or fuller info
        // must be fetched first.
        boolean bExistentInDB = DataBaseAccessor.getInstance().isExistSongDBId((int) item.songId);

        initPlay();
        invalidateOptionsMenu();

        // Download and favourite act on this song until its full info arrives.
        musicInfo = item;
        isLike = item.getCollectStatus() != 0;
        // Non-radio songs missing from the database are sent to the presenter for fuller info.
        // Songs found there are applied as they are, and radio items skip this path entirely, so
        // they get no lyrics or quality handling.
        if (!item.isRadio() && !bExistentInDB) {
            mPresenter.getMusicInfo(item);
        } else if (!item.isRadio()) {
            updateMusicInfoUI(item);
        }

        // Radio items take the comment count from the item itself and request the radio intro,
        // which arrives in setRadioIntroUI.
        if (item.isRadio()) {
            commentIcon.setUnreadCount(item.getCommentNum());
            playingPresenter.getRadioInfo(item.getRadioId());
        }

        initPlayingView(item);
    }

    private void setCover(Music item) {
        GlideHelper.setCircleImageResource(mAlbumCoverView, item.getCoverUri());
        GlideHelper.setCircleImageResource(mAlbumCoverViewNight, item.getCoverUri());
    }

    private void setLrc(final Music item) {
        // An empty lyric field clears both lyric views instead of leaving the previous song's
        // lyrics shown.
        if (TextUtils.isEmpty(item.getLyric())) {
            loadEmptyLrc();
            return;
        }

        // Hashing and possibly writing the file happen off the main thread. The results are handed
        // back through mHandler in loadEmptyLrc and loadLrc, because the views may only be touched
        // on the UI thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            String md5 = Md5Utils.getMD5(item.getLyric());

            if (TextUtils.isEmpty(md5)) {
                loadEmptyLrc();
                return;
            }

            // The cache file name is derived from the MD5 of the lyric field, so the same lyric
            // value always maps to the same file, and an existing file is reused without being
            // written again.
            String lrcPath = FileUtils.getLrcPath(md5);

            File fFilePath = new File(lrcPath);
            if (!fFilePath.exists()) {
                if (!BlankUtil.isBlank(item.getLyric())) {
                    // The lyric field is passed to writeContentFromUrl as the source, together
                    // with the song's lyric code, and the result is stored at lrcPath.
                    FileUtils.writeContentFromUrl(item.getLyric(), lrcPath, item.getLyricCode());
                }
            }

            loadLrc(lrcPath);
        });
    }

    private void loadEmptyLrc() {
        mHandler.post(() -> {
            mLrcViewSingle.loadEmptyLrc();
            mLrcViewFull.loadEmptyLrc();
        });
    }

    private void loadLrc(String path) {
        final File file = new File(path);
        mHandler.post(() -> {
            mLrcViewSingle.loadLrc(file);
            mLrcViewFull.loadLrc(file);
        });
    }

    private void startCommentView(Music item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(this, CommentListActivity.class);
        // The comment screen receives the same type strings that share uses, "radioSong" or
        // "song", and the song id narrowed to int.
        String cmtType = item.isRadio() ? "radioSong" : "song";
        intent.putExtra("commentType", cmtType);
        intent.putExtra("name", item.getSongName());
        intent.putExtra("artist", item.getSingerName());
        intent.putExtra("cover", item.getCoverUri());
        intent.putExtra("id", (int) item.getSongId());
        startActivity(intent);
    }

    private void play() {
        if (mService == null) {
            return;
        }
        // The icon is picked from the state before playPause toggles it. onPlayerPause and
        // onPlayerResume set it again when the service reports the change.
        ivPlay.setImageResource(mService.isPause() ? R.mipmap.ic_play : R.mipmap.ic_stop);
        mService.playPause();
    }

    private void next() {
        if (mService == null) {
            return;
        }
        mService.next();

        // After the service moves to another track, onChange refreshes the whole screen for it. A
        // null result only shows the no-music toast.
        Music item = mService.getPlayingMusic();
        onChange(item);
    }

    private void prev() {
        if (mService == null) {
            return;
        }
        mService.prev();

        Music item = mService.getPlayingMusic();
        onChange(item);
    }

    /**
     * This uses the musicInfo field: the playing song, or its full info once updateMusicInfoUI has
     * it.
     */
    private void down() {
        // musicInfo must be non-null here, because it is dereferenced before any check. onChange
        // sets it whenever a non-null item arrives. The toast says the song has already been
        // downloaded.
        if (DataBaseAccessor.getInstance().isExsitIdSyn(musicInfo.getId(), 5)) {
            Toast.makeText(this, "该歌曲已经下载", Toast.LENGTH_SHORT).show();
        } else {

            String sn = Preferences.getLoginSn();
            // Downloading requires a login serial. Preferences.getLoginSn must not return null,
            // because isEmpty is called on it directly.
            if (!sn.isEmpty()) {
                List<Music> musicList = new ArrayList<Music>();
                // The song is marked checked and sent as a one-item batch. The presenter's reply
                // reaches showDownTips, which starts the actual download.
                musicInfo.setChecked(true);
                musicList.add(musicInfo);
                musicManagerPresenter.getBatchDownId(musicList);
            } else {
                Intent intent = new Intent(this, LoginRegisterActivity.class);
                startActivity(intent);
            }
        }
    }

    private void share(Music item) {
        if (item == null) {
            return;
        }

        playingPresenter.getShareInfo(item.isRadio() ? "radioSong" : "song", (int) item.getSongId(), this);
    }

    private void setLike(Music item) {
        if (!isLogin()) {
            return;
        }

        if (item == null) {
            return;
        }

        int iSongId = (int) item.getSongId();
        // The current isLike is sent so the presenter knows which way to toggle. The icon and flag
        // only change later, in updateFavStatus.
        playingPresenter.setFav(iSongId, isLike);

    }


    private void initPlayingView(Music item) {
        setName(item);
        setCover(item);


        if (mService == null) {
            return;
        }
        // setProgress calls onPublish, which touches the lyric views, so this line needs the views
        // created by initViewPager.
        setProgress();

        if (mService.isPlaying()) {
            ivPlay.setSelected(true);

            mAlbumCoverView.start();
            mAlbumCoverViewNight.start();
        } else {
            ivPlay.setSelected(false);

            mAlbumCoverView.pause();
            mAlbumCoverViewNight.pause();
        }
        SongDBEntity songInfo = DataBaseAccessor.getInstance().getSongById(item.songId);
        // INVISIBLE rather than GONE keeps the tool row's space in the layout for synced songs.
        // fav is hidden here for radio, and initQuality shows it again for non-radio songs.
        mMusicTool.setVisibility((songInfo != null && songInfo.isSyn()) ? View.INVISIBLE : View.VISIBLE);
        if (item.isRadio()) {
            fav.setVisibility(View.GONE);
        }

    }

    private void initQuality(Music musicInfo) {
        if (musicInfo.isRadio()) {
            mLrcViewSingle.setVisibility(View.GONE);
            fav.setVisibility(View.GONE);
        }
        else {
            initQualityView(musicInfo);
            mLrcViewSingle.setVisibility(View.VISIBLE);
            fav.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
        }
    }

    // Falls back to common quality when the song does not offer the preferred level
    private void initQualityView(Music musicInfo) {
        String strPreferenceQuality = Preferences.getQuality();

        switch (strPreferenceQuality) {
            case "SQ":
                // compareTo is a plain string comparison. A song level of "HQ" against preference
                // "SQ" gives 'H' (72) minus 'S' (83), which is below zero, so the preference
                // becomes "Common". The change is written to Preferences, so it persists for later
                // songs too. getQualityLevel must not be null.
                if (musicInfo.getQualityLevel().compareTo("SQ") < 0) {
                    Preferences.setQuality("Common");
                }
                break;

            // With preference "HQ", a song at "SQ" compares above zero and the preference is kept.
            // Preferences other than "SQ" and "HQ" are never changed.
            case "HQ":
                if (musicInfo.getQualityLevel().compareTo("HQ") < 0) {
                    Preferences.setQuality("Common");
                }
                break;
        }
    }

    private void setName(Music musicInfo) {
        tvSongName.setText(musicInfo.getSongName());
        // Selecting the TextView lets a marquee ellipsize scroll, if the layout sets one.
        tvSongName.setSelected(true);

        tvSongAuthor.setText("\u2014  " + musicInfo.getSingerName() + "  \u2014");
    }

    private void setProgress() {
        int iDuration = (int) mService.getDuration();

        // Durations of 1000 ms or less, such as 0 before the track is prepared, fall back to a
        // seek range of 200000 ms. The total-time text still shows the real duration.
        if (iDuration <= 1000) {
            iDuration = 200000;
        }

        sbProgress.setMax(iDuration);
        sbProgress.setProgress(0);
        mLastProgress = 0;

        tvCurrentTime.setText(R.string.play_time_start);
        tvTotalTime.setText(formatTime(mService.getDuration()));

        // Publishing the current position right away puts the bar, time text and lyrics where
        // playback actually is, rather than at 0.
        onPublish(mService.getPlayingProgress());
    }

    private void updateMode() {
        // switchPlayMode advances to the next mode and returns it. Only the icon is updated here.
        PlayModeEnum modeEnum = PlayModeEnum.switchPlayMode();
        updateModeView(modeEnum);
    }

    public void updateModeView(PlayModeEnum ptEnum) {
        // A mode other than these three leaves the icon unchanged.
        if (ptEnum == PlayModeEnum.LOOP) {
            playingMode.setImageResource(R.mipmap.ic_list_loop);
        } else if (ptEnum == PlayModeEnum.ONE) {
            playingMode.setImageResource(R.mipmap.ic_one_loop);
        } else if (ptEnum == PlayModeEnum.SHUFFLE) {
            playingMode.setImageResource(R.mipmap.ic_random_loop);
        }
    }

    @Override
    public void updateMusicInfoUI(Music bean) {
        // Replacing musicInfo means later downloads use this fuller copy, including its quality.
        this.musicInfo = bean;

        setLrc(musicInfo);

        commentIcon.setUnreadCount(musicInfo.getCommentNum());

        initQuality(musicInfo);

        // A collect status of 0 means not favourited, and any other value means favourited,
        // matching the check in onChange.
        if (musicInfo.getCollectStatus() == 0) {
            isLike = false;
            fav.setImageResource(R.mipmap.ic_playing_collection_f);

        } else {
            isLike = true;
            fav.setImageResource(R.mipmap.ic_playing_collection_t);
        }
    }

    @Override
    public void updateMvInfoUI(MvsInfo bean) {
    }

    @Override
    public void updateFavStatus() {
        // Sets the Umeng analytics scenario type when the favourite toggle completes.
        MobclickAgent.setScenarioType(PlayingActivity.this, MobclickAgent.EScenarioType.E_DUM_NORMAL);

        // Flips the local state rather than reading it back, so it stays correct only if setLike's
        // request used the same isLike value.
        if (isLike) {
            isLike = false;
            fav.setImageResource(R.mipmap.ic_playing_collection_f);
        } else {
            isLike = true;
            fav.setImageResource(R.mipmap.ic_playing_collection_t);
        }
    }

    @Override
    public void setVipBuyUI() {

    }

    /**
     * The pager, the seek-bar progress and the start of tracking are not acted on. Seeking happens
     * only when the drag ends, in onStopTrackingTouch.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void setRadioIntroUI(RadioListInfo info) {
        // Each text gets a fixed label prefix before the radio name or the radio intro.
        String radioName = "电台：" + info.getRadioName();
        String radioIntro = "电台详情：" + info.getIntro();

        tvRadioName.setText(radioName);
        tvRadioContent.setText(radioIntro);
    }

    @Override
    public void onPlayerPause() {
        super.onPlayerPause();

        ivPlay.setImageResource(R.mipmap.ic_play);
        mAlbumCoverView.pause();
        mAlbumCoverViewNight.pause();
    }

    @Override
    public void onPlayerResume() {
        super.onPlayerResume();

        ivPlay.setImageResource(R.mipmap.ic_stop);
        mAlbumCoverView.start();
        mAlbumCoverViewNight.start();

        // The total time is refreshed on resume, because setProgress may have shown a duration
        // read before playback began.
        if (mService != null) {
            tvTotalTime.setText(formatTime(mService.getDuration()));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // When nothing is loaded, the drag is discarded and playback is started instead. play()
        // itself returns early if there is no service.
        if (mService == null || !(mService.isPlaying() || mService.isPause())) {
            seekBar.setProgress(0);
            play();
        } else {
            int progress = seekBar.getProgress();
            mService.seekTo(progress);
            mLrcViewSingle.onDrag(progress);
            mLrcViewFull.onDrag(progress);
            tvCurrentTime.setText(formatTime(progress));
            // Resetting mLastProgress lets onPublish's one-second throttle continue from the seek
            // point, even after a backward seek.
            mLastProgress = progress;
        }
    }

    @Override
    public void showDeleteDialog(List<Integer> result) {

    }

    @Override
    public void showDownTips(List<Music> musicList) {
        UmengEventUtils.clickDownload(PlayingActivity.this, "单曲下载");
        // The download uses the quality of musicInfo, which may be the fuller copy from
        // updateMusicInfoUI, and the bound service.
        musicManagerPresenter.reqDownMusic(musicList, musicInfo.getQuality(), mService);
    }

    @Subscribe(tags = {@Tag("CHANGE_PLAYING_MODE")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusPlayingMode(PlayModeEnum modeEnum) {
        updateModeView(modeEnum);
    }

    /**
     * This handler shares its name with the one above; RxBus tells them apart by tag and parameter
     * type. Clearing the playlist leaves nothing to show, so the screen closes.
     */
    @Subscribe(tags = {@Tag("CLEAR_PLAYLIST")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusPlayingMode(RxbusNullObject object) {
        finish();
    }


    @Override
    public void finish() {
        super.finish();
        // Every close path, including the ones in initViewPager and on CLEAR_PLAYLIST, gets the
        // same bottom exit animation.
        overridePendingTransition(R.anim.anim_bottom_default, R.anim.back_bottom_exit);
    }

}
