/*
 * Serves the four pages of an instrument's detail pager: songs, albums, MVs and a text intro. All
 * four are built from the one InstrumentListBean held in mInstrumentInfo. getItem creates each
 * page's fragment from the bean's id, song count or intro. getPageTitle turns the bean's counts
 * into tab labels, so a song count of 12 gives "单曲(12)". The bean must be set and non-null before
 * the pager asks for pages or titles.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralrelix.music.yhmusic.constants.IConstants;
import com.ralrelix.music.yhmusic.album.list.AlbumFragment;
import com.ralrelix.music.yhmusic.base.BaseFragment;
import com.ralrelix.music.yhmusic.instrument.InstrumentBean;
import com.ralrelix.music.yhmusic.music.list.MusicListFragment;
import com.ralrelix.music.yhmusic.singer.SingerDetailFragment;
import com.ralrelix.music.yhmusic.video.list.MvFragment;

public class InstrumentInfoAdapter extends FragmentPagerAdapter {

    private InstrumentBean.InstrumentListBean mInstrumentInfo;

    public InstrumentInfoAdapter(FragmentManager fm, InstrumentBean.InstrumentListBean instrumentInfo) {
        super(fm);
        this.mInstrumentInfo = instrumentInfo;
    }

    /**
     * Swaps the bean and asks the pager to refresh. FragmentPagerAdapter keeps fragments it has
     * already attached, so pages built earlier keep the arguments they were made with, while
     * getPageTitle reads the new bean.
     */
    public void update(InstrumentBean.InstrumentListBean instrumentInfo) {
        this.mInstrumentInfo = instrumentInfo;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Positions 0 to 3 match getCount; any other position falls through and returns null.
        switch (position) {
            case 0:
                fragment = MusicListFragment.newInstance(7, mInstrumentInfo.getInstrumentId(), null, mInstrumentInfo.getSongNum());
                break;
            case 1:
                fragment = AlbumFragment.newInstance(15,mInstrumentInfo.getInstrumentId());
                break;
            case 2:
                fragment = MvFragment.newInstance(5, mInstrumentInfo.getInstrumentId());
                break;
            case 3:
                fragment = SingerDetailFragment.newInstance(mInstrumentInfo.getIntro(), IConstants.INSTRUMENT_DETAIL);
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "单曲(" + mInstrumentInfo.getSongNum() + ")";
            case 1:
                return "专辑(" + mInstrumentInfo.getAlbumNum() + ")";
            case 2:
                return "MV(" + mInstrumentInfo.getMovieNum() + ")";
            case 3:
                return "详情";
        }
        return null;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
