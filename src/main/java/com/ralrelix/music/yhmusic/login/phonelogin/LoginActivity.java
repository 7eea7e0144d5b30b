/*
 * Phone-and-password sign-in screen. It reuses the shared register/login layout, relabels it for
 * logging in, and hands the typed phone number and password to a LoginPresenter. On success the
 * presenter calls setLogin, which saves the session through the presenter and then closes both
 * LoginRegisterActivity and this screen. The reset row opens PhoneNumberActivity, which starts the
 * reset-password flow. The activity stays registered on RxBus from initView until onDestroy.
 */
package com.ralrelix.music.yhmusic.login.phonelogin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.login.LoginRegisterActivity;
import com.ralrelix.music.yhmusic.login.validcode.PhoneNumberActivity;
import com.ralrelix.music.yhmusic.model.LoginInfo;
import com.ralrelix.music.yhmusic.utils.KeyboardUtil;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class LoginActivity extends BaseServiceActivity implements LoginContract.ILoginView {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.reset_pwd)
    TextView resetPwd;
    @BindView(R.id.reset_layout)
    LinearLayout resetLayout;

    LoginPresenter loginPresenter;

    /**
     * checkSelfPermission and requestPermissions on Activity exist only from API 23, which is why
     * initView carries the API M requirement.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {

        // Only permissions not yet granted are collected, so the system dialog appears only when
        // something is missing; 1024 is the request code handed back to the permission-result
        // callback.
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (permissionList.size() != 0)
        {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            requestPermissions(permissions, 1024);
        }

        // Balanced by the unregister in onDestroy, so the bus does not keep this activity after it
        // is destroyed.
        RxBus.get().register(this);

        ViewUtils.tintCursorDrawable(phone, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
        ViewUtils.tintCursorDrawable(password, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
        // Because the layout is shared, the hint, button text and reset row visibility are
        // adjusted here for login.
        password.setHint("密码");
        next.setText("登录");
        resetLayout.setVisibility(View.VISIBLE);
        KeyboardUtil.showSoftInputFromWindow(this, phone);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);

        setToolbar("手机号登陆");

        next.setOnClickListener(v -> login());
        resetLayout.setOnClickListener(v -> startReset());

    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        return loginPresenter;
    }

    @Override
    public void initPresenter() {
        loginPresenter = new LoginPresenter();
        loginPresenter.attachModelView(new BaseModel(),this);
    }

    private void login()
    {
        // The phone is trimmed but the password is taken as typed, so leading or trailing spaces
        // count as part of the password; the presenter rejects either value when it is empty.
        String phone_num = phone.getText().toString().trim();
        String pwd = password.getText().toString();
        loginPresenter.requestLogin(phone_num,pwd);
    }

    private void startReset()
    {
        Intent intent = new Intent(this, PhoneNumberActivity.class);
        startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_register_login;
    }

    @Override
    public void setLogin(LoginInfo loginInfo) {
        // The presenter saves the session before any screen closes;
        // LoginRegisterActivity.finishActivity closes that screen, and finish closes this one.
        loginPresenter.saveLoginInfo(loginInfo);
        LoginRegisterActivity.finishActivity();
        finish();
    }
}
