/*
 * Lets the user type a new password twice and submits it, with the phone number and verification
 * code from the launching intent, either to finish registration or to reset a password. On success
 * the presenter calls setPassWordUI, which switches the local database to the user's own file,
 * stores the session values, broadcasts the result on RxBus and restarts at PersonActivity.
 */
package com.ralrelix.music.yhmusic.login.password;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.application.MusicApplication;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.db.DataBaseAccessor;
import com.ralrelix.music.yhmusic.model.LoginInfo;
import com.ralrelix.music.yhmusic.personal.PersonActivity;
import com.ralrelix.music.yhmusic.utils.KeyboardUtil;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

import skin.support.content.res.SkinCompatResources;

public class PasswordActivity extends BaseServiceActivity implements PasswordContract.IPassWordView {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_password;
    }

    private int type;               //1 表示注册，其他表示重设密码
    private EditText pwd1;
    private EditText pwd2;
    private String number;
    private String mCode;
    PassWordPresenter mPresenter;

    private void setToolbar() {
        String title = type == 1 ? "设置密码" : "重设密码";
        setToolbar(title);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        RxBus.get().register(this);
        pwd1 = findViewById(R.id.reset_password);
        pwd2 = findViewById(R.id.reset_password2);
        ViewUtils.tintCursorDrawable(pwd1, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
        ViewUtils.tintCursorDrawable(pwd2, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
        KeyboardUtil.showSoftInputFromWindow(this, pwd1);
        Button complete = findViewById(R.id.next);
        complete.setText("完成");
        // Extras are read before setToolbar because the title depends on type; a missing type
        // defaults to 0, which selects reset mode.
        if (getIntent() != null) {
            number = getIntent().getStringExtra("phone");
            mCode = getIntent().getStringExtra("code");
            type = getIntent().getIntExtra("type", 0);
        }
        setToolbar();
        complete.setOnClickListener(view -> setPassword());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PassWordPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * 设置密码
     */
    private void setPassword() {
        // Both entries are trimmed, so outer spaces are not part of the password; an empty first
        // entry or any mismatch stops before a request is sent. The scene sent is "register" when
        // type is 1 and "password" otherwise.
        String pwd = pwd1.getText().toString().trim();
        String rePwd = pwd2.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show("密码不能为空");
            return;
        }
        if (!TextUtils.equals(pwd, rePwd)) {
            ToastUtils.show("两次输入密码不相同");
            return;
        }
        //提交密码设置请求
        mPresenter.setPassWord(type == 1 ? "register" : "password", number, mCode, pwd);
    }

    @Override
    public void setPassWordUI(LoginInfo loginInfo) {
        if (type == 1) {
            UmengEventUtils.register(this);
            Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "重设密码成功", Toast.LENGTH_SHORT).show();
        }
        // The previous database is closed before opening one named after the user, so uid 42 opens
        // 42.db.
        DataBaseAccessor.getInstance().uninit();
        DataBaseAccessor.getInstance().initDBHelper(MusicApplication.getInstance(), loginInfo.getUid() + ".db");
        // Session values are saved before the broadcast and the restart, so they are already
        // stored when either runs.
        Preferences.setLoginSN(loginInfo.getSn());
        Preferences.setUid(loginInfo.getUid());
        RxBus.get().post("REGISTER_SUCCESS", loginInfo);
        Intent intent = new Intent(this, PersonActivity.class);
        // NEW_TASK with CLEAR_TASK removes this and all earlier screens of the task, so back does
        // not return to the login flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
