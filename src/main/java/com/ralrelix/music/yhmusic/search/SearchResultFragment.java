/*
 * Hosts search results as a tabbed ViewPager, with one child fragment per result kind and tab
 * titles taken from the title array. The page list and the titles both depend on the cached
 * type-lang id. The activity pushes each new key in through setData, which hands it to the
 * TabAdapter. The tabs are tinted with the current skin's colors when the view is created.
 */
package com.ralrelix.music.yhmusic.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrelix.music.yhmusic.constants.IConstants;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.TabAdapter;
import com.ralrelix.music.yhmusic.album.list.AlbumFragment;
import com.ralrelix.music.yhmusic.base.BaseFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.music.list.MusicListFragment;
import com.ralrelix.music.yhmusic.singer.list.SingerListFragment;
import com.ralrelix.music.yhmusic.utils.ViewUtils;
import com.ralrelix.music.yhmusic.video.list.MvFragment;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class SearchResultFragment extends BaseFragment {

    /**
     * Title order must match setFragmentList: an id of 0 gives seven titles and seven pages, and
     * an id of 1 gives eight of each, with the extra one at index 1.
     */
    private String[] title = CacheManager.getInstance().getTypeLangId() == 0 ? new String[]{"单曲", "歌手", "专辑", "MV", "歌单", "电台", "乐器"} : new String[]{"单曲", "曲调","歌手", "专辑", "MV", "歌单", "电台", "乐器"};

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    Unbinder unbinder;
    private TabAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_musichall, container, false);
        unbinder = ButterKnife.bind(this, view);
        setViewPager(setFragmentList());
        return view;
    }

    private List<Fragment> setFragmentList() {
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(MusicListFragment.newInstance(3));
        // The tune page is added only for id 1, at index 1, matching the extra second title.
        if (CacheManager.getInstance().getTypeLangId() == 1)
            fragments.add(TuneListFragment.newInstance());
        fragments.add(SingerListFragment.newInstance(IConstants.SEARCH_SINGER));
        fragments.add(AlbumFragment.newInstance(13, 0));
        fragments.add(MvFragment.newInstance(2));
        fragments.add(MenuListFragment.newInstance(IConstants.SEARCH_SONG_MENU, null));
        fragments.add(RadioListFragment.newInstance(IConstants.SEARCH_RADIO_LIST, null));
        fragments.add(InstruMentListFragment.newInstance());
        return fragments;
    }

    public void setData(String key) {
        // adapter exists only after onCreateView, so a key set before then is dropped.
        if (null != adapter) {
            adapter.updateFragmentForKey(key);
        }
    }

    private void setViewPager(List<Fragment> list) {
        ViewUtils.reflexIndicator(tabs, 26);
        tabs.setBackgroundColor(SkinCompatResources.getColor(getActivity(), R.color.toolbar_music_hall));
        tabs.setTabTextColors(SkinCompatResources.getColor(getActivity(), R.color.tab_text_normal_color)
                , SkinCompatResources.getColor(getActivity(), R.color.appbar_title_color));
        tabs.setSelectedTabIndicatorColor(SkinCompatResources.getColor(getActivity(), R.color.appbar_title_color));
        tabs.setupWithViewPager(viewPager);
        adapter = new TabAdapter(getChildFragmentManager(), list, title);
        viewPager.setAdapter(adapter);
        // A limit of 7 keeps up to seven pages on each side of the current one alive; with at most
        // eight pages, every page stays created once the pager loads from page 0.
        viewPager.setOffscreenPageLimit(7);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound tab and pager views once the fragment's view is destroyed.
        unbinder.unbind();
    }
}
