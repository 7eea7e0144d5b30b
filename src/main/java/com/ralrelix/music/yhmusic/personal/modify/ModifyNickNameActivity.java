/*
 * Edits one name, either the user's nickname (type 0) or a song menu's name. It sends the name
 * through ModifyPresenter when "完成" is tapped. On success, updateInfoUI returns the name to the
 * caller with result code 200, closes the screen and posts an RxBus event. The intro and label ids
 * from the intent are not edited here; they are resent with a song-menu rename. The class
 * registers with RxBus in onCreate and unregisters in onDestroy.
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

public class ModifyNickNameActivity extends BasePresneterActivity implements ModifyContract.IModifyView, View.OnClickListener {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    Disposable disposable;
    private ModifyPresenter mPresenter;
    private int modifyType;
	private String id;
    private String nicknameStr;
    private String introStr;
    private String labelIds;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);
        ButterKnife.bind(this);
        initView();
        KeyboardUtil.showSoftInputFromWindow(this, etNickname);
        ViewUtils.tintCursorDrawable(etNickname, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
	}


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ModifyPresenter();
        mPresenter.attachModelView(new BaseModel(),this);
    }

    private void initView() {
        modifyType = getIntent().getIntExtra("MODIFY_TYPE", 0);
        id = getIntent().getStringExtra("MODIFY_ID");
        nicknameStr = getIntent().getStringExtra("nickname");
        introStr = getIntent().getStringExtra("intro");
        // Held only to be resent unchanged with the song-menu name.
        labelIds= getIntent().getStringExtra("labelIds");
        // Until the first edit, nicknameStr keeps the untrimmed extra.
        etNickname.setText(nicknameStr);
        if(modifyType==0)
        setToolbar("编辑昵称");
        else setToolbar("编辑歌单名称");
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed on each change. For example, "  abc " becomes "abc", and all spaces
                // become "", which the click check rejects.
                nicknameStr = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Left empty, since this screen changes no image.
     */
    @Override
    public void updateImageUI() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_right:
                // True for both null and "", so a missing extra with no edits is also rejected.
                if(TextUtils.isEmpty(nicknameStr)){
                    ToastUtils.show(this,modifyType==0?"昵称不能为空":"歌单名称不能为空");
                    return;
                }else {
                    if(modifyType == 0) {
						// Any modifyType other than 0 is sent as 1. The label ids are wrapped in
						// brackets, so "3,7" is sent as "[3,7]".
						mPresenter.modifyInfo(0,null, nicknameStr, null, null,null,null);
                    }   else
						mPresenter.modifyInfo(1,id, null, null, nicknameStr,"["+labelIds+"]",introStr);
                }
                break;
        }
    }

    @Override
    public void updateInfoUI() {
        Intent intent = new Intent();
        intent.putExtra("nickname",nicknameStr);

        // Result code 200 is what ModifyActivity checks for its request 200 before reading
        // "nickname".
        setResult(200,intent);
        finish();
        if(modifyType==0)
        RxBus.get().post("UPDATE_USER_INFO",RxbusNullObject.INSTANCE);
        else RxBus.get().post("UPDATE_MENU_NAME",RxbusNullObject.INSTANCE);
    }

    @Override
    protected void onDestroy() {
        // Disposes the field only if something assigned it.
        if(disposable!=null){
            disposable.dispose();
        }
        RxBus.get().unregister(this);
        super.onDestroy();
    }

}
