package com.ralrelix.music.yhmusic.base;

/**
 * Base of the lazily loaded pages of a ViewPager: they load in onFragmentFirstVisible, which
 * BaseFragment calls once the page is first shown.
 */
public class ViewPagerFragment extends BaseFragment {
}
