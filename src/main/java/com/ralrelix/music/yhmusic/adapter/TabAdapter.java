/*
 * Serves a list of fragments to a ViewPager, one title per page. Callers can swap the titles or
 * the whole page set, and can pass a search key to every page that accepts one. The page count
 * comes from the titles array, so the fragment list must be at least as long as it. Because
 * getItemPosition reports every page as gone, each notifyDataSetChanged makes the pager rebuild
 * its pages through getItem.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralrelix.music.yhmusic.search.ISearchFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabAdapter extends FragmentStatePagerAdapter {

    private String[] mFragmentTitles;

    private List<Fragment> mFragments;

    /**
     * Filled by instantiateItem with the latest fragment for each position.
     */
    private Map<Integer, Fragment> mFragmentMap = new HashMap<>();


    public TabAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mFragmentTitles = titles;

    }

    public void update(String[] titles) {
        this.mFragmentTitles = titles;
        notifyDataSetChanged();
    }

    public void updataPages(String[] titles, List<Fragment> fragments) {
        this.mFragmentTitles = titles;
        this.mFragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no list was given, and pages that are not an ISearchFragment are skipped.
     */
    public void updateFragmentForKey(String key) {
        if (mFragments == null) {
            return;
        }
        for (Fragment fragment : mFragments) {
            if (fragment instanceof ISearchFragment) {
                ((ISearchFragment) fragment).updateDataForKey(key);
            }
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragmentMap.put(position, fragment);
        return fragment;
    }

    /**
     * Left empty, so the base class never removes a page's fragment when the pager releases that
     * position.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getCount() {
        return mFragmentTitles == null ? 0 : mFragmentTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
