/*
 * Binds CommentListActivity's annotated fields to views found under a source view, and sends taps
 * on the send and emoji views to sendComment and showEmoji. The one-argument constructor uses the
 * window's decor view as the source. unbind clears every bound field and both click listeners, and
 * can succeed only once per binding.
 */
package com.ralrelix.music.yhmusic.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.music.common.emoji.widget.ExpressionEditText;
import com.ralrelix.music.yhmusic.R;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  private View view2131231393;

  private View view2131230931;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(final CommentListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // layout must contain all eight views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", ExpressionEditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'sendComment'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", ImageView.class);
    view2131231393 = view;
    // DebouncingOnClickListener drops repeat taps that come before the main thread turns clicks
    // back on, so one rapid double tap does not post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.emoji, "field 'emoji' and method 'showEmoji'");
    target.emoji = Utils.castView(view, R.id.emoji, "field 'emoji'", ImageView.class);
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEmoji();
      }
    });
    target.rootLyt = Utils.findRequiredViewAsType(source, R.id.root_lyt, "field 'rootLyt'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.fl_emogi = Utils.findRequiredViewAsType(source, R.id.fl_emogi, "field 'fl_emogi'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editComment = null;
    target.send = null;
    target.emoji = null;
    target.rootLyt = null;
    target.emptyText = null;
    target.fl_emogi = null;
    target.progressBar = null;

    // Listeners are removed from the kept views so they no longer call into the activity.
    view2131231393.setOnClickListener(null);
    view2131231393 = null;
    view2131230931.setOnClickListener(null);
    view2131230931 = null;
  }
}
