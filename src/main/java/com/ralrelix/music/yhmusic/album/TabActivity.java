/*
 * Shows two tabbed pages in a ViewPager. When the intent's type is 0 or missing, these are the
 * downloaded and downloading lists; otherwise they are a new-song list and an album list. The tab
 * toolbar becomes the action bar and shows a back arrow with no title. setTab picks the page set,
 * wraps it in a TabAdapter and hands it to the pager, and the tabs show that adapter's titles.
 */
package com.ralrelix.music.yhmusic.album;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.TabAdapter;
import com.ralrelix.music.yhmusic.album.list.AlbumFragment;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.downmanager.DownLoadFragment;
import com.ralrelix.music.yhmusic.downmanager.DownloadFinishFragment;
import com.ralrelix.music.yhmusic.music.list.MusicListFragment;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends BaseServiceActivity {


    @BindView(R.id.tabs)
    TabLayout mTab;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * 0 picks the download pages, and any other value picks the new-music pages.
     */
    private int type;
    private String[] downTitle = {"已下载", "下载中"};
    private String[] songTitle = {"新歌", "专辑"};
    private TabAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_down_load;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
        }
        hideToolbar();
        setTabToolbar();
        setTab();
        showQuickControl(true);
    }


    private void setTabToolbar() {
        Toolbar toolbar = findViewById(R.id.tab_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The title is cleared on both the toolbar and the action bar, so no text shows beside
            // the tabs.
            toolbar.setTitle("");
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("");
        }
    }

    private void setTab() {
        ViewUtils.reflexIndicator(mTab, 15);
        mTab.setupWithViewPager(mViewPager);

        // The adapter must exist before setAdapter below, so one of the two init methods always
        // runs first.
        if (type == 0) {
            initDownLoadAdapter();
        } else {
            initNewMusicAdapter();
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.setBackgroundColor(getResources().getColor(R.color.white));

    }

    private void initDownLoadAdapter() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new DownloadFinishFragment());
        fragmentList.add(new DownLoadFragment());
        // Page order follows the list: finished downloads first, then downloads in progress,
        // matching the order of downTitle.
        mAdapter = new TabAdapter(getSupportFragmentManager(), fragmentList, downTitle);
    }

    private void initNewMusicAdapter() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(MusicListFragment.newInstance(1));
        fragmentList.add(AlbumFragment.newInstance(14, 0));
        mAdapter = new TabAdapter(getSupportFragmentManager(), fragmentList, songTitle);
    }
}
