/*
 * Shows a detail page for either a singer or an instrument, chosen from the launching intent, with
 * a collapsing header and a tabbed pager below it. initView reads the intent and asks the
 * presenter to load one of the two; the presenter calls back setSingerInfoUI or
 * seInstrumentInfoUI, which fill the header, install a pager adapter and then build the tab strip
 * from that adapter. On singer pages a follow button toggles the collect state through the
 * presenter, and updateCollectUI flips the locally held isFollow flag when the presenter reports
 * back. The app bar's scroll offset fades the follow button and switches the toolbar title.
 */
package com.ralrelix.music.yhmusic.singer.info;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.InstrumentInfoAdapter;
import com.ralrelix.music.yhmusic.adapter.SingerInfoAdapter;
import com.ralrelix.music.yhmusic.base.BaseBarStateChangeListener;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.instrument.InstrumentBean;
import com.ralrelix.music.yhmusic.model.SingerList;
import com.ralrelix.music.yhmusic.utils.StatusBarUtil;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.widget.MySimplePagerTitleView;
import com.ralrelix.music.yhmusic.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import skin.support.content.res.SkinCompatResources;

public class SingerInfoActivity extends BaseServiceActivity implements ISingerInfoContract.ISingerInfoView {


    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.backdrop)
    ImageView mBackdrop;

    @BindView(R.id.tabs)
    MagicIndicator indicator;

    @BindView(R.id.collect_state)
    TextView collectState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.transparent_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.transparent_toolbar)
    Toolbar toolbar;

    @BindView(R.id.bottom_container)
    FrameLayout bottomContainer;

    /**
     * Intent extra key for the singer id; a missing extra leaves the id at 0.
     */
    String idParam = "singerId";
    FragmentPagerAdapter mPagerAdapter;
    /**
     * Non-null when the screen was opened for an instrument, and then it takes precedence over
     * singerid in initView.
     */
    private InstrumentBean.InstrumentListBean mInstrument;
    private ActionBar actionBar;

    private SingerInfoPresenter mPresenter;
    private int singerid;
    /**
     * Current follow state as 0 (not followed) or 1 (followed); seeded from the loaded singer and
     * flipped in updateCollectUI.
     */
    private int isFollow;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter gets a fresh BaseModel and this activity as its view; initView calls
        // mPresenter directly, so this must have run before it.
        mPresenter = new SingerInfoPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTranslucent(this, false, R.color.transparent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_singer_detail;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            singerid = getIntent().getIntExtra(idParam, 0);
            mInstrument = (InstrumentBean.InstrumentListBean) getIntent().getSerializableExtra("INSTRUMENT");
        }
        hideToolbar();
        setupToolbar();
        showQuickControl(true);
        // An INSTRUMENT extra wins: when present, the singer id is ignored and the instrument's
        // own id is requested instead.
        if (null == mInstrument) {
            mPresenter.getSingerInfo(singerid);
        } else {
            mPresenter.getInstrumentInfo(mInstrument.getInstrumentId());
        }
    }

    /**
     * Installs the transparent toolbar as the action bar with an up arrow and an empty title, then
     * ties the header effects to the app bar's collapse offset.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("");
        }

        appbar.addOnOffsetChangedListener(new BaseBarStateChangeListener() {
            @Override
            public void onOffSetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Clears the action bar background on every offset change so the toolbar stays
                // see-through over the backdrop.
                actionBar.setBackgroundDrawable(null);
                // Fraction collapsed, 0 when fully expanded and 1 when fully collapsed; for
                // example an offset of -150 over a 300 px range gives 0.5, so the follow button is
                // drawn at alpha 0.5 and vanishes at full collapse.
                float alpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                collectState.setAlpha(1 - alpha);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the two end states change the title; intermediate states keep the last
                // visibility, so the title appears only once the header is fully collapsed and
                // hides only once it is fully expanded.
                if (state == State.EXPANDED) {
                    toolbarTitle.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    toolbarTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void setViewPager(SingerList singerList) {
        // The adapter must be assigned before initMagicIndicator, whose navigator reads its page
        // count and titles.
        mPagerAdapter = new SingerInfoAdapter(getSupportFragmentManager(), singerList);
        viewPager.setAdapter(mPagerAdapter);
        initMagicIndicator();
    }

    private void setInstrumentViewPager(InstrumentBean.InstrumentListBean instrumentList) {
        mPagerAdapter = new InstrumentInfoAdapter(getSupportFragmentManager(), instrumentList);
        viewPager.setAdapter(mPagerAdapter);
        initMagicIndicator();
    }

    /**
     * Builds the tab strip from whatever mPagerAdapter holds at the time, so it is rebuilt each
     * time a new adapter is installed.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mPagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MySimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(mPagerAdapter.getPageTitle(index));
                // Tapping a title jumps the pager to that tab; ViewPagerHelper.bind below carries
                // pager scrolling back to the strip.
                titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator; the selected tab shows only through its title view.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }


    /**
     * Requires a login, otherwise the tap does nothing. The current isFollow is passed so the
     * presenter knows whether this tap follows or unfollows.
     */
    private void setFollow() {
        if (!isLogin())
            return;
        mPresenter.collect(singerid, "singer", isFollow);
    }


    @Override
    public void setSingerInfoUI(SingerList singerInfo) {
        toolbarTitle.setText(singerInfo.getSingerName());
        tvName.setText(singerInfo.getSingerName());
        GlideHelper.setImageResource(mBackdrop, singerInfo.getImage(), R.drawable.default_cover);
        // Button text and icon come from the server's collect status, which also seeds isFollow
        // for later toggles.
        initCollectStatus(singerInfo.getCollectStatus());
        this.isFollow = singerInfo.getCollectStatus();
        collectState.setVisibility(View.VISIBLE);
        // The click handler is attached only here, so the follow button acts only on singer pages.
        collectState.setOnClickListener(view -> setFollow());
        setViewPager(singerInfo);

    }

    @Override
    public void seInstrumentInfoUI(InstrumentBean.InstrumentListBean instrumentInfo) {
        this.mInstrument = instrumentInfo;
        toolbarTitle.setText(mInstrument.getInstrumentName());
        tvName.setText(mInstrument.getInstrumentName());
        GlideHelper.setImageResource(mBackdrop, mInstrument.getImage(), R.drawable.default_cover);
        // Instrument pages have no follow button.
        collectState.setVisibility(View.GONE);
        setInstrumentViewPager(mInstrument);
    }

    // status: 0 = not followed, 1 = followed
    private void initCollectStatus(int status) {
        if (status == 0) {
            collectState.setText("关注");
            Drawable drawable = SkinCompatResources.getDrawable(this, R.mipmap.ic_collection_f);
            collectState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (status == 1) {
            collectState.setText("已关注");
            Drawable drawable = SkinCompatResources.getDrawable(this, R.mipmap.ic_collection_t);
            collectState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }


    @Override
    public void updateCollectUI() {

        // Flips the local state rather than reloading the singer; the analytics event fires only
        // on a follow, not on an unfollow.
        if (isFollow == 0) {
            UmengEventUtils.collect(this, "歌手");
            isFollow = 1;
        } else {
            isFollow = 0;
        }
        initCollectStatus(isFollow);
        // Posted on every toggle, follow or unfollow, tagged COLLECT_SINGER with the singer id as
        // a String, the payload its subscribers take.
        RxBus.get().post("COLLECT_SINGER", String.valueOf(singerid));

    }
}
