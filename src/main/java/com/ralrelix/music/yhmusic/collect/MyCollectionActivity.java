/*
 * Shows the user's collections as three swipeable pages, each page a list fragment, with a row of
 * tab titles above them. initView sets the toolbar and quick control, then builds the fragments,
 * the pager adapter and the title navigator, and binds the navigator to the pager so swipes and
 * tab clicks stay in step.
 */
package com.ralrelix.music.yhmusic.collect;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.TabAdapter;
import com.ralrelix.music.yhmusic.album.list.AlbumFragment;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.singer.list.SingerListFragment;
import com.ralrelix.music.yhmusic.video.list.MvFragment;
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

public class MyCollectionActivity extends BaseServiceActivity {

    @BindView(R.id.tabs)
    MagicIndicator indicator;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Titles are matched to pages by index, so their order must follow the order in which
     * setupViewPager adds the fragments.
     */
    String[] title = {"歌手", "专辑", "MV"};

    /**
     * This screen uses no presenter, and getPresenter returns null to match.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setToolbar("我的收藏");
        showQuickControl(true);
        setupViewPager(viewPager);
    }


    private void setupViewPager(ViewPager viewPager) {
        List<Fragment> fragments = new ArrayList<>();

        // Insertion order sets the page index from 0 to 2 that both the adapter and the title row
        // rely on.
        fragments.add(SingerListFragment.newInstance(0));
        fragments.add(AlbumFragment.newInstance(11, 0));
        fragments.add(MvFragment.newInstance(0));

        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), fragments, title));

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The title count sets how many tab views the navigator asks for, so it must equal
                // the number of fragments.
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {

                MySimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(title[i]);
                // Clicking title i moves the pager to page i; i is final so the lambda can capture
                // it.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(i));

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returns no indicator, so the navigator draws only the title views.
                return null;
            }

        });
        // Attaching the navigator and then binding it to the pager makes page scrolls and
        // selection drive the title views.
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public int getLayoutResId() {
        // The layout must contain views with ids tabs and viewpager, since the binding class looks
        // both up as required views.
        return R.layout.fragment_mv;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
