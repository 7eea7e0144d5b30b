/*
 * Serves as the login entry screen: the phone-login and register buttons open their own screens,
 * and the QQ, WeChat and Sina buttons fetch the user's profile through the Umeng SDK and pass it
 * to LoginPresenter for a third-party login. A single loading dialog is shown when a platform
 * request starts and closed on error, cancel, presenter failure, success or destroy. Success
 * arrives in setLogin, which saves the login info and closes the screen.
 */
package com.ralrelix.music.yhmusic.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BasePresneterActivity;
import com.ralrelix.music.yhmusic.login.phonelogin.LoginActivity;
import com.ralrelix.music.yhmusic.login.phonelogin.LoginContract;
import com.ralrelix.music.yhmusic.login.phonelogin.LoginPresenter;
import com.ralrelix.music.yhmusic.login.validcode.RegisterActivity;
import com.ralrelix.music.yhmusic.model.LoginInfo;
import com.ralrelix.music.yhmusic.utils.StatusBarUtil;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LoginRegisterActivity extends BasePresneterActivity implements LoginContract.ILoginView {

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.login_btn)
    Button login;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.login_visitor)
    TextView visitorLogin;
    @BindView(R.id.qq_login)
    LinearLayout qqLogin;
    @BindView(R.id.wechat_login)
    LinearLayout wechatLogin;
    @BindView(R.id.sina_login)
    LinearLayout sinaLogin;

    private UMShareAPI umShareAPI;
    private BuildBean dialog;
    LoginPresenter mPresenter;
    /**
     * Static weak reference to the most recently created instance, replaced in each onCreate, so
     * finishActivity can close it from another class without keeping a destroyed activity alive.
     */
    private static WeakReference<LoginRegisterActivity> sActivityRef;

    public static void finishActivity() {
        if (sActivityRef != null && sActivityRef.get() != null) {
            sActivityRef.get().finish();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new LoginPresenter();
        // Attaches a fresh BaseModel and this activity as the view, so the presenter can report
        // back through the ILoginView methods below.
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        sActivityRef = new WeakReference<>(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, R.color.transparent);
        // Binding must follow setContentView because the annotated fields are looked up in the
        // inflated layout; setListener relies on them being non-null.
        ButterKnife.bind(this);
        umShareAPI = UMShareAPI.get(this);
        // The loading dialog is built once here and reused by every platform button; later code
        // only shows or dismisses it.
        dialog = DialogUIUtils.showLoading(this, "正在登录。。。", true, true, false, false);
        setListener();
    }

    private void setListener() {
        login.setOnClickListener(view -> {
            Intent intent = new Intent(LoginRegisterActivity.this, LoginActivity.class);
            intent.putExtra("type", 11);
            startActivity(intent);
        });
        register.setOnClickListener(view -> {
            MobclickAgent.onEvent(LoginRegisterActivity.this, "registration_results");
            startActivity(new Intent(LoginRegisterActivity.this, RegisterActivity.class));
        });
        cancel.setOnClickListener(view -> onBackPressed());
        // Each platform button shows the loading dialog first, then requests the profile; the
        // shared umAuthListener receives the outcome.
        sinaLogin.setOnClickListener(view -> {
            dialog.show();
            umShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
        });
        qqLogin.setOnClickListener(view -> {
            dialog.show();
            umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
        });
        wechatLogin.setOnClickListener(view -> {
            dialog.show();
            umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        });
        visitorLogin.setOnClickListener(view -> finish());
    }

    /**
     * Receives the outcome of every platform profile request; onStart stays empty because the
     * click handler has already shown the dialog.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            String platformUid = map.get("uid");
            String userName = map.get("name");
            String userSex = map.get("gender");
            String userAvatar = map.get("iconurl");
            Log.e("login_error", userAvatar);
            getLoginPlf(share_media);
            // Only QQ sends its unionid; for WeChat and Sina the first argument is null. The last
            // argument is the platform enum in string form.
            mPresenter.thirdPartLogin(share_media == SHARE_MEDIA.QQ ? map.get("unionid") : null, platformUid,
                    userName, userSex, userAvatar, String.valueOf(share_media));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Error and cancel both dismiss the dialog before telling the user, so it does not
            // stay up after a failed or abandoned attempt.
            DialogUIUtils.dismiss(dialog);
            Toast.makeText(getApplicationContext(), "登录失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            DialogUIUtils.dismiss(dialog);
            Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Logs a login analytics event named after the platform; a platform other than these three
     * logs nothing.
     */
    private void getLoginPlf(SHARE_MEDIA share_media) {
        switch (share_media) {
            case QQ:
                UmengEventUtils.login(this, "qq");
                break;
            case WEIXIN:
                UmengEventUtils.login(this, "wechat");
                break;
            case SINA:
                UmengEventUtils.login(this, "sina");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Umeng SDK, which needs it to complete platform
        // authorization and call umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        DialogUIUtils.dismiss(dialog);
        super.onDestroy();
    }

    @Override
    public void showMessage(Throwable throwable) {
        super.showMessage(throwable);
        // Presenter failures land here; the base class shows the error, then the loading dialog is
        // closed.
        DialogUIUtils.dismiss(dialog);
    }

    @Override
    public void setLogin(LoginInfo loginInfo) {
        DialogUIUtils.dismiss(dialog);
        mPresenter.saveLoginInfo(loginInfo);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden, every way this screen closes, including the visitor
        // button, setLogin and finishActivity, plays the bottom exit animation.
        overridePendingTransition(R.anim.anim_bottom_default, R.anim.back_bottom_exit);
    }
}
