/*
 * Connects the video playing screen's layout views to the activity's fields and sets up two click
 * handlers, then detaches all of them again when unbind is called. The one-argument constructor
 * passes the window's decor view to the two-argument one, which looks up, casts and assigns each
 * view. The send and emoji views get debounced listeners that call sendComment and showEmoji on
 * the activity. unbind may run only once: it clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.ralrelix.music.yhmusic.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.music.common.emoji.widget.ExpressionEditText;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.widget.VideoPlayer;

public class VideoPlayingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private VideoPlayingActivity target;

  /**
   * Kept so unbind can remove the click listener even after the activity's send field has been
   * nulled.
   */
  private View sendView;
  private View emojiView;

  @UiThread
  public VideoPlayingActivity_ViewBinding(VideoPlayingActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the full
    // content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayingActivity_ViewBinding(final VideoPlayingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error message.
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", ExpressionEditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names both if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'sendComment'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", ImageView.class);
    sendView = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another one, so a
    // quick double tap does not send a comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji, "field 'emoji' and method 'showEmoji'");
    target.emoji = Utils.castView(view, R.id.emoji, "field 'emoji'", ImageView.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showEmoji();
      }
    });
    target.fl_emogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'fl_emogi'", FrameLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoPlayer.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.play_num, "field 'playNum'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.rlCollection = Utils.findRequiredViewAsType(source, R.id.rl_collection, "field 'rlCollection'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayingActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields that may have been
    // rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootRl = null;
    target.recyclerView = null;
    target.emptyText = null;
    target.editComment = null;
    target.send = null;
    target.emoji = null;
    target.fl_emogi = null;
    target.videoPlayer = null;
    target.name = null;
    target.author = null;
    target.playNum = null;
    target.date = null;
    target.rlCollection = null;
    target.rlShare = null;
    target.rlLike = null;
    target.tvCollection = null;
    target.ivCollection = null;
    target.tvShare = null;
    target.ivShare = null;
    target.tvLike = null;
    target.ivLike = null;

    // Removing the listeners stops these views from keeping references to the activity through the
    // anonymous handlers.
    sendView.setOnClickListener(null);
    sendView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
  }
}
