/*
 * Shows a toolbar with a messages title, the quick-control bar, and three tabs labeled from
 * titles, each backed by a bare Fragment.
 */
package com.ralrelix.music.yhmusic.comment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.TabAdapter;
import com.ralrelix.music.yhmusic.base.BaseActivity;

import java.util.Arrays;

@Deprecated
public class InfoActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private String[] titles = new String[]{"评论", "@我", "通知"};
    private TabAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mv_more);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        setToolbar("我的消息");
        showQuickControl(true);
        setupViewPager();
    }

    private void setupViewPager() {
        mAdapter = new TabAdapter(getSupportFragmentManager(), Arrays.asList(new Fragment(), new Fragment(), new Fragment()), titles);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_color));
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(mAdapter);
        // Tabs exist here because setupWithViewPager links the TabLayout to the pager and the
        // adapter set afterwards adds one tab per page; each tab gets the custom title layout, and
        // tab 0 starts selected.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.activity_info_tab);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
            }
            ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setText(titles[i]);
        }
        // A limit of 2 keeps both other pages alive whichever of the three is showing.
        viewPager.setOffscreenPageLimit(2);
    }

}
