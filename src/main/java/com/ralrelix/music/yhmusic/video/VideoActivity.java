/*
 * Builds a tab screen whose tabs arrive asynchronously. initView joins the TabLayout to the
 * ViewPager and asks the presenter for the tags, and the presenter later answers through setTagUI.
 * mPresenter must be set by initPresenter before initView runs, or getMovieTag would be called on
 * null. The type read in initView goes to every fragment built in setTagUI, so the tabs differ
 * only by their class id.
 */
package com.ralrelix.music.yhmusic.video;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.TabAdapter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.model.Tags;
import com.ralrelix.music.yhmusic.video.list.MvFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * MV classes (tags) from the server as tabs; each tab lists the MVs of its class. Intent "type" is
 * the MvFragment list type (4 from the home page).
 */
public class VideoActivity extends BaseServiceActivity implements IVideoContract.IVideoView {

    private VideoPresenter mPresenter;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private int type;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video;
    }

    @Override
    public void initPresenter() {
        mPresenter = new VideoPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 4);
        setToolbar("视频");
        showQuickControl(true);
        mTab = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewpager);
        // Scrollable mode lets any number of tags fit, with each tab keeping its natural width.
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The pager has no adapter yet; the TabLayout fills its tabs from the adapter's titles
        // once setTagUI sets one.
        mTab.setupWithViewPager(mViewPager);
        mPresenter.getMovieTag();
    }

    @Override
    public void setTagUI(Tags tags) {
        List<Tags> list = tags.getMovieClassifyList();
        // A null list leaves the pager without an adapter, so no tabs appear; an empty list sets
        // an adapter with zero pages.
        if (list == null) return;
        String[] titles = new String[list.size()];
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            titles[i] = list.get(i).getMovieClassifyName();
            // titles and fragments share index i, so tab i's title matches page i.
            MvFragment fragment = MvFragment.newInstance(type);
            // MvFragment reads the class id from "tags".
            fragment.getArguments().putInt("tags", list.get(i).getMovieClassifyId());
            fragments.add(fragment);
        }
        // Each call builds a new TabAdapter, which replaces any earlier pages.
        mViewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), fragments, titles));
    }
}
