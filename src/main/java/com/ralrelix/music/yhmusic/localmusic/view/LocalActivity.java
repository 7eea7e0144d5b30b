/*
 * Shows the local music screen: it asks for storage permissions, scans the device for songs on a
 * background task, and builds four tabs once a scan result is cached. ScanTask stores its result
 * in CacheManager and posts SCAN_MUSIC on RxBus, and onRxbusScanMusic then builds the tabs unless
 * initView already did so from an earlier cached scan. The loadDone flag stops a second build, and
 * the activity stays registered on RxBus from onCreate to onDestroy to hear the event.
 */
package com.ralrelix.music.yhmusic.localmusic.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.TabAdapter;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.MusicUtils;
import com.ralrelix.music.yhmusic.utils.SongUtil;
import com.ralrelix.music.yhmusic.widget.MySimplePagerTitleView;
import com.ralrelix.music.yhmusic.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class LocalActivity extends BaseServiceActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tabs)
    MagicIndicator indicator;

    /**
     * Tab titles for songs, singers, albums and folders; their order must match the fragment order
     * in initDownLoadAdapter, and their count sets the navigator's tab count.
     */
    String[] title = {"单曲", "歌手", "专辑", "文件夹"};

    /**
     * True once the tabs are built for the current scan result; reset when a new scan starts after
     * a permission grant.
     */
    private boolean loadDone;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the SCAN_MUSIC event from the task started below can reach this
        // activity.
        RxBus.get().register(this);
        List<String> failPermissions = new ArrayList<>();
        // 判断是否需要申请权限
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            failPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            failPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Only the permissions still missing are requested, under request code 0x400, which
        // onRequestPermissionsResult checks.
        if (failPermissions.size() != 0) {
            String[] permission = new String[failPermissions.size()];
            failPermissions.toArray(permission);
            requestPermissions(permission, 0x400);
        }

        // The scan starts whether or not the permissions were just granted. The request does not
        // wait for the user's answer; a grant scans again in onRequestPermissionsResult.
        ScanTask task = new ScanTask();
        task.execute();

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the read permission decides a rescan; a result under any other code, or a denied
        // read permission, changes nothing.
        if (requestCode == 0x400
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The tabs are built again from the new scan's SCAN_MUSIC event.
            loadDone = false;
            ScanTask task = new ScanTask();
            task.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps a scan that finishes after the screen closes from calling into a
        // destroyed activity.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView() {
        setToolbar("本地音乐");
        showQuickControl(true);

        // When an earlier scan already set the flag, the tabs are built from the cached songs at
        // once; the new scan's event then finds loadDone set and does nothing.
        if (CacheManager.getInstance().isLoadingSuccess()) {
            setTab();
        } else {
            Toast.makeText(this, "雪域音乐”正在扫描本地音乐，请稍等。", Toast.LENGTH_LONG).show();
        }
    }

    private void setTab() {
        // Set before building so a later SCAN_MUSIC event does not build the tabs a second time.
        loadDone = true;
        initDownLoadAdapter();
    }

    private void initDownLoadAdapter() {

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(LocalMusicFragment.newInstance(false));
        fragmentList.add(LocalSingerFragment.newInstance());
        fragmentList.add(LocalAlbumbFragment.newInstance());
        fragmentList.add(LocalFileFragment.newInstance());

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragmentList, title);
        viewPager.setAdapter(adapter);
        viewPager.setBackgroundColor(getResources().getColor(R.color.white));

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return title == null ? 0 : title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                MySimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);

                simplePagerTitleView.setText(title[index]);
                // Tapping a title moves the pager to that tab's index; ViewPagerHelper.bind below
                // carries pager scrolling back to the indicator.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Subscribe(tags = {@Tag("SCAN_MUSIC")}, thread = EventThread.MAIN_THREAD)
    public void onRxbusScanMusic(RxbusNullObject rxbusObject) {
        // Both checks are needed: the flag confirms a scan result is cached, and loadDone stops a
        // second build.
        if (CacheManager.getInstance().isLoadingSuccess() && !loadDone) {
            setTab();
        }
    }

    /**
     * Static so the task holds no reference to the activity; it hands its result over only through
     * CacheManager and RxBus.
     */
    static class ScanTask extends AsyncTask<Void, Integer, List<Music>> {

        @Override
        protected List<Music> doInBackground(Void... voids) {
            List<Music> musicList = MusicUtils.scanMusic();
            return musicList;
        }


        @Override
        protected void onPostExecute(List<Music> musicList) {
            // The flag is set even for a null result, but then nothing is stored and no event is
            // posted, so no tabs are built from this scan.
            CacheManager.getInstance().setLoadingSuccess(true);
            if (musicList != null) {
                CacheManager.getInstance().setScanMusic(musicList);
                // The event is posted for an empty list too, so the tabs still appear; only a
                // non-empty list is saved through SongUtil.
                RxBus.get().post("SCAN_MUSIC", RxbusNullObject.INSTANCE);
                if (!musicList.isEmpty()) {
                    SongUtil.saveSong(musicList);
                }
            }


        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_local;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
