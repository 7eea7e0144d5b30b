package com.ralrelix.music.yhmusic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralrelix.music.yhmusic.constants.IConstants;
import com.ralrelix.music.yhmusic.search.MenuListFragment;

public class UserInfoAdapter extends FragmentPagerAdapter {
    private String intro;
    private String userId;

    public UserInfoAdapter(FragmentManager fm, String intro, String userId) {
        super(fm);
        this.intro = intro;
        this.userId = userId;
    }

    /**
     * Only position 0 has a page: the menu list for userId with type USER_SONG_MENU. Any other position
     * returns null, and getCount of 1 keeps the pager from asking for one.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {

            case 0:
                fragment = MenuListFragment.newInstance(IConstants.USER_SONG_MENU, userId);
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Matches getItem: only position 0 has a title.
        if (position != 0) {
            return null;
        }
        return "Ta的歌单";
    }
}
