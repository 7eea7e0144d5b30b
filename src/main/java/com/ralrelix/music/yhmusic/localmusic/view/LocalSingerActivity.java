/*
 * Shows one singer's songs under a toolbar titled with the singerName extra, by placing a
 * LocalMusicFragment with a header into R.id.FrameLayout. That fragment reads the song list from
 * CacheManager's intent list, which must be set before this activity starts.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;

/**
 * 歌手歌曲列表
 */
public class LocalSingerActivity extends BaseServiceActivity {
    String singerName;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_collection_radio;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // The name must be read before setToolbar uses it as the title.
        getData();
        setToolbar(singerName);
        setMusicList();
        showQuickControl(true);
    }

    private void getData() {
        // With no intent or no extra, singerName stays null.
        if(getIntent()!=null){
            singerName = getIntent().getStringExtra("singerName");
        }
    }

    private void setMusicList() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The fragment is only added when the container is empty, so a re-created activity does
        // not stack a second list over the restored one.
        if (fragmentManager.findFragmentById(R.id.FrameLayout) == null)
            ft.add(R.id.FrameLayout, LocalMusicFragment.newInstance(true));
        ft.commit();
    }
}
