/*
 * Binds the recyclerView list and the four bottom-bar text views (delete, play, add_to, down) into
 * MenuManagerActivity's fields, searching the activity's decor view when no source view is given.
 * Each lookup is required, so a layout missing any of these ids or holding a view of the wrong
 * type fails when binding. unbind clears all five fields and then lets the parent binding unbind.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity_ViewBinding;

public class MenuManagerActivity_ViewBinding extends BaseServiceActivity_ViewBinding {
  private MenuManagerActivity target;

  @UiThread
  public MenuManagerActivity_ViewBinding(MenuManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuManagerActivity_ViewBinding(MenuManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", TextView.class);
    target.addTo = Utils.findRequiredViewAsType(source, R.id.add_to, "field 'addTo'", TextView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuManagerActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.delete = null;
    target.play = null;
    target.addTo = null;
    target.down = null;

    super.unbind();
  }
}
