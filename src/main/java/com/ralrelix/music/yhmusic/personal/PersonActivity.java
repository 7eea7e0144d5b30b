/*
 * Personal page showing login state, nickname, avatar, VIP label, cache size and a network-protect
 * switch, and routing taps to login, profile edit, VIP, wallet, feedback, about, cache clearing
 * and logout. initData chooses the state from the stored loginSn. If it is empty, the page shows
 * the logged-out layout. Otherwise cached UserInfo is shown at once and the presenter fetches
 * fresh data, which returns through setUserUI or showMessage. Logout resets preferences and cached
 * user info, reopens the database as visitor.db and posts LOGOUT. Login, registration and
 * user-update events re-run initData.
 */
package com.ralrelix.music.yhmusic.personal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.umeng.analytics.MobclickAgent;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.application.MusicApplication;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.login.LoginRegisterActivity;
import com.ralrelix.music.yhmusic.login.validcode.WebActivity;
import com.ralrelix.music.yhmusic.model.LoginInfo;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.network.Exception.ApiException;
import com.ralrelix.music.yhmusic.network.Exception.CustomException;
import com.ralrelix.music.yhmusic.personal.modify.ModifyActivity;
import com.ralrelix.music.yhmusic.personal.vip.MyVipActivity;
import com.ralrelix.music.yhmusic.utils.DataCleanManager;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

public class PersonActivity extends BaseServiceActivity implements View.OnClickListener, PersonContract.IPersonView {

    private TextView mCacheView;
    private ImageView mHeadView;
    private TextView mNameView;
    private TextView mEditView;
    private TextView mLoginView;
    private SwitchCompat mTipSwitch;
    private TextView mVipText;
    private FrameLayout flAvatar;
    /**
     * Built in initPresenter and attached to a new BaseModel with this activity as the
     * IPersonView; initData calls it, so initPresenter must run first.
     */
    PersonPresenter<BaseModel,PersonContract.IPersonView> mPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.person_activity;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; the four subscriber methods below only fire
        // while registered.
        RxBus.get().register(this);

        flAvatar = findViewById(R.id.fl_avatar);

        mHeadView = findViewById(R.id.head_view);
        mNameView = findViewById(R.id.name_view);
        mCacheView = findViewById(R.id.cache_view);
        mTipSwitch = findViewById(R.id.tip_switch_view);
        mEditView = findViewById(R.id.edit_view);
        mLoginView = findViewById(R.id.login_view);
        mVipText = findViewById(R.id.vip_text);

        findViewById(R.id.edit_view).setOnClickListener(this);
        findViewById(R.id.vip_layout).setOnClickListener(this);
        findViewById(R.id.my_icon_layout).setOnClickListener(this);
        findViewById(R.id.feedback_layout).setOnClickListener(this);
        findViewById(R.id.delete_layout).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.tv_login_out).setOnClickListener(this);

        mLoginView.setOnClickListener(this);

        // The switch colour and avatar background both follow getTypeLangId: only 0 gets the cover
        // drawable, any other value clears the background.
        ViewUtils.setSwitchColor(mTipSwitch, CacheManager.getInstance().getTypeLangId());

        flAvatar.setBackground(CacheManager.getInstance().getTypeLangId() ==0
                ? getResources().getDrawable(R.mipmap.ic_playing_cover)
                :null);

        setToolbar("个人");
        initData();
        showQuickControl(true);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PersonPresenter<>();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    private void initData() {
        try {
            // A failure here is only logged and the cache text keeps its previous value.
            mCacheView.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            LogUtils.e(e);
        }

        mTipSwitch.setChecked(Preferences.getIsProtect());
        // On the first call the listener is attached after setChecked, so the initial state sends
        // no analytics event and writes no preference. On later calls of initData this listener is
        // already attached when setChecked runs.
        mTipSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MobclickAgent.onEvent(PersonActivity.this, "network_protect");
            Preferences.setIsProtect(isChecked);
        });

        String loginSn = Preferences.getLoginSn();
        // An empty loginSn runs the full logout, so preferences are reset and LOGOUT is posted
        // even when nobody was logged in.
        if (loginSn.isEmpty()) {
            logout();
            setLogoutUI();
        } else {
            setLoginUI();
            //加载缓存中的用户信息
            UserInfo userInfo = CacheManager.getInstance().getUserInfo();
            // The cache may hold no user yet; then the views wait for the presenter result below.
            if(userInfo != null) {
                updateUserInfo(userInfo);
            }
            //加载最新的用户信息
            mPresenter.getUserInfo();
        }
    }

    private void updateUserInfo(UserInfo userInfo) {
        Log.e("mHeadView",String.valueOf(userInfo.getImage()));
        GlideHelper.setCircleImageResource(mHeadView, userInfo.getImage(),R.drawable.default_user_head);
        Preferences.setUserImage(userInfo.getImage());
        //有昵称显示昵称，否则显示空白
        if(userInfo.getNickname() != null) {
            mNameView.setText(userInfo.getNickname());
        } else {
            mNameView.setText(" ");
        }
        // A vipLevel of 0 offers the upgrade. Any other value shows the renewal text and a VIP
        // icon after the name. setCompoundDrawables draws with the bounds as set, so the bounds
        // are sized to the drawable first.
        if(userInfo.getVipLevel() == 0) {
            mVipText.setText("升级为VIP");
        } else {
            mVipText.setText("VIP续费");
            Drawable drawable= getResources().getDrawable(R.drawable.icon_person_vip);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mNameView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void setLogoutUI() {
        mNameView.setVisibility(View.GONE);
        mLoginView.setVisibility(View.VISIBLE);
        mEditView.setVisibility(View.GONE);
        mHeadView.setImageResource(R.drawable.default_user_head);
        findViewById(R.id.tv_login_out).setVisibility(View.GONE);
    }

    private void setLoginUI() {
        mNameView.setVisibility(View.VISIBLE);
        mLoginView.setVisibility(View.GONE);
        mEditView.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_login_out).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.edit_view:  //编辑个人信息
                gotoMyInfo();
                break;
            case R.id.about_layout:
                gotoAbout();
                break;
            case R.id.feedback_layout:
                gotoFeedback();
                break;
            case R.id.delete_layout:
                clearCache();
                break;
            case R.id.login_view:
                login();
                break;
            case R.id.tv_login_out:
                showExitDialog();
                break;
            case R.id.vip_layout:  //会员
                gotoVip();
                break;
            case R.id.my_icon_layout:  //我的雪币
                gotoMyWallet();
                break;
            default:
                break;
        }
    }

    /**
     * Only the positive button logs out; the null negative listener just closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你确定要退出登录");
        builder.setPositiveButton("确定", (dialog, which) -> logout());
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void login() {
        startActivity(new Intent(this, LoginRegisterActivity.class));
        overridePendingTransition(R.anim.anim_bottom_enter, R.anim.anim_bottom_default);
    }

    private void logout() {
        UmengEventUtils.clickLogout(this);

        // The old database is uninitialised before visitor.db is opened, so later database access
        // goes to the visitor file.
        Preferences.setFavMenu(0);
        Preferences.setLoginSN("");
        Preferences.setIsVip(false);
        CacheManager.getInstance().cleanUserInfo();
        DataBaseAccessor.getInstance().uninit();
        DataBaseAccessor.getInstance()
                .initDBHelper(MusicApplication.getInstance(), "visitor.db");

        MobclickAgent.onProfileSignOff();
        // Other subscribers learn of the logout through this event.
        RxBus.get().post("LOGOUT", RxbusNullObject.INSTANCE);
        setLogoutUI();
    }

    private void gotoFeedback() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://support.qq.com/product/83488");
        intent.putExtra("title", "意见反馈");
        startActivity(intent);
    }

    private void gotoAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    // 跳转个人信息页
    private void gotoMyInfo() {
        // Returns silently when no UserInfo is cached; MODIFY_TYPE 0 is passed along with the
        // current image, gender and nickname.
        UserInfo userInfo = CacheManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        Intent intent = new Intent(this, ModifyActivity.class);
        intent.putExtra("IMAGE", userInfo.getImage());
        intent.putExtra("GENDER", userInfo.getGender());
        intent.putExtra("NAME", userInfo.getNickname());
        intent.putExtra("MODIFY_TYPE", 0);
        startActivity(intent);
    }

    private void gotoVip() {
        // When isLogin is false nothing opens, unlike gotoMyWallet, which sends the user to the
        // login screen.
        if(!isLogin()) {
            return;
        }
        Intent intent = new Intent(this, MyVipActivity.class);
        startActivity(intent);
    }

    private void gotoMyWallet() {
        String loginSn = Preferences.getLoginSn();
        // The wallet opens only with a non-empty loginSn; otherwise the login screen opens without
        // the slide animation that login() uses.
        if(!loginSn.isEmpty()) {
            Intent intent = new Intent(this, MyWalletActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginRegisterActivity.class);
            startActivity(intent);
        }
    }

    private void clearCache() {
        MobclickAgent.onEvent(this, "clear_cache");
        // Clearing runs synchronously on the calling thread. The delayed dismiss after 1500 ms
        // also closes the dialog when an exception skips the dismiss inside the try.
        final ProgressDialog progressDialog = ViewUtils
                .showWaitingDialog(this, "正在清理缓存，请稍等", null, false);
        progressDialog.show();
        try {
            DataCleanManager.clearAllCache(this);
            mCacheView.setText(DataCleanManager.getTotalCacheSize(this));
            progressDialog.dismiss();
            Toast.makeText(PersonActivity.this, "清理缓存成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        mHandler.postDelayed(progressDialog::dismiss, 1500);
    }

    @Override
    public void setUserUI(UserInfo userInfo) {
        // The new info is cached and LOGIN_GET_USER is posted before the views update, so later
        // reads of the cache see it.
        CacheManager.getInstance().setUserInfo(userInfo);
        RxBus.get().post("LOGIN_GET_USER", RxbusNullObject.INSTANCE);
        updateUserInfo(userInfo);
    }

    @Override
    public void showMessage(Throwable e) {
        // A failure of the user info request logs the user out, unless the server was not reached.
        super.showMessage(e);
        // Any other Throwable, including an ApiException with another code, falls through to
        // logout.
        if (e instanceof ApiException && ((ApiException) e).getCode() == CustomException.NETWORK_ERROR) return;
        logout();
        setLogoutUI();
    }

    /**
     * Both login and registration re-run initData; the LoginInfo payload is not read.
     */
    @Subscribe(tags = {
            @Tag("LOGIN_SUCCESS"),
            @Tag("REGISTER_SUCCESS") }, thread = EventThread.MAIN_THREAD)
    public void onRxbusLoginEvent(LoginInfo loginInfo) {
        initData();
    }

    /**
     * No thread is set here. Because the switch listener is attached by then, setChecked also
     * stores the posted value in preferences and sends the analytics event.
     */
    @Subscribe(tags = @Tag("CLOSE_NET_PROTECT"))
    public void onRxbusPlayingProtect(Boolean mIsProtect) {
        if (mTipSwitch != null) {
            mTipSwitch.setChecked(mIsProtect);
        }
    }

    /**
     * Re-running initData shows the cached user again and requests fresh info from the presenter.
     */
    @Subscribe(tags = @Tag("UPDATE_USER_INFO"))
    public void onRxbusUpdateUser(RxbusNullObject nullObject) {
        initData();
    }
}
