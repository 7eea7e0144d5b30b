/*
 * Wires HomePageMusicFragment's layout to its fields and its click handler, and undoes that wiring
 * on unbind. The constructor looks up each required view in the source view and assigns it to a
 * fragment field. Clickable views also get a debouncing listener that forwards every click to the
 * fragment's single onClick(View). Each clickable view is kept in a private field of this binding
 * so unbind can clear the fragment's fields and then detach those listeners. The constructor must
 * run before the fragment touches its bound fields, and unbind may run only once.
 */
package com.ralrelix.music.yhmusic.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrelix.music.yhmusic.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageMusicFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private HomePageMusicFragment target;

  /**
   * Each view field below holds one clickable view so unbind can remove its listener; the fragment
   * itself has no field for most of them.
   */
  private View view2131231369;

  private View view2131231081;

  private View view2131231430;

  private View view2131231316;

  private View view2131231405;

  private View view2131231615;

  private View view2131230800;

  private View view2131231053;

  private View view2131231419;

  private View view2131231312;

  private View view2131231402;

  private View view2131231613;

  private View view2131230799;

  private View view2131231052;

  @UiThread
  public HomePageMusicFragment_ViewBinding(final HomePageMusicFragment target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'indicator'", MagicIndicator.class);
    // The screen view is both a field and a click target, so it is looked up untyped, cast for the
    // field, then given a listener.
    view = Utils.findRequiredView(source, R.id.screen, "field 'ivScreen' and method 'onClick'");
    target.ivScreen = Utils.castView(view, R.id.screen, "field 'ivScreen'", ImageView.class);
    view2131231369 = view;
    // Debouncing ignores rapid repeat clicks; every listener here calls the same onClick, which
    // must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.label_btn, "field 'labelBtn' and method 'onClick'");
    target.labelBtn = Utils.castView(view, R.id.label_btn, "field 'labelBtn'", TextView.class);
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two grid layouts and their tab rows are plain fields with no listener.
    target.glTibetan = Utils.findRequiredViewAsType(source, R.id.gl_tibetan, "field 'glTibetan'", GridLayout.class);
    target.glFlower = Utils.findRequiredViewAsType(source, R.id.gl_flower, "field 'glFlower'", GridLayout.class);
    target.rlTabsTibetan = Utils.findRequiredViewAsType(source, R.id.rl_tabs_tibetan, "field 'rlTabsTibetan'", RelativeLayout.class);
    target.rlTabsFlower = Utils.findRequiredViewAsType(source, R.id.rl_tabs_flower, "field 'rlTabsFlower'", RelativeLayout.class);
    target.rvTune = Utils.findRequiredViewAsType(source, R.id.rv_tune, "field 'rvTune'", RecyclerView.class);
    // From here on the views have no fragment field; they are bound only so their clicks reach
    // onClick.
    view = Utils.findRequiredView(source, R.id.song_tibetan, "method 'onClick'");
    view2131231430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_tibetan, "method 'onClick'");
    view2131231316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.singer_tibetan, "method 'onClick'");
    view2131231405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_tibetan, "method 'onClick'");
    view2131231615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_listen_tibetan, "method 'onClick'");
    view2131230800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.instrument_tibetan, "method 'onClick'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The flower group repeats the Tibetan group's six click targets with its own ids.
    view = Utils.findRequiredView(source, R.id.song_flower, "method 'onClick'");
    view2131231419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_flower, "method 'onClick'");
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.singer_flower, "method 'onClick'");
    view2131231402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_flower, "method 'onClick'");
    view2131231613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_listen_flower, "method 'onClick'");
    view2131230799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.instrument_flower, "method 'onClick'");
    view2131231052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the bindings so the fragment and its views can be dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageMusicFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later call fail fast, even if the steps below throw.
    this.target = null;

    // Clears only the fields the constructor set; views bound for clicks alone have nothing to
    // clear here.
    target.mBanner = null;
    target.viewPager = null;
    target.indicator = null;
    target.ivScreen = null;
    target.mRecyclerView = null;
    target.label = null;
    target.labelBtn = null;
    target.glTibetan = null;
    target.glFlower = null;
    target.rlTabsTibetan = null;
    target.rlTabsFlower = null;
    target.rvTune = null;

    // Removing each listener drops the anonymous listener's hold on the fragment, which the view
    // would otherwise keep alive.
    view2131231369.setOnClickListener(null);
    view2131231369 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131231430.setOnClickListener(null);
    view2131231430 = null;
    view2131231316.setOnClickListener(null);
    view2131231316 = null;
    view2131231405.setOnClickListener(null);
    view2131231405 = null;
    view2131231615.setOnClickListener(null);
    view2131231615 = null;
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231419.setOnClickListener(null);
    view2131231419 = null;
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
    view2131231402.setOnClickListener(null);
    view2131231402 = null;
    view2131231613.setOnClickListener(null);
    view2131231613 = null;
    view2131230799.setOnClickListener(null);
    view2131230799 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
  }
}
