/*
 * Plays a music video whose details (MvsInfo under the "mv" extra) and stream URL come from the
 * launching intent, and shows a paged comment list under it with a comment box that switches
 * between the soft keyboard and an emoji panel. onCreate reads the extras, binds views, then runs
 * setComment, initView and initData(true) in that order, because the later steps read mvsInfo and
 * the bound views. VideoPlayingPresenter handles collect, like and share and answers through
 * afterLikeUI and afterCollectUI. CommentListPresenter loads comment pages, posts comments and
 * toggles comment likes, answering through setCommentListUI, setCommentUI and updateCollectUI. The
 * flags isEmogiShow and keyboardShown are shared by the layout listener, the emoji button, the
 * send path and back handling.
 */
package com.ralrelix.music.yhmusic.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.emoji.ExpressionGridFragment;
import com.ralrelix.music.common.emoji.ExpressionShowFragment;
import com.ralrelix.music.common.emoji.widget.ExpressionEditText;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.CommentListAdapter;
import com.ralrelix.music.yhmusic.application.AppCache;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BasePresneterActivity;
import com.ralrelix.music.yhmusic.comment.CommentListPresenter;
import com.ralrelix.music.yhmusic.comment.CommentSection;
import com.ralrelix.music.yhmusic.comment.ICommentListContract;
import com.ralrelix.music.yhmusic.model.MvsInfo;
import com.ralrelix.music.yhmusic.music.PlayingActivity;
import com.ralrelix.music.yhmusic.utils.AndroidBug5497Workaround;
import com.ralrelix.music.yhmusic.utils.KeyboardUtil;
import com.ralrelix.music.yhmusic.utils.StatusBarUtil;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.utils.ViewUtils;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.VideoPlayer;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class VideoPlayingActivity extends BasePresneterActivity implements BaseQuickAdapter.OnItemChildClickListener,
        ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener,
        ICommentListContract.ICommentListView, IVideoPlayingContract.IVideoPlayingView, View.OnClickListener {

    /**
     * Intent extra key for the stream URL; the video details travel separately under the "mv" key.
     */
    public final static String VIDEO_URL = "VIDEO_URL";
    /**
     * sendComment rejects content of this length or more, so 254 characters is the longest comment
     * accepted.
     */
    private final static int MAX_COMMENT_COUNT = 255;

    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.play_num)
    TextView playNum;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edit_comment)
    ExpressionEditText editComment;
    @BindView(R.id.send)
    ImageView send;
    @BindView(R.id.emoji)
    ImageView emoji;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;
    @BindView(R.id.fl_emogi)
    FrameLayout fl_emogi;

    @BindView(R.id.rl_collection)
    RelativeLayout rlCollection;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_share)
    TextView tvShare;

    VideoPlayingPresenter videoPlayingPresenter;
    CommentListPresenter commentPresenter;
    private CommentListAdapter commentAdapter;
    private String videoUrl;
    private MvsInfo mvsInfo;
    private OrientationUtils orientationUtils;
    private ExpressionShowFragment expressionShowFragment;
    /**
     * Working copy of the like count, seeded from mvsInfo in initVideoPlay and moved by one in
     * afterLikeUI.
     */
    private int likeNum;

    /**
     * True while the emoji panel is the active input; set in replaceEmogi and cleared when the
     * keyboard appears, after sending and on back.
     */
    private boolean isEmogiShow;
    //软件默认键盘高度
    private int supportSoftInputHeight;
    /**
     * Refreshed on every global layout pass; showEmoji reads it to decide whether the keyboard
     * must close first.
     */
    private boolean keyboardShown;
    /**
     * commentSection, commentLikeState and position hold the tapped comment between
     * onItemChildClick and updateCollectUI; a second tap before the reply overwrites them.
     */
    private CommentSection commentSection;
    private int commentLikeState;
    private int position;
    /**
     * Page count reported by the last comment response; the load-more listener compares the
     * current page against it.
     */
    private int mPageNum;

    /**
     * Only the video presenter is returned here, although both presenters are attached in
     * initPresenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return videoPlayingPresenter;
    }

    @Override
    public void initPresenter() {
        // Each presenter gets its own BaseModel and this activity as its view, so callbacks from
        // either one land in the methods below.
        commentPresenter = new CommentListPresenter();
        commentPresenter.attachModelView(new BaseModel(), this);
        videoPlayingPresenter = new VideoPlayingPresenter();
        videoPlayingPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        //设置沉浸式状态栏
        StatusBarUtil.setStatusBarTranslucent(this, true, R.color.transparent);
        AndroidBug5497Workaround.assistActivity(this);

        // The extras are read before any view setup, since initVideoPlay dereferences mvsInfo
        // directly.
        if (getIntent() != null) {
            mvsInfo = (MvsInfo) getIntent().getSerializableExtra("mv");
            videoUrl = getIntent().getStringExtra(VIDEO_URL);
        }

        // Binding has to come before setComment and initView, which both use the bound views.
        ButterKnife.bind(this);
        UmengEventUtils.playVideo(this);

        setComment();
        initView();
        initData(true);
    }

    private void setComment() {
        //设置游标颜色
        ViewUtils.tintCursorDrawable(editComment, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));

        // The send button is clickable only while the box holds text, e.g. deleting the last
        // character greys it out and disables it again.
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editComment.getText().toString().length() > 0) {
                    send.setImageDrawable(SkinCompatResources.getDrawable(VideoPlayingActivity.this, R.drawable.ic_send_clickable));
                    send.setClickable(true);
                } else {
                    send.setImageResource(R.drawable.ic_send_unclikable);
                    send.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus only hides the panel and leaves isEmogiShow unchanged; the click listener below
        // also clears the flag.
        editComment.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                fl_emogi.setVisibility(View.GONE);
            }
        });
        editComment.setOnClickListener(v -> {
            if (isEmogiShow) {
                isEmogiShow = false;
                fl_emogi.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        // Registered here and unregistered in onDestroy.
        RxBus.get().register(this);
        initVideoPlay();

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; each page is added later through setLoadMoreList.
        commentAdapter = new CommentListAdapter(null);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        // While mPage is at most mPageNum the next page is requested without a reset; otherwise
        // loading ends, e.g. mPage 4 with mPageNum 3 calls loadMoreEnd.
        commentAdapter.setOnLoadMoreListener(() -> {
            if (mPage <= mPageNum) {
                initData(false);
            } else {
                commentAdapter.loadMoreEnd();
            }
        }, recyclerView);

        // Load-more fires when the list is scrolled to within 5 items of its end.
        commentAdapter.setPreLoadNumber(5);
        commentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        commentAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(commentAdapter);

        setListenerToRootView();
        setRootOnTouchListener();
    }

    private void initVideoPlay() {
        name.setText(mvsInfo.getMovieName());
        author.setText(mvsInfo.getSingerName());
        // Builds the label by appending the suffix to the count, e.g. 1200 becomes "1200次播放".
        playNum.setText(mvsInfo.getPlayNum() + "次播放");
        date.setText(mvsInfo.getCreateTime());
        likeNum = mvsInfo.getLikeNum();
        tvLike.setText(likeNum + "");

        // Created before the fullscreen and back callbacks that use it; setEnable(false) below
        // disables its automatic rotation handling.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.setEnlargeImageRes(R.mipmap.mv_full_screen);
        videoPlayer.setShrinkImageRes(R.mipmap.mv_narrow_screen);
        videoPlayer.setUp(videoUrl, true, mvsInfo.getMovieName());

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideHelper.setImageResource(imageView, mvsInfo.getImage());
        videoPlayer.setThumbImageView(imageView);
        //增加title
        videoPlayer.getTitleTextView().setVisibility(orientationUtils.getIsLand() == 1 ? View.VISIBLE : View.INVISIBLE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils.setEnable(false);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            // Opens the player in window fullscreen, then resolveByClick rotates the screen to
            // match.
            videoPlayer.startWindowFullscreen(videoPlayer.getContext(), false, true);
            orientationUtils.resolveByClick();
        });

        //从全屏返回
        videoPlayer.setBackFromFullScreenListener(v -> {
            // Leaving fullscreen undoes both steps of the fullscreen button: the player returns to
            // the window and resolveByClick rotates back.
            GSYVideoManager.backFromWindowFull(VideoPlayingActivity.this);
            orientationUtils.resolveByClick();
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setIsTouchWigetFull(false);

        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(v -> onBackPressed());

        //开始播放
        videoPlayer.startPlayLogic();

        videoPlayer.addJumpMusicListener(() -> {
            // Opens the music player screen only when the service exists and has both a play list
            // and a current track; otherwise the tap does nothing.
            if (mService != null && mService.getPlayList() != null && mService.getPlayingMusic() != null) {
                Intent player = new Intent(AppCache.getContext(), PlayingActivity.class);
                player.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(player);

                overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_bottom_default);
            }
        });

        // Status 0 selects the not-collected icon; any other value selects the collected one.
        ivCollection.setImageDrawable(mvsInfo.getCollectStatus() == 0 ?
                SkinCompatResources.getDrawable(this, R.mipmap.mv_collection_f) :
                SkinCompatResources.getDrawable(this, R.mipmap.mv_collection_t));

        ivLike.setImageDrawable(mvsInfo.getLikeStatus() == 0 ?
                SkinCompatResources.getDrawable(this, R.mipmap.mv_like_f) :
                SkinCompatResources.getDrawable(this, R.mipmap.mv_like_t));

        rlCollection.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlLike.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_collection://收藏
                // Collect and like return early when isLogin() is false; share has no such check.
                if (!isLogin())return;
                // The current status is sent along with the movie id, and the presenter reports
                // the result through afterCollectUI.
                videoPlayingPresenter.collect(mvsInfo.getMovieId(), mvsInfo.getCollectStatus());
                break;
            case R.id.rl_like://点赞
                if (!isLogin())return;
                videoPlayingPresenter.like(mvsInfo.getMovieId(), mvsInfo.getLikeStatus());
                break;
            case R.id.rl_share://分享
                videoPlayingPresenter.getShareInfo("movie", mvsInfo.getMovieId(), this);
                break;
        }
    }

    @Override
    public void afterLikeUI(Boolean bb) {
        ivLike.setImageDrawable(bb ?
                SkinCompatResources.getDrawable(this, R.mipmap.mv_like_t) :
                SkinCompatResources.getDrawable(this, R.mipmap.mv_like_f));
        mvsInfo.setLikeStatus(bb ? 1 : 0);//0取消 1点赞
        // The count moves by one, e.g. 10 becomes 11 on like and 11 becomes 10 on unlike.
        likeNum = bb ? ++likeNum : --likeNum;
        tvLike.setText(likeNum + "");
    }

    @Override
    public void afterCollectUI(Boolean bb) {
        ivCollection.setImageDrawable(bb ?
                SkinCompatResources.getDrawable(this, R.mipmap.mv_collection_t) :
                SkinCompatResources.getDrawable(this, R.mipmap.mv_collection_f));
        mvsInfo.setCollectStatus(bb ? 1 : 0);//0取消 1收藏
        // Two RxBus events carry the updated mvsInfo and the movie id as a string, under the tags
        // other screens listen on.
        RxBus.get().post("COLLECT_MV", mvsInfo);
        RxBus.get().post("UPDATA_COLLECT_NUM", String.valueOf(mvsInfo.getMovieId()));
    }

    /**
     * A refresh restarts at page 1 with 15 items per page; a load-more call reuses the current
     * page values.
     */
    private void initData(final boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
            mPageSize = 15;
        }

        commentPresenter.getCommentList(mPage, mPageSize, "movie", mvsInfo.getMovieId());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early when isLogin() is false, before the tapped item is read.
        if (!isLogin())return;

        this.position = position;
        commentSection = (CommentSection) adapter.getData().get(position);

        // The state before the toggle is saved so updateCollectUI knows whether to add or
        // subtract.
        commentLikeState = commentSection.t.getCollectStatus();
        commentPresenter.collect(commentSection.t.getCommentid(), "comment", commentLikeState);
    }

    @OnClick(R.id.emoji)
    public void showEmoji() {
        // If the panel is showing, it is hidden and the keyboard is brought back. Otherwise an
        // open keyboard is hidden and the panel appears 300 ms later; with no keyboard up it
        // appears at once.
        int delay = 0;
        if (isEmogiShow) {
            isEmogiShow = false;
            fl_emogi.setVisibility(View.GONE);
            KeyboardUtil.showKeyboard(this, editComment);
            emoji.setImageResource(R.drawable.ic_emoji);
        } else {
            if (keyboardShown) {
                KeyboardUtil.hideKeyboard(this);
                emoji.setImageResource(R.drawable.emoji_keyboard);
                delay = 300;
            }
            mHandler.postDelayed(this::replaceEmogi, delay);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setRootOnTouchListener() {
        // A touch on the root hides the keyboard; returning false lets the touch continue to the
        // views under it.
        rootRl.setOnTouchListener((v, event) -> {
            KeyboardUtil.hideKeyboard(VideoPlayingActivity.this);
            emoji.setImageResource(R.drawable.emoji_keyboard);
            return false;
        });
    }

    /**
     * 监听软件盘的显示和隐藏
     */
    private void setListenerToRootView() {
        rootRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // keyboardShown is stored first, even when the early return below skips the rest.
                keyboardShown = KeyboardUtil.isKeyboardShown(rootRl);
                if (null == fl_emogi) {
                    return;
                }
                if (keyboardShown) {
                    emoji.setImageResource(R.drawable.ic_emoji);
                    if (isEmogiShow) {
                        isEmogiShow = false;
                        fl_emogi.setVisibility(View.GONE);
                    }
                    //如果两次高度不一致
                    if (supportSoftInputHeight != ViewUtils.getSupportSoftInputHeight(VideoPlayingActivity.this)) {
                        rootRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        supportSoftInputHeight = ViewUtils.getSupportSoftInputHeight(VideoPlayingActivity.this);
                        fl_emogi.getLayoutParams().height = supportSoftInputHeight;
                        fl_emogi.requestLayout();
                        rootRl.getViewTreeObserver().addOnGlobalLayoutListener(this);
                    }
                } else {
                    emoji.setImageResource(R.drawable.emoji_keyboard);
                    //未显示表情时，把表情容器隐藏
                    if (!isEmogiShow) {
                        fl_emogi.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The fragment is created and committed only on the first show; later calls only mark the
     * panel shown and make it visible.
     */
    private void replaceEmogi() {
        isEmogiShow = true;
        fl_emogi.setVisibility(View.VISIBLE);
        if (null == expressionShowFragment) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_emogi, expressionShowFragment)
                    .commit();
        }
    }

    @Override
    public void expressionClick(String key) {
        // The key of the tapped emoji is inserted into the comment box.
        ExpressionShowFragment.input(editComment, key);
    }

    @Override
    public void expressionDeleteClick(View v) {
        // One step of the comment text is removed through the fragment's delete helper.
        ExpressionShowFragment.delete(editComment);
    }

    @OnClick(R.id.send)
    public void sendComment() {
        if (!isLogin())return;
        hideSoftKeyboard();
        String content = editComment.getText().toString();
        // Empty text and text of 255 or more characters both get the same toast and no request.
        if (TextUtils.isEmpty(content) || content.length() >= MAX_COMMENT_COUNT) {
            Toast.makeText(VideoPlayingActivity.this, "请输入少于" + MAX_COMMENT_COUNT + "个字", Toast.LENGTH_SHORT).show();
            return;
        }
        commentPresenter.comment(mvsInfo.getMovieId(), content, "movie");
    }

    @Override
    public void setCommentListUI(List<CommentSection> list, int pageNum, int pageSize) {
        // Keeps the page count for the load-more check before the list is updated.
        this.mPageNum = pageNum;
        setLoadMoreList(list, commentAdapter, pageSize);
    }

    @Override
    public void showEmptyUI(int visibility) {
        emptyText.setVisibility(visibility);
    }

    /**
     * Runs after a comment is posted: it closes both inputs, clears the box and reloads from page
     * 1 so the new comment is listed.
     */
    @Override
    public void setCommentUI() {
        UmengEventUtils.comment(this);
        KeyboardUtil.hideKeyboard(this);
        emoji.setImageResource(R.drawable.emoji_keyboard);
        if (isEmogiShow) {
            isEmogiShow = false;
            fl_emogi.setVisibility(View.GONE);
        }
        editComment.setText("");
        editComment.setHint("写下你的评论");

        initData(true);
    }

    @Override
    public void setLoadMoreFailUI() {
        commentAdapter.loadMoreFail();
    }

    /**
     * The count moves against the state saved in onItemChildClick: state 0 adds one and marks the
     * comment liked, otherwise it subtracts one, clamped so 0 stays 0, and marks it unliked;
     * setData then redraws that row.
     */
    @Override
    public void updateCollectUI() {
        if(commentLikeState == 0){
            int likeNum = commentSection.t.getLikeNum()+1;
            commentSection.t.setLikeNum(likeNum);
            commentSection.t.setCollectStatus(1);
            commentAdapter.setData(position, commentSection);
        }else{
            int likeNum = commentSection.t.getLikeNum()-1;
            commentSection.t.setLikeNum(likeNum<=0?0:likeNum);
            commentSection.t.setCollectStatus(0);
            commentAdapter.setData(position, commentSection);
        }
    }

    /**
     * Playback pauses and resumes with the activity lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    /**
     * Undoes the RxBus registration from initView and releases every video player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Back works in order: leave fullscreen first, then close the emoji panel or keyboard, and
     * only then finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils.backToProtVideo() > 0) {
            GSYVideoManager.backFromWindowFull(this);
            return;
        }
        //隐藏表情区域
        if (isEmogiShow || KeyboardUtil.isKeyboardShown(rootRl)) {
            isEmogiShow = false;
            fl_emogi.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(this);
            emoji.setImageResource(R.drawable.emoji_keyboard);
            videoPlayer.setVideoAllCallBack(null);
            return;
        }
        finish();
    }
}
