/*
 * Shows a music list fragment under a toolbar with a fixed title, with the quick-control bar made
 * visible. It supplies its layout and no presenter, and initView sets the toolbar, turns on quick
 * controls and places a MusicListFragment in the layout's FrameLayout container.
 */
package com.ralrelix.music.yhmusic.main;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.music.list.MusicListFragment;

public class BoughtMusicActivity extends BaseServiceActivity{
    @Override
    public int getLayoutResId() {
        return R.layout.activity_collection_radio;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen, so this hook returns null and initPresenter does
        // nothing.
        return null;
    }

    @Override
    public void initView() {
        setToolbar("已购歌曲");
        showQuickControl(true);
        // The list fragment goes into the layout's FrameLayout container. It is added only when
        // the container does not already hold a restored instance.
        MusicListFragment musicListFragment=MusicListFragment.newInstance(4);
        FragmentManager fragmentManager=getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.FrameLayout)==null) {
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.FrameLayout,musicListFragment);
            fragmentTransaction.commit();
        }
    }
}
