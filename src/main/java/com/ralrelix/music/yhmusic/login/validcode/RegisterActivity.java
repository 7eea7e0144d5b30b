/*
 * Registration entry screen: the user must tick the agreement checkbox and enter an 11-character
 * phone number before a register code is requested. Unlike the other screens it calls BaseModel
 * directly and keeps its Rx subscriptions in a CompositeDisposable that onDestroy disposes. A
 * response with code 201 opens CheckCodeActivity in register mode (type 1); any other code shows
 * the server message. Two links open the bundled agreement and privacy pages in WebActivity.
 */
package com.ralrelix.music.yhmusic.login.validcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.type.person.BaseInfo;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseActivity;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.network.response.Response;
import com.ralrelix.music.yhmusic.network.schedulers.SchedulerProvider;
import com.ralrelix.music.yhmusic.utils.KeyboardUtil;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import skin.support.content.res.SkinCompatResources;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText phone;

    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.privateds)
    TextView privateds;

    @BindView(R.id.next)
    Button next;

    private String mUserName;
    BaseModel mModel;
    CompositeDisposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        RxBus.get().register(this);
        // Binding must come after setContentView, because ButterKnife finds the annotated views in
        // the inflated layout.
        ButterKnife.bind(this);
        setToolbar("手机号注册");

        mModel = new BaseModel();
        mDisposable = new CompositeDisposable();

        KeyboardUtil.showSoftInputFromWindow(this, phone);
        ViewUtils.tintCursorDrawable(phone, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        checkbox.setTextColor(SkinCompatResources.getColor(this, R.color.indicator_text_t));
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending code requests from calling back into a destroyed activity.
        mDisposable.dispose();
        super.onDestroy();
    }

    protected void setListener() {
        text.setOnClickListener(v -> startUserAuth());
        privateds.setOnClickListener(v -> startUserPrivated());
        next.setOnClickListener(v -> {
            // The agreement checkbox gates the request, so nothing is sent until it is ticked.
            if (!checkbox.isChecked()) {
                Toast.makeText(getApplicationContext(), "同意本协议才可注册", Toast.LENGTH_SHORT).show();
                return;
            }
            getCode();
        });
    }

    private void getCode() {
        mUserName = phone.getText().toString().trim();
        // Only the trimmed length is checked: exactly 11 characters passes, so a 10-digit entry is
        // rejected with a toast.
        if (TextUtils.isEmpty(mUserName) || mUserName.length() != 11) {
            Toast.makeText(getApplicationContext(), "手机号格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The raw Response is handled here rather than through ResponseTransformer, so
        // handleLoginInfo checks the status code; errors show their message.
        Disposable disposable = mModel.getValidCode("register", mUserName)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> handleLoginInfo(response),
                        throwable -> ToastUtils.show(throwable.getMessage()));
        mDisposable.add(disposable);
    }

    private void handleLoginInfo(Response<BaseInfo> response) {
        // Only code 201 counts as success; a 200 response, for example, stays on this screen and
        // just shows its message.
        if (response.getCode() != 201) {
            Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        ToastUtils.show(response.getMsg());
        Intent intent = new Intent(this, CheckCodeActivity.class);
        // 1: register
        intent.putExtra("type", 1);
        intent.putExtra("phone", mUserName);
        startActivity(intent);
    }

    private void startUserAuth() {
        Intent i = new Intent(this, WebActivity.class);
        // Passes the bundled agreement page and its title to WebActivity as extras.
        i.putExtra("url", "file:android_asset/auth.html");
        i.putExtra("title", getString(R.string.user_auth_title));
        startActivity(i);
    }

    private void startUserPrivated() {
        Intent p = new Intent(this, WebActivity.class);
        p.putExtra("url", "file:android_asset/private.html");
        p.putExtra("title", getString(R.string.user_auth_privated));
        startActivity(p);
    }
}
