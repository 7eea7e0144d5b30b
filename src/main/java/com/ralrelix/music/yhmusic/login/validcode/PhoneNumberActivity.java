/*
 * First step of the password-reset flow. It collects a phone number and asks the presenter for a
 * code of type password. When getCodeUI is called, it opens CheckCodeActivity in reset mode (type
 * 0) for that number.
 */
package com.ralrelix.music.yhmusic.login.validcode;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.model.ValidCodeInfo;
import com.ralrelix.music.yhmusic.utils.KeyboardUtil;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

import skin.support.content.res.SkinCompatResources;

public class PhoneNumberActivity extends BaseServiceActivity implements ValidCodeContract.IValidCodeView {

    EditText phone;

    /**
     * Set on each Next click, so getCodeUI forwards the number that was requested even if the
     * field is edited later.
     */
    String number;

    ValidCodePresenter mPresenter;

    @Override
    public void initView() {

        setToolbar("重设密码");

        Button next = findViewById(R.id.next);

        phone = findViewById(R.id.phone);

        ViewUtils.tintCursorDrawable(phone, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
        KeyboardUtil.showSoftInputFromWindow(this, phone);

        phone.setInputType(InputType.TYPE_CLASS_PHONE);

        next.setOnClickListener(v -> {
            number = phone.getText().toString().trim();
            // Only emptiness is checked here; any non-empty trimmed text is sent.
            if (TextUtils.isEmpty(number)) {
                Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            mPresenter.getValidCode("password", number);
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_phone;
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
    public void getCodeUI() {

        // The code screen opens from getCodeUI after the request, not directly on the click.
        Intent intent = new Intent(this, CheckCodeActivity.class);
        intent.putExtra("phone", number);
        // 0: reset password
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Override
    public void startNext(ValidCodeInfo info) {

    }
}
