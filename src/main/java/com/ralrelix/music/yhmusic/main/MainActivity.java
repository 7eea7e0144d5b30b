/*
 * Runs the app's main screen: a two-page ViewPager (my music and the home page) whose tab labels
 * track the selected page, a head image that opens the personal screen, and a drop menu on the
 * music tab that switches the music type. Choosing a type saves its id in CacheManager, swaps
 * between the default theme and the built-in night skin, and posts CHANGE_LANG_TYPE on RxBus. The
 * activity registers with RxBus in onCreate and unregisters in onDestroy, and between those calls
 * it updates the head image on login and logout events and the offline banner on network events.
 * The update-check subscription is kept until onDestroy disposes it.
 */
package com.ralrelix.music.yhmusic.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.umeng.message.inapp.InAppMessageManager;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.common.popmenu.DropPopMenu;
import com.ralrelix.music.common.popmenu.PopMenuItem;
import com.ralrelix.music.common.view.RoundedImageView;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseActivity;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.main.home.HomePageMusicFragment;
import com.ralrelix.music.yhmusic.main.my.MyMusicFragment;
import com.ralrelix.music.yhmusic.model.LangType;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.model.LoginInfo;
import com.ralrelix.music.yhmusic.personal.PersonActivity;
import com.ralrelix.music.yhmusic.search.SearchActivity;
import com.ralrelix.music.yhmusic.utils.MusicUtils;
import com.ralrelix.music.yhmusic.utils.NetworkUtils;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.SongUtil;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.utils.UpdateUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.bar_my) TextView barmy;
    @BindView(R.id.bar_music) TextView barmusic;
    @BindView(R.id.cancel) ImageView cancel;
    @BindView(R.id.net_tips) LinearLayout netTip;
    @BindView(R.id.main_viewpager) ViewPager mViewPager;
    @BindView(R.id.head_image) RoundedImageView headImage;
    @BindView(R.id.iv_search) ImageView ivSearch;

    /**
     * Tab labels in page order, so a label's list index equals its ViewPager page; switchTabs
     * relies on this order, which setViewPager fills.
     */
    private List<TextView> tabs = new ArrayList<>();
    Disposable disposable;//检测版本更新的订阅者
    /**
     * One menu item per music type from CacheManager, rebuilt by initMusicTypeListData and shared
     * by the type menu and getSelectLangIndex, so list positions are menu positions.
     */
    private List<PopMenuItem> mMusicTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before initView and initMusicTypeListData run, since both use the
        // bound fields.
        ButterKnife.bind(this);
        // Registration lets the @Subscribe methods below receive bus events; onDestroy unregisters
        // so the bus stops calling into a finished activity.
        RxBus.get().register(this);

        initView();

        // The cached type id also picks the check-icon variant: 0 gives the day icon, and any
        // other id gives the night icon.
        initMusicTypeListData(CacheManager.getInstance().getTypeLangId());//加载 音乐类型

        showQuickControl(true);//设置 快捷控制栏 可见

        // The returned subscription is kept so onDestroy can dispose it.
        disposable = UpdateUtils.checkUpdate(this, false);

        showTips();

        InAppMessageManager.getInstance(this).showCardMessage(this , "main" ,
                () -> {
                    //关闭卡片消息时的回调
                }
        );
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        if (disposable != null){
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void showTips() {
        // The hint waits one second, and the isFinishing check covers the activity closing during
        // that delay.
        barmusic.postDelayed(() -> {
            if (Preferences.getIsFirst() && !isFinishing()) {
                showEducationPopMenu();
            }
        }, 1000);
    }

    /**
     * Shows the one-time hint over the music tab only when both the first-run preference and
     * CacheManager ask for it; the first-run flag is cleared only after the hint is shown.
     */
    private void showEducationPopMenu() {
        if (isFinishing()) {
            return;
        }
        //显示 音乐类型 悬浮框
        if (CacheManager.getInstance().getNeedShowEducation()) {
            DropPopMenu dropPopMenu = new DropPopMenu(this);
            dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
            dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_shap_blue);
            dropPopMenu.setItemTextColor(getResources().getColor(R.color.color_ff_E3B666));
            dropPopMenu.setTriangleIndicatorViewColor(Color.parseColor("#711833"));
            List<PopMenuItem> menuItemList = new ArrayList<>();
            menuItemList.add(new PopMenuItem(0, "点击这里切换音乐类型"));
            dropPopMenu.setMenuList(menuItemList);
            dropPopMenu.show(barmusic, 30);
            Preferences.setIsFirst(false);
        }
    }

    /**
     * Refreshes the head image from Preferences: a non-empty login SN counts as logged in and
     * loads the stored image URL, otherwise the default head is shown. It also sets both click
     * listeners, and the bus handlers that rerun it just replace them.
     */
    private void setHeadImage() {
        // Type id 1 drops the head image background; the type menu handler sets or clears the same
        // background when the type changes.
        if (CacheManager.getInstance().getTypeLangId() == 1){
            headImage.setBackground(null);
        }
        if (!Preferences.getLoginSn().isEmpty()) {
            //如果已经登录 直接设置 用户信息
            setHeadImage(Preferences.getUserImage());
        } else {
            //未登录 直接设置 默认用户图片
            headImage.setImageResource(R.drawable.default_user_head);
        }
        headImage.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, PersonActivity.class)));
        ivSearch.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, SearchActivity.class)));
    }

    private void checkPermission() {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PermissionChecker.PERMISSION_GRANTED) {
            new ScanTask().execute();
        } else {
            ToastUtils.show(getString(R.string.no_permission, "存储空间", "扫描本地歌曲"));
            CacheManager.getInstance().setLoadingSuccess(true);
        }
    }

    /**
     * Rebuilds the menu items and sets the music tab text to the selected type. The type list must
     * not be empty: getSelectLangIndex then returns 0 and get(0) throws.
     */
    private void initMusicTypeListData(int typeId) {
        mMusicTypeList.clear();
        for (LangType langType : CacheManager.getInstance().getMusicTypeList()) {
            Drawable lefDrawable = getResources().getDrawable(
                    typeId ==0?R.drawable.ic_homepage_type_check:R.drawable.ic_homepage_type_check_night);
            PopMenuItem pp = new PopMenuItem(lefDrawable,langType.typeid,langType.typename);
            mMusicTypeList.add(pp);
        }
        // Example: types with ids 3 and 7 and a cached id of 7 give index 1, so the tab shows the
        // second type's name.
        barmusic.setText(mMusicTypeList.get(getSelectLangIndex()).getItemTitle());
    }

    private void initView() {
        // The banner shows only when there is no connection at startup; the cancel button hides it
        // until the next NETWORK_CONNECT event sets it again.
        netTip.setVisibility(NetworkUtils.isConnectInternet(this) ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v1 -> netTip.setVisibility(View.GONE));
        setViewPager();
        setHeadImage();
        // Called by hand because setViewPager moves to page 1 before it adds this listener, so no
        // selection callback fires for the first page; this call applies the page-1 sizes and
        // opacity.
        onPageSelected(1);
    }

    private void setHeadImage(String imageUrl) {
        GlideHelper.setCircleImageResource(headImage, imageUrl, R.drawable.default_user_head);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The playing-song refresh runs only once mService is set.
        if (mService != null) {
            onChange(mService.getPlayingMusic());
        }
    }

    /**
     * viewPager设置
     */
    private void setViewPager() {
        tabs.add(barmy);
        tabs.add(barmusic);
        CustomViewPagerAdapter adapter = new CustomViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(MyMusicFragment.newInstance());
        adapter.addFragment(HomePageMusicFragment.newInstance());
        mViewPager.setAdapter(adapter);
        // With two pages, a limit of one keeps both fragments alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(1);
        // Page 1 is marked selected directly to match the start page set above, since the listener
        // is not yet attached.
        barmusic.setSelected(true);
        mViewPager.addOnPageChangeListener(this);
        barmy.setOnClickListener(v -> mViewPager.setCurrentItem(0));
        // Tapping the music tab while its page is shown opens the type menu and turns the arrow
        // up, and the menu's dismiss listener turns it back down; from page 0 the tap only
        // switches pages.
        barmusic.setOnClickListener(v -> {
            if (mViewPager.getCurrentItem() == 1) {
                onClickPopWhite(barmusic);
                Drawable rightDrawable = SkinCompatResources.getDrawable(MainActivity.this, R.mipmap.ic_arrow_up);
                barmusic.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            } else {
                mViewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * Builds and shows the music type menu anchored to the given view; opening it marks the
     * education hint as no longer needed.
     */
    private void onClickPopWhite(View locationView) {
        // 标记不需要显示 教育悬浮框 -> 及时已经 显示过音乐类型 悬浮框
        CacheManager.getInstance().setShowEducation();

        DropPopMenu dropPopMenu = new DropPopMenu(this);
        dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
        dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_shap);
        dropPopMenu.setItemTextColor(getResources().getColor(R.color.c_3b3b3b));
        // Tapping the already selected item does nothing; only a different position changes the
        // skin, icons, saved id and tab text.
        dropPopMenu.setOnItemClickListener((parent, view, position, viewId, data) -> {
            if (dropPopMenu.getSelectIndex() != position) {
                //更改 夜间模式 - 主要是背景的切换
                headImage.setBackground(position == 0 ? getResources().getDrawable(R.mipmap.ic_playing_cover)
                        : null);
                // Position 0 uses the default theme and every other position uses the built-in
                // night skin.
                if (position == 0){
                    SkinCompatManager.getInstance().restoreDefaultTheme();//恢复默认主题
                }else {
                    //加载内置夜间皮肤
                    SkinCompatManager.getInstance().loadSkin("night", SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN);
                }

                // The list is rebuilt while the old id is still cached, so the tab text it sets
                // names the previous type and is overwritten just below; the position also picks
                // the icon variant, with 0 giving the day icon.
                initMusicTypeListData(position);
                CacheManager.getInstance().setTypeLangId(data.getItemId());
                barmusic.setText(data.getItemTitle());
                // The id is saved before this post, so any subscriber that reads CacheManager sees
                // the new type.
                RxBus.get().post("CHANGE_LANG_TYPE", RxbusNullObject.INSTANCE);
            }
        });
        dropPopMenu.setOnDismissListener(() -> {
            Drawable rightDrawable = SkinCompatResources.getDrawable(MainActivity.this, R.mipmap.ic_arrow_down);
            barmusic.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        });
        dropPopMenu.setMenuList(mMusicTypeList);
        dropPopMenu.setIsShowIcon(true);
        // Starts the menu at the cached type, which is also the index the click handler compares
        // against.
        dropPopMenu.setSelectIndex(getSelectLangIndex());
        dropPopMenu.show(locationView, 30);
    }

    //获取 当前选中音乐类型的索引
    private int getSelectLangIndex() {
        int i = 0;
        for (PopMenuItem popMenuItem : mMusicTypeList) {
            if (popMenuItem.getItemId() == CacheManager.getInstance().getTypeLangId()) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Marks as selected only the label whose index equals the position. Example: position 1
     * compares 1 with 0 for barmy (false), then 1 with 1 for barmusic (true).
     */
    private void switchTabs(int position) {
        int i = 0;
        for (TextView textView : tabs) {
            textView.setSelected(position == i++);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Makes the current page's label size 18 and fully opaque and the other size 14 at half
     * opacity; any other position only updates selection.
     */
    @Override
    public void onPageSelected(int arg0) {
        switchTabs(arg0);
        switch (arg0) {
            case 0:
                barmy.setTextSize(18);
                barmusic.setTextSize(14);
                barmy.setAlpha(1.0f);
                barmusic.setAlpha(0.5f);
                break;
            case 1:
                barmy.setTextSize(14);
                barmusic.setTextSize(18);
                barmy.setAlpha(0.5f);
                barmusic.setAlpha(1.0f);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the task to the background instead of finishing the activity, so its state
        // survives. With false, this works only when the activity is the task root. Returning true
        // consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps fragments in the order they were added, so list index is page index: 0 for my music, 1
     * for the home page.
     */
    private static class CustomViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();

        CustomViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void addFragment(Fragment fragment) {
            mFragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        /**
         * Because super is not called, a fragment is never detached when its page leaves the
         * offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //页面不销毁，保留 Fragment
        }
    }

    /**
     * Runs on the main thread because it changes the head image view.
     */
    @Subscribe(
            tags = {@Tag("LOGOUT")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusLogoutEvent(RxbusNullObject rxbusNullObject){
        headImage.setImageResource(R.drawable.default_user_head);
    }

    @Subscribe(
            tags = {@Tag("UPDATE_USER_INFO")
            ,@Tag("LOGIN_GET_USER")}
    )
    public void onRxbusUpdateUser(RxbusNullObject rxbusNullObject){
       setHeadImage();
    }

    @Subscribe(tags = {@Tag("LOGIN_SUCCESS")})
    public void onRxbusLogin(LoginInfo loginInfo){
       setHeadImage();
    }

    static class ScanTask extends AsyncTask<Void, Integer, List<Music>> {
        @Override
        protected List<Music> doInBackground(Void... arg0) {
            return MusicUtils.scanMusic();
        }

        @Override
        protected void onPostExecute(List<Music> result) {
            CacheManager.getInstance().setLoadingSuccess(true);
            if (result != null) {
                CacheManager.getInstance().setScanMusic(result);
                RxBus.get().post("SCAN_MUSIC", RxbusNullObject.INSTANCE);
                if (!result.isEmpty()) {
                    SongUtil.saveSong(result);
                }
            }
        }
    }

    /**
     * The payload is the new connection state: true hides the offline banner and false shows it.
     */
    @Subscribe(
            tags = {@Tag("NETWORK_CONNECT")},
            thread = EventThread.MAIN_THREAD
    )
    public void onRxbusNetworkStatusDidChanged(Boolean isConnected){
        if (isConnected){
            netTip.setVisibility(View.GONE);
        }else {
            netTip.setVisibility(View.VISIBLE);
        }
    }
}
