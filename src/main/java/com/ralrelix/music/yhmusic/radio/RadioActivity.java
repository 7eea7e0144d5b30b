/*
 * Shows one radio's page, using the "radioid" intent extra to ask RadioPresenter for the radio's
 * info. setRadioUI fills the header, sets the subscribe button and builds two tabs: a program list
 * and a detail page, with a MagicIndicator over a ViewPager. Collapsing the app bar fades the
 * subscribe button and shows the toolbar title. A tap on subscribe from a logged-in user sends the
 * current state to the presenter, which reports the new state back through updateCollectUI.
 */
package com.ralrelix.music.yhmusic.radio;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.TabAdapter;
import com.ralrelix.music.yhmusic.base.BaseBarStateChangeListener;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.model.RadioListInfo;
import com.ralrelix.music.yhmusic.radio.contract.IRadioContract;
import com.ralrelix.music.yhmusic.radio.presenter.RadioPresenter;
import com.ralrelix.music.yhmusic.utils.StatusBarUtil;
import com.ralrelix.music.yhmusic.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import skin.support.content.res.SkinCompatResources;

public class RadioActivity extends BaseServiceActivity implements IRadioContract.IRadioView {


    @BindView(R.id.backdrop)
    ImageView mBackdrop;
    @BindView(R.id.collect_state)
    TextView collectState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.transparent_toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tabs)
    MagicIndicator indicator;
    @BindView(R.id.transparent_toolbar_title)
    TextView toolbarTitle;


    RadioPresenter mPresenter;
    private ActionBar actionBar;

    /**
     * Set from the "radioid" extra, or 0 when the extra is absent.
     */
    private int radioId;
    private RadioListInfo radioInfo;
    /**
     * True when the last known collect status was non-zero. It is sent to the presenter with each
     * subscribe tap.
     */
    private boolean mHasSubscribe;
    /**
     * The first title is changed in setupViewPager, which appends the song count.
     */
    String[] titles = {"节目", "详情"};
    RadioDetailFragment mRadioDetailFragment;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new RadioPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_singer_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the translucent status bar is applied once the base setup
        // is done.
        StatusBarUtil.setStatusBarTranslucent(this, false, R.color.transparent);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            radioId = getIntent().getIntExtra("radioid", 0);
        }
        // The base toolbar is hidden, and the layout's transparent toolbar is installed as the
        // action bar.
        hideToolbar();
        setupToolbar();
        showQuickControl(true);
        mPresenter.getRadioInfo(radioId);
    }

    private void setupToolbar() {
        collectState.setVisibility(View.VISIBLE);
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
                // Cleared on every offset change so the action bar stays see-through over the
                // backdrop.
                actionBar.setBackgroundDrawable(null);
                // Fraction collapsed, from 0 when expanded to 1 when collapsed. An offset of -150
                // with a range of 300 gives 0.5, so the button is half transparent.
                float range = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                collectState.setAlpha(1 - range);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // States between expanded and collapsed leave the title as it was.
                if (state == State.EXPANDED) {
                    toolbarTitle.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    toolbarTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setupViewPager() {
        RadioSongFragment radioSongFragment = new RadioSongFragment();
        // Both fragments get this same Bundle instance, so the song fragment can also see the
        // detail keys added after its setArguments call.
        Bundle bundle = new Bundle();
        bundle.putInt("radioid", radioId);
        bundle.putString("image", radioInfo.getImage());
        bundle.putString("radioName", radioInfo.getRadioName());
        radioSongFragment.setArguments(bundle);

        RadioDetailFragment fragment = new RadioDetailFragment();
        bundle.putString("detail", radioInfo.getIntro());
        bundle.putString("anchor", radioInfo.getUserInfo().getNickname());
        bundle.putString("userImg", radioInfo.getUserInfo().getImage());
        fragment.setArguments(bundle);
        mRadioDetailFragment = fragment;
        List<Fragment> fragments = new ArrayList<>();
        // The song count is appended to the tab title, so 12 songs gives "节目12".
        titles[0] = titles[0] + radioInfo.getRadioSongNum();
        fragments.add(radioSongFragment);
        fragments.add(fragment);
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, so there are two tabs, one for each fragment.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[index]);
                // index is captured per title, so tapping a title jumps to its page.
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line under the titles.
                return null;
            }
        });

        indicator.setNavigator(commonNavigator);
        // Keeps the selected title in step with pages changed by swiping.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void setRadioUI(RadioListInfo radioInfo) {
        this.radioInfo = radioInfo;
        // The name goes in both the collapsed-toolbar title and the expanded header.
        toolbarTitle.setText(this.radioInfo.getRadioName());
        tvName.setText(this.radioInfo.getRadioName());
        mHasSubscribe = radioInfo.getCollectStatus() != 0;
        initCollectStatus();
        // Must come after radioInfo is assigned, because setupViewPager reads image, name, intro
        // and user info from it.
        setupViewPager();
        // The listener is only attached once info has loaded, so taps before that do nothing.
        collectState.setOnClickListener(view -> setFollow());
        GlideHelper.setImageResource(mBackdrop, radioInfo.getImage());
    }

    private void setFollow() {
        if (!isLogin()) {
            return;
        }
        // Sends the current subscription state rather than the wanted one.
        mPresenter.reqCollect(radioId, mHasSubscribe);
    }

    private void initCollectStatus() {
        if (mHasSubscribe) {
            collectState.setText("已订阅");
            // The drawable is fetched through SkinCompatResources so the icon follows the active
            // skin.
            collectState.setCompoundDrawablesWithIntrinsicBounds(SkinCompatResources.getDrawable(this, R.mipmap.ic_collection_t), null, null, null);
        } else {
            collectState.setText("订阅");
            collectState.setCompoundDrawablesWithIntrinsicBounds(SkinCompatResources.getDrawable(this, R.mipmap.ic_collection_f), null, null, null);

        }
    }

    @Override
    public void updateCollectUI(boolean collect) {
        // Stored before redrawing, so the next tap sends the updated state.
        mHasSubscribe = collect;
        initCollectStatus();
    }

}
