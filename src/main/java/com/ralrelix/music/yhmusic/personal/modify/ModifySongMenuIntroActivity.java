/*
 * Lets the user edit a song menu's introduction and submit it. Starting values arrive as intent
 * extras, and a text watcher keeps introStr in step with the field. The right toolbar button
 * validates the text and hands it to ModifyPresenter as a song-menu update. When the presenter
 * reports success, updateInfoUI returns the new intro to the caller and announces the change on
 * RxBus.
 */
package com.ralrelix.music.yhmusic.personal.modify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BasePresneterActivity;
import com.ralrelix.music.yhmusic.utils.KeyboardUtil;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.utils.ViewUtils;

import io.reactivex.disposables.Disposable;

import skin.support.content.res.SkinCompatResources;

public class ModifySongMenuIntroActivity extends BasePresneterActivity implements ModifyContract.IModifyView, View.OnClickListener {
    /**
     * The nickname and label ids are not editable here, but they are resent with the intro so the
     * update carries them unchanged.
     */
    private String nicknameStr, id, introStr, labelIds;
    Disposable disposable;
    private ModifyPresenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    @BindView(R.id.et_intro)
    EditText etIntro;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_songmenu_intro);
        RxBus.get().register(this);
        // Binding must follow setContentView and come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
        KeyboardUtil.showSoftInputFromWindow(this, etIntro);
        ViewUtils.tintCursorDrawable(etIntro, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
    }

    private void initView() {
        nicknameStr = getIntent().getStringExtra("nickname");
        id = getIntent().getStringExtra("MODIFY_ID");
        introStr = getIntent().getStringExtra("intro");
        labelIds = getIntent().getStringExtra("labelIds");
        etIntro.setText(introStr);
        setToolbar("编辑歌单介绍");
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        etIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is stored trimmed, so an intro padded with spaces is measured without
                // them.
                introStr = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right://完成提交
                // Lengths of 10 or fewer are rejected: a 10-character intro shows the toast, while
                // an 11-character one is submitted.
                if (TextUtils.isEmpty(introStr) || introStr.length() <= 10) {
                    ToastUtils.show(this, "介绍必须大于10个字");
                    return;
                } else {
                    // Type 1 targets the song-menu endpoint for id. Region and birthday are left
                    // null, and the label ids are wrapped in brackets, so "3,7" is sent as
                    // "[3,7]".
                    mPresenter.modifyInfo(1, id, null, null, nicknameStr,
                            "[" + labelIds + "]", introStr);
                }

                break;
        }
    }

    @Override
    public void updateImageUI() {

    }

    @Override
    public void updateInfoUI() {
        Intent intent = new Intent();
        intent.putExtra("intro", introStr);
        // The caller receives result code 201 with the edited intro in the intro extra.
        setResult(201, intent);
        finish();
        // Posted after finish, so subscribers to the UPDATE_MENU_NAME tag are notified of the
        // change.
        RxBus.get().post("UPDATE_MENU_NAME", RxbusNullObject.INSTANCE);
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) disposable.dispose();
        // Unregistering balances the register call in onCreate.
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
