/*
 * Pages a fixed list of prebuilt Views. Each page adds the View at its position to the container,
 * and that same View is the page key, so isViewFromObject is a plain identity check.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PlayPagerAdapter extends PagerAdapter {
    private List<View> mViews;

    public PlayPagerAdapter(List<View> mViews) {
        this.mViews = mViews;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // ViewGroup.addView throws if the view already has a parent, so destroyItem must remove it
        // first.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
