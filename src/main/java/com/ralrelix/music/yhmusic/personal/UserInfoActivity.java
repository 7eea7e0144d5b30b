/*
 * Shows a user's profile page. The user id from the launching intent goes to a presenter, which
 * loads the profile and calls back setUserInfoUI. That callback fills in the avatar and nickname,
 * builds the tabbed pager from the returned intro and the id, and fades the header as the app bar
 * collapses. The presenter must exist before initView runs, because initView requests the profile
 * through it straight away. The pager and tab strip are built only after the data arrives.
 */
package com.ralrelix.music.yhmusic.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.UserInfoAdapter;
import com.ralrelix.music.yhmusic.base.BaseBarStateChangeListener;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.utils.StatusBarUtil;
import com.ralrelix.music.yhmusic.widget.MySimplePagerTitleView;
import com.ralrelix.music.yhmusic.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class UserInfoActivity extends BaseServiceActivity implements UserInfoContract.IUserInfoView {
    @BindView(R.id.backdrop)
    ImageView mBackdrop;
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
    @BindView(R.id.user_head)
    ImageView userImage;
    @BindView(R.id.tv_user_name)
    TextView userName;

    private ActionBar actionBar;
    /**
     * Read from the "USER_ID" intent extra. It stays 0 when there is no intent or no such extra,
     * and it is passed to the presenter and the adapter as a decimal string.
     */
    private int userId;
    private UserInfoPresenter mPresenter;
    /**
     * Null until setUserInfoUI runs; the tab strip's navigator adapter reads its count and page
     * titles.
     */
    UserInfoAdapter mAdapter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UserInfoPresenter();
        // Attaches a plain BaseModel as the model and this activity as the view, so the
        // presenter's result comes back through setUserInfoUI.
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests a translucent status bar using the transparent colour resource.
        StatusBarUtil.setStatusBarTranslucent(this, false, R.color.transparent);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            userId = getIntent().getIntExtra("USER_ID", 0);
        }
        hideToolbar();
        setupToolbar();
        showQuickControl(true);

        // The request is sent even when the id is the default 0.
        mPresenter.getUserInfo(String.valueOf(userId));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The title is cleared on both the toolbar and the action bar, so only toolbarTitle ever
        // shows text, and it does so only after the bar collapses.
        toolbar.setTitle("");
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("");
        }
    }

    private void setViewPager(String userIntro) {
        // The adapter gets the intro text and the same id string that was used for the request.
        mAdapter = new UserInfoAdapter(getSupportFragmentManager(), userIntro, String.valueOf(userId));
        viewPager.setAdapter(mAdapter);
        // This call must come after mAdapter is assigned, because the navigator's count and titles
        // read mAdapter.
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MySimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mAdapter.getPageTitle(index));
                // Tapping a title moves the pager to that page. ViewPagerHelper.bind below keeps
                // the strip in step when the user swipes the pager instead.
                simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null supplies no indicator view, so only the scaling titles mark the
                // current page.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void setUserInfoUI(UserInfo userInfo) {
        GlideHelper.setCircleImageResource(userImage, userInfo.getImage(), R.drawable.default_user_head);
        userName.setText(userInfo.getNickname());

        setViewPager(userInfo.getIntro());

        appbar.addOnOffsetChangedListener(new BaseBarStateChangeListener() {
            @Override
            public void onOffSetChanged(AppBarLayout appBarLayout, int offset) {
                actionBar.setBackgroundDrawable(null);
                // Gives the fraction of the bar that is collapsed, from 0 when fully expanded to 1
                // when fully collapsed. For example, an offset of -150 with a scroll range of 300
                // gives 0.5, so the avatar and name are drawn at half opacity.
                final float percent = (float) Math.abs(offset) / appBarLayout.getTotalScrollRange();
                userImage.setAlpha(1.0f - percent);
                userName.setAlpha(1.0f - percent);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Intermediate states leave the toolbar title as it was. The nickname appears only
                // when the bar is fully collapsed and is cleared again only when it is fully
                // expanded.
                if (state == State.EXPANDED) {
                    toolbarTitle.setText("");
                } else if (state == State.COLLAPSED) {
                    toolbarTitle.setText(userInfo.getNickname());
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_page;
    }
}
