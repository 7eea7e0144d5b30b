/*
 * Shows the comments for one item (its id and commentType come from the Intent), lets the user
 * post a comment and like or unlike one, and switches between the soft keyboard and an emoji panel
 * under the input. onCreate reads the item's name, cover, artist, id and commentType, builds the
 * list with a header card, sets up the input, and asks the presenter for page 1. The presenter
 * answers through the view methods at the end of the class: setCommentListUI adds a page,
 * setCommentUI clears the input and reloads after a post, and updateCollectUI changes a liked
 * comment in place. The fields isEmogiShow and keyboardShown, together with the global layout
 * listener, track the keyboard and panel state, and the listener keeps the panel height equal to
 * the last measured keyboard height.
 */
package com.ralrelix.music.yhmusic.comment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.emoji.ExpressionGridFragment;
import com.ralrelix.music.common.emoji.ExpressionShowFragment;
import com.ralrelix.music.common.emoji.widget.ExpressionEditText;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.CommentListAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BasePresneterActivity;
import com.ralrelix.music.yhmusic.log.MLog;
import com.ralrelix.music.yhmusic.personal.UserInfoActivity;
import com.ralrelix.music.yhmusic.utils.KeyboardUtil;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.utils.ViewUtils;
import com.ralrelix.music.yhmusic.widget.CustomLoadMoreView;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import skin.support.content.res.SkinCompatResources;

public class CommentListActivity extends BasePresneterActivity implements BaseQuickAdapter.OnItemChildClickListener,
        ExpressionGridFragment.ExpressionClickListener,
        ExpressionGridFragment.ExpressionDeleteClickListener,
        ICommentListContract.ICommentListView {

    /**
     * sendComment refuses posts of this length or longer, so at most 254 characters are sent.
     */
    private static final int MAX_COMMENT_COUNT = 255;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.edit_comment)
    ExpressionEditText editComment;

    @BindView(R.id.emoji)
    ImageView emoji;

    @BindView(R.id.send)
    ImageView send;

    @BindView(R.id.root_lyt)
    RelativeLayout rootLyt;

    @BindView(R.id.empty_text)
    TextView emptyText;

    @BindView(R.id.loading_progress)
    ProgressBar progressBar;
    private CommentListAdapter commentAdapter;

    /**
     * Set on every global layout of rootLyt; showEmoji reads it to decide whether the keyboard
     * must close first.
     */
    private boolean keyboardShown;

    private String name;

    private String coverUri;

    private String artist;

    /**
     * Id of the commented item; 0 when the Intent carries none. It goes with every list and post
     * request.
     */
    private int id;

    /**
     * Key such as song or album; it picks the header label and is sent with every request.
     */
    private String commentType;

    /**
     * Like status of the tapped comment, read before the collect request; updateCollectUI uses it
     * to decide whether to add or remove a like.
     */
    private int isLike;

    /**
     * Total page count from the last response; the load-more listener stops fetching once mPage is
     * past it.
     */
    private int mPageNum;

    /**
     * Last keyboard height applied to fl_emogi; 0 until the keyboard is first measured.
     */
    private int supportSoftInputHeight;

    /**
     * True while the emoji panel should be visible; the layout listener clears it and hides the
     * panel when the keyboard opens.
     */
    private boolean isEmogiShow;

    private ExpressionShowFragment expressionShowFragment;

    @BindView(R.id.fl_emogi)
    FrameLayout fl_emogi;

    CommentListPresenter mPresenter;

    /**
     * Row and adapter position of the last tapped child view, kept so updateCollectUI can edit and
     * redraw that row when the presenter replies.
     */
    private CommentSection commentSection;

    private int position;


    /**
     * Order matters: views are bound before initView and setComment use them, and the extras are
     * read before initView builds the header that shows them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            coverUri = getIntent().getStringExtra("cover");
            artist = getIntent().getStringExtra("artist");
            id = getIntent().getIntExtra("id", 0);
            commentType = getIntent().getStringExtra("commentType");
        }
        initView();
        setComment();
        initData(true);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CommentListPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * A refresh resets to page 1 with 15 entries per page; a load-more call reuses the current
     * mPage and mPageSize.
     */
    private void initData(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
            mPageSize = 15;
        }
        mPresenter.getCommentList(mPage, mPageSize, commentType, id);
    }

    // Rejects any input that contains emoji characters
    private InputFilter inputFilter = new InputFilter() {
        // Matches any UTF-16 pair whose high surrogate is D83C or D83D, or any single char from
        // 2600 to 27FF.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The whole source is scanned, so one matching character drops the entire inserted
            // chunk (a paste with one emoji inserts nothing); returning null keeps the input as
            // typed.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * The fragment is created and committed only on the first call; later calls just show the
     * container again.
     */
    private void replaceEmogi() {
        isEmogiShow = true;
        fl_emogi.setVisibility(View.VISIBLE);
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, expressionShowFragment).commit();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setRootOnTouchListener() {

        // Returning false leaves the touch to the views underneath, so a tap on the background
        // hides the keyboard without consuming the event.
        rootLyt.setOnTouchListener((v, event) -> {
            KeyboardUtil.hideKeyboard(this);
            emoji.setImageResource(R.drawable.emoji_keyboard);
            return false;
        });
    }

    private void setListenerToRootView() {
        rootLyt.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Recomputed on every layout pass, so the flag follows the keyboard
                        // without a separate callback.
                        keyboardShown = KeyboardUtil.isKeyboardShown(rootLyt);
                        if (fl_emogi == null) {
                            return;
                        }
                        // When the keyboard appears, the emoji panel is hidden so the two are
                        // never shown together.
                        if (keyboardShown) {
                            emoji.setImageResource(R.drawable.ic_emoji);
                            if (isEmogiShow) {
                                isEmogiShow = false;
                                fl_emogi.setVisibility(View.GONE);
                            }
                            // Size the emoji panel to match the soft keyboard height
                            if (supportSoftInputHeight != ViewUtils.getSupportSoftInputHeight(CommentListActivity.this)) {
                                rootLyt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                // Example: a first keyboard of 800 px makes fl_emogi 800 px tall;
                                // later passes that measure the same height skip this block.
                                supportSoftInputHeight = ViewUtils.getSupportSoftInputHeight(CommentListActivity.this);
                                fl_emogi.getLayoutParams().height = supportSoftInputHeight;
                                fl_emogi.requestLayout();
                                rootLyt.getViewTreeObserver().addOnGlobalLayoutListener(this);
                            }
                        } else {
                            emoji.setImageResource(R.drawable.emoji_keyboard);
                            // With the keyboard closed, the panel stays up only if showEmoji has
                            // set isEmogiShow.
                            if (!isEmogiShow) {
                                fl_emogi.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void initView() {
        setToolbar("评论");
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        commentAdapter = new CommentListAdapter(null);
        setHeaderView();
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Example: with mPageNum 3, reaching the list end fetches while mPage is 1, 2 or 3; once
        // mPage reaches 4 the adapter shows its end view.
        commentAdapter.setOnLoadMoreListener(() -> {
            if (mPage <= mPageNum) {
                initData(false);
            } else {
                commentAdapter.loadMoreEnd();
            }
        }, recyclerView);
        // Load-more fires while 5 items still remain below the visible area.
        commentAdapter.setPreLoadNumber(5);
        commentAdapter.openLoadAnimation(1);
        commentAdapter.setOnItemChildClickListener(this);
        fl_emogi = findViewById(R.id.fl_emogi);
        setListenerToRootView();
        setRootOnTouchListener();
    }

    @OnClick(R.id.emoji)
    public void showEmoji() {
        // Toggle: an open panel is swapped for the keyboard; otherwise the panel opens, 300 ms
        // after hiding the keyboard if it was up, at once if not.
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

    private void setHeaderView() {
        // Built from the extras read in onCreate, so it must run after them; commentType is shown
        // through its display label.
        View headView = getView(R.layout.comment_head_layout, recyclerView);
        TextView titleView = headView.findViewById(R.id.title);
        TextView typeNameView = headView.findViewById(R.id.type_name);
        TextView userNameView = headView.findViewById(R.id.user_name);
        ImageView coverView = headView.findViewById(R.id.cover);
        GlideHelper.setImageResource(coverView, coverUri, R.drawable.default_cover);
        typeNameView.setText(getNameByType(commentType));
        titleView.setText(name);
        userNameView.setText(artist);
        commentAdapter.addHeaderView(headView);
        fl_emogi = findViewById(R.id.fl_emogi);
        setListenerToRootView();
        setRootOnTouchListener();
    }

    /**
     * Unknown keys give an empty label; commentType must not be null, since a switch on a null
     * String throws NullPointerException.
     */
    public String getNameByType(String commentType) {
        switch (commentType) {
            case "song":
                return "歌曲";
            case "movie":
                return "视频";
            case "radio":
                return "电台";
            case "songMenu":
                return "歌单";
            case "album":
                return "专辑";
            case "radioSong":
                return "节目";
            default:
                return "";
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes whichever of the panel and keyboard is open; only a later
        // press finishes the activity.
        if (isEmogiShow || KeyboardUtil.isKeyboardShown(rootLyt)) {
            fl_emogi.setVisibility(View.GONE);
            isEmogiShow = false;
            KeyboardUtil.hideKeyboard(this);
        } else {
            finish();
        }
    }

    private void setComment() {
        // The filter blocks emoji characters before any change reaches the text watcher below.
        editComment.setFilters(new InputFilter[]{inputFilter});
        ViewUtils.tintCursorDrawable(editComment, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only while the field holds at least one character, and disabled
                // again when it is cleared.
                String poster = editComment.getText().toString();
                if (poster.length() > 0) {
                    send.setImageDrawable(SkinCompatResources.getDrawable(CommentListActivity.this, R.drawable.ic_send_clickable));
                    send.setClickable(true);
                } else {
                    send.setImageResource(R.drawable.ic_send_unclikable);
                    send.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editComment.setOnFocusChangeListener((v, hasFocus) -> {
            MLog.info("fuck", "hasFocus " + hasFocus);
            if (hasFocus) {
                fl_emogi.setVisibility(View.GONE);

            }
        });

        editComment.setOnClickListener(v -> {
            MLog.info("devlog", "editcomment didClick");
            if (isEmogiShow){
                isEmogiShow = false;
                fl_emogi.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.send)
    public void sendComment() {
        // Without login it returns before anything is read or sent.
        if (!isLogin()) {
            return;
        }
        this.hideSoftKeyboard();
        String content = editComment.getText().toString();
        // Example: 254 characters are sent; 255 characters or an empty field show the toast and
        // send nothing.
        if (TextUtils.isEmpty(content) || content.length() >= MAX_COMMENT_COUNT) {
            Toast.makeText(CommentListActivity.this, "请输入少于255个字", Toast.LENGTH_SHORT).show();
            return;
        }
        mPresenter.comment(id, content, commentType);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Login is required even to open a profile; the row and its position are kept for
        // updateCollectUI.
        if (!isLogin()) {
            return;
        }
        this.position = position;
        commentSection = (CommentSection) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.user_pic:
                Intent intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("USER_ID", commentSection.t.getUserId());
                startActivity(intent);
                break;

            case R.id.comment_like:
                // The status is captured before the request so updateCollectUI knows which way to
                // flip the count.
                isLike = commentSection.t.getCollectStatus();
                mPresenter.collect(commentSection.t.getCommentid(), "comment", isLike);
                break;
        }
    }

    @Override
    public void expressionClick(String res) {
        ExpressionShowFragment.input(editComment, res);
    }

    @Override
    public void expressionDeleteClick(View r) {
        ExpressionShowFragment.delete(editComment);
    }

    @Override
    public void setCommentListUI(List<CommentSection> data, int pageNum, int dataNum) {
        this.mPageNum = pageNum;
        setLoadMoreList(data, commentAdapter, dataNum);
    }

    @Override
    public void showEmptyUI(int status) {
        emptyText.setVisibility(status);
    }

    /**
     * Runs after a successful post: it clears the input, hides the keyboard and panel, and reloads
     * from page 1.
     */
    @Override
    public void setCommentUI() {
        UmengEventUtils.comment(this);
        KeyboardUtil.hideKeyboard(this);
        emoji.setImageResource(R.drawable.emoji_keyboard);
        if (isEmogiShow){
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
     * Example: 4 likes with status 0 become 5 likes and status 1; unliking a row that shows 0
     * likes gives -1, which is clamped to 0.
     */
    @Override
    public void updateCollectUI() {
        // 更新数据源
        if (isLike == 0) {
            commentSection.t.setLikeNum(commentSection.t.getLikeNum() + 1);
            commentSection.t.setCollectStatus(1);
            commentAdapter.setData(position, commentSection);
        } else {
            int likeNum = commentSection.t.getLikeNum() - 1;
            commentSection.t.setLikeNum(likeNum > 0 ? likeNum : 0);
            commentSection.t.setCollectStatus(0);
            commentAdapter.setData(position, commentSection);
        }
    }
}
