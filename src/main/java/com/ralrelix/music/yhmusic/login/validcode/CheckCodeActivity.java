/*
 * Verification-code entry screen used by both registration (type 1) and password reset (type 0);
 * it reads the phone number and type from its Intent. A java.util.Timer ticks once a second,
 * counts ttl down from 60 and shows the seconds left; when ttl drops below zero the countdown is
 * hidden and the resend link is shown. Resending asks the presenter for a fresh code and resets
 * ttl, and getCodeUI restarts the countdown on a new Timer. A non-empty code goes to the presenter
 * for checking, and startNext opens PasswordActivity with the verified code, phone and type.
 */
package com.ralrelix.music.yhmusic.login.validcode;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.login.password.PasswordActivity;
import com.ralrelix.music.yhmusic.model.ValidCodeInfo;
import com.ralrelix.music.yhmusic.utils.KeyboardUtil;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

import java.util.Timer;
import java.util.TimerTask;

import skin.support.content.res.SkinCompatResources;

public class CheckCodeActivity extends BaseServiceActivity implements ValidCodeContract.IValidCodeView {
    Timer timer = new Timer();
    /**
     * Seconds left in the countdown. Both countdown tasks change it on the UI thread, and
     * resendCode resets it.
     */
    int ttl = 60;
    /**
     * The first countdown, started in initView; it reads ttl, time, recent and timer directly from
     * this activity.
     */
    TimerTask task = new CountdownTask(this);

    private String phone;
    private String code;
    private int type;

    private EditText edt_code;
    TextView time, recent;
    private Button finish;

    ValidCodePresenter mPresenter;

    @Override
    public void initView() {
        RxBus.get().register(this);
        if (getIntent() != null) {
            // When the extra is missing, the screen defaults to register mode.
            type = getIntent().getIntExtra("type", 1);
            phone = getIntent().getStringExtra("phone");
        }
        time = findViewById(R.id.time);
        recent = findViewById(R.id.recent);
        finish = findViewById(R.id.finish);
        edt_code = findViewById(R.id.code);
        finish.setText("下一步");
        KeyboardUtil.showSoftInputFromWindow(this, edt_code);
        ViewUtils.tintCursorDrawable(edt_code, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
        edt_code.setInputType(InputType.TYPE_CLASS_PHONE);
        setRegister();
        setToolbar();
        // The first tick comes after one second and then every second follows. From 60 the label
        // shows 59s down to 0s, and the 61st tick reaches -1, which cancels the timer and swaps in
        // the resend link.
        timer.schedule(task, 1000, 1000);
        recent.setOnClickListener(v -> resendCode());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_register2;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {

        mPresenter = new ValidCodePresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    private void setRecentTask() {
        // A cancelled java.util.Timer cannot schedule again, so the old timer is cancelled and
        // replaced; the task below cancels whatever timer the field holds when ttl runs out.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run off the main thread, so ttl and the views are only touched
                // inside runOnUiThread.
                runOnUiThread(() -> {
                    ttl--;
                    time.setText(ttl + "s");
                    if (ttl < 0) {
                        timer.cancel();
                        time.setVisibility(View.GONE);
                        recent.setVisibility(View.VISIBLE);
                    } else {

                        // Both visibilities are set on every tick because an earlier countdown may
                        // have hidden the time label.
                        recent.setVisibility(View.GONE);
                        time.setVisibility(View.VISIBLE);
                    }
                });

            }
        }, 1000, 1000);
    }

    private void setRegister() {
        finish.setOnClickListener(v -> {
            code = edt_code.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(CheckCodeActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            checkCode();
        });
    }

    private void checkCode() {
        mPresenter.checkValidCode(phone,code);
    }

    // type 1: register, type 0: reset password
    private void setToolbar() {
        switch (type) {
            case 1:
                setToolbar("注册");
                break;
            case 0:
                setToolbar("重设密码");
                break;
            default:
                break;
        }
    }

    private void resendCode() {
        // The code type sent depends on the flow: register for type 1, password for any other
        // type.
        mPresenter.getValidCode(type == 1 ? "register" : "password",
                phone);
        ttl = 60;
    }

    @Override
    public void startNext(ValidCodeInfo info) {
        Toast.makeText(this,"验证成功",Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, PasswordActivity.class);
        intent.putExtra("code", info.getValidCode());
        intent.putExtra("phone", info.getPhone());
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void getCodeUI() {
        setRecentTask();
    }
}
