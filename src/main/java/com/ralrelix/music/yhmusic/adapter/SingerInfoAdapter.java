/*
 * Backs a four-tab pager for one singer: songs, albums, MVs and a text detail page. Each tab is
 * built from the SingerList in mSingerInfo, whose counts also appear in the tab titles. update
 * swaps in new info and notifies the pager.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralrelix.music.yhmusic.album.list.AlbumFragment;
import com.ralrelix.music.yhmusic.model.SingerList;
import com.ralrelix.music.yhmusic.music.list.MusicListFragment;
import com.ralrelix.music.yhmusic.singer.SingerDetailFragment;
import com.ralrelix.music.yhmusic.video.list.MvFragment;

public class SingerInfoAdapter extends FragmentPagerAdapter {

    private SingerList mSingerInfo;

    public SingerInfoAdapter(FragmentManager fm, SingerList info) {
        super(fm);
        this.mSingerInfo = info;
    }

    /**
     * Tab titles are re-read after notifyDataSetChanged. getItemPosition isn't overridden, so
     * pages FragmentPagerAdapter has already created keep the fragments built from the earlier
     * info.
     */
    public void update(SingerList info) {
        this.mSingerInfo = info;
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // mSingerInfo must be non-null here, and positions outside 0 to 3 yield null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = MusicListFragment.newInstance(0, mSingerInfo.getSingerId(), null, mSingerInfo.getSongNum());
                break;
            case 1:
                fragment = AlbumFragment.newInstance(12, mSingerInfo.getSingerId());
                break;
            case 2:
                fragment = MvFragment.newInstance(1, mSingerInfo.getSingerId());
                break;
            case 3:
                // The detail page receives the intro text under the "detail" argument key.
                Bundle bundle = new Bundle();
                bundle.putString("detail", mSingerInfo.getIntro());
                fragment = new SingerDetailFragment();
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // The count goes in brackets after the label, so 35 songs give "单曲(35)".
                return "单曲" + "(" + mSingerInfo.getSongNum() + ")";
            case 1:
                return "专辑" + "(" + mSingerInfo.getAlbumNum() + ")";
            case 2:
                return "MV" + "(" + mSingerInfo.getMovieNum() + ")";
            case 3:
                return "详情";
        }
        return null;
    }

}
