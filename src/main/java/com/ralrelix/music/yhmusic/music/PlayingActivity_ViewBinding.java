/*
 * Connects PlayingActivity's view fields to the views with matching ids and releases them again.
 * Both constructors lead to the two-argument one, which looks up each view under a root and throws
 * if a view is missing or of the wrong type. The quoted field name is used in that error message.
 * unbind clears the stored target first and then nulls every field, so a second call fails.
 */
package com.ralrelix.music.yhmusic.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.widget.CommentView;

public class PlayingActivity_ViewBinding implements Unbinder {
  private PlayingActivity target;

  @UiThread
  public PlayingActivity_ViewBinding(PlayingActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayingActivity_ViewBinding(PlayingActivity target, View source) {
    this.target = target;

    // The quoted field text only labels the exception raised when this id is absent or not a
    // Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.playingMode = Utils.findRequiredViewAsType(source, R.id.playing_mode, "field 'playingMode'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.playing_play, "field 'ivPlay'", ImageView.class);
    target.playlist = Utils.findRequiredViewAsType(source, R.id.playing_list, "field 'playlist'", ImageView.class);
    target.fav = Utils.findRequiredViewAsType(source, R.id.playing_fav, "field 'fav'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.playing_next, "field 'ivNext'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.playing_share, "field 'share'", ImageView.class);
    target.ivPrev = Utils.findRequiredViewAsType(source, R.id.playing_pre, "field 'ivPrev'", ImageView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.playing_comment, "field 'ivComment'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.playing_down, "field 'ivDown'", ImageView.class);
    target.commentIcon = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentIcon'", CommentView.class);
    target.vpPlay = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'vpPlay'", ViewPager.class);
    target.sbProgress = Utils.findRequiredViewAsType(source, R.id.play_seek, "field 'sbProgress'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.music_duration_played, "field 'tvCurrentTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.music_duration, "field 'tvTotalTime'", TextView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.title_songName, "field 'tvSongName'", TextView.class);
    target.tvSongAuthor = Utils.findRequiredViewAsType(source, R.id.title_singerName, "field 'tvSongAuthor'", TextView.class);
    target.mMusicTool = Utils.findRequiredViewAsType(source, R.id.music_tool, "field 'mMusicTool'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayingActivity target = this.target;
    // A second unbind finds the target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    // Nulling each field releases the views, so nothing here keeps them alive after unbinding.
    target.toolbar = null;
    target.playingMode = null;
    target.ivPlay = null;
    target.playlist = null;
    target.fav = null;
    target.ivNext = null;
    target.share = null;
    target.ivPrev = null;
    target.ivComment = null;
    target.ivDown = null;
    target.commentIcon = null;
    target.vpPlay = null;
    target.sbProgress = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.tvSongName = null;
    target.tvSongAuthor = null;
    target.mMusicTool = null;
  }
}
