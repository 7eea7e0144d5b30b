/*
 * Shows singers in four tabs, All, Male, Female and Group, each backed by a SingerFragment created
 * with type 0 to 3 in that order. initView finds the pager and the tab strip and then calls
 * setupViewPager. setupViewPager gives the pager its adapter and then builds the indicator. The
 * indicator's navigator makes one clickable title per entry in mTitles, and ViewPagerHelper keeps
 * the selected tab and the current page in step. The screen has no presenter: getPresenter returns
 * null and initPresenter does nothing.
 */
package com.ralrelix.music.yhmusic.singer;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.TabAdapter;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.widget.MySimplePagerTitleView;
import com.ralrelix.music.yhmusic.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 分类歌手
 */

public class SingerActivity extends BaseServiceActivity {

    private int mTagType = -1;
    List<Fragment> mFragments;
    /**
     * Position in this array ties each title to its fragment, since tab i shows
     * SingerFragment.newInstance(i).
     */
    String[] mTitles = new String[]{"全部", "男", "女", "组合"};

    ViewPager viewPager;
    private MagicIndicator indicator;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_singer;
    }

    @Override
    public BasePresenter getPresenter() {
        // This screen runs without a presenter, so the base class receives null.
        return null;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        showQuickControl(true);
        setToolbar(getString(R.string.singer));
        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.tabs);
        // This must come after both findViewById calls, because the pager setup and the indicator
        // use both views.
        setupViewPager();
    }

    private void setupViewPager() {
        mFragments = new ArrayList<>();
        // The type values 0 to 3 follow the order of mTitles, so 0 is the All tab.
        SingerFragment fragment0 = SingerFragment.newInstance(0);
        SingerFragment fragment1 =SingerFragment.newInstance(1);
        SingerFragment fragment2 =SingerFragment.newInstance(2);
        SingerFragment fragment3 =SingerFragment.newInstance(3);
        mFragments.add(fragment0);
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        mFragments.add(fragment3);
        // The adapter gets the same titles array that the tab strip uses.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(adapter);

        // The indicator is built last, once the pager has its adapter.
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // There is one tab per title, and the count does not look at mFragments.
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MySimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitles[index]);

                // Tapping a title moves the pager to that index, and the binding below moves the
                // tab back when the user swipes.
                simplePagerTitleView.setOnClickListener((view) -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline indicator, so only the title views show which
                // tab is selected.
                return null;
            }

        });
        indicator.setNavigator(commonNavigator);
        // This ties the indicator to the pager's scroll and page-change events.
        ViewPagerHelper.bind(indicator, viewPager);
    }

}
