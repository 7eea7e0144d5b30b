package com.ralrelix.music.yhmusic.base;

/**
 * A BaseServiceFragment used as a lazily loaded ViewPager page: it loads its data in
 * onFragmentFirstVisible.
 */
public abstract class BaseServiceViewPagerFragment extends BaseServiceFragment {
}
