/*
 * Shows the review outcome of a submitted song menu, chosen from the submitStatus extra. One of
 * four panels (rejected, approved, published or failed) is made visible, with the note text where
 * that panel has one. The failed panel opens ModifyActivity to edit and resend, the published
 * panel retracts through PersonPresenter, and the approved and rejected panels just close. The
 * screen registers on RxBus in initView and closes whenever a "CANCEL_MENU" event is posted;
 * onDestroy unregisters it.
 */
package com.ralrelix.music.yhmusic.songmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.model.UserInfo;
import com.ralrelix.music.yhmusic.personal.PersonContract;
import com.ralrelix.music.yhmusic.personal.PersonPresenter;
import com.ralrelix.music.yhmusic.personal.modify.ModifyActivity;
import com.ralrelix.music.yhmusic.utils.StatusBarUtil;

/**
 * 提交结果查询
 */
public class SubmitSongMenuActivity extends BaseServiceActivity implements View.OnClickListener, PersonContract.IPersonView {

    @BindView(R.id.rl_success)
    RelativeLayout rlSuccess;
    @BindView(R.id.tv_succ_retract)
    TextView tvSuccRetract;
    @BindView(R.id.rl_pass)
    RelativeLayout rlPass;
    @BindView(R.id.tv_pass_opinion)
    TextView tvPassOpinion;
    @BindView(R.id.tv_pass_btn)
    TextView tvPassBtn;
    @BindView(R.id.rl_unpass)
    RelativeLayout rlUnPass;
    @BindView(R.id.tv_unpass_btn)
    TextView tvUnPassBtn;
    @BindView(R.id.tv_unpass_opinion)
    TextView tvUnPassOpinion;
    @BindView(R.id.rl_fail)
    RelativeLayout rlFail;
    @BindView(R.id.tv_fail_des)
    TextView tvFailDes;
    @BindView(R.id.tv_fail_btn)
    TextView tvFailBtn;

    /**
     * Menu id, name, image and note all come from the launching intent.
     */
    private int songMenuId;
    private String songMenuName;
    private String songMenuImage;
    private String note;

    private PersonPresenter<BaseModel, PersonContract.IPersonView> mPresenter;
    /**
     * 1 审核通过
     * 2 发布成功
     * 3 发布失败
     * -1 审核拒绝
     * <p>
     * -2 未传入
     */
    private int submitStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTranslucent(this, false, R.color.transparent);
    }

    @Override
    public void initView() {
        // This registration is paired with the unregister in onDestroy.
        RxBus.get().register(this);
        if (getIntent() != null) {
            songMenuId = getIntent().getIntExtra("songMenuId", 0);
            songMenuName = getIntent().getStringExtra("songMenuName");
            songMenuImage = getIntent().getStringExtra("songMenuImage");
            // -2 means the extra was not supplied; with it, no panel is shown.
            submitStatus = getIntent().getIntExtra("submitStatus", -2);
            note = getIntent().getStringExtra("note");
        }
        setToolbar(songMenuName);
        showQuickControl(true);

        // A status of 0 or -2 skips every panel, and any value outside -1, 1, 2 and 3 also leaves
        // all panels hidden.
        if (submitStatus != 0 && submitStatus != -2) {
            switch (submitStatus) {
                case -1:
                    //显示审核拒绝
                    rlUnPass.setVisibility(View.VISIBLE);
                    tvUnPassOpinion.setText("拒绝原因: " + note);
                    break;
                case 1:
                    rlPass.setVisibility(View.VISIBLE);
                    tvPassOpinion.setText(note);
                    break;
                case 2:
                    rlSuccess.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    rlFail.setVisibility(View.VISIBLE);
                    tvFailDes.setText(note);
                    break;
            }
        }

        tvSuccRetract.setOnClickListener(this);
        tvFailBtn.setOnClickListener(this);
        tvPassBtn.setOnClickListener(this);
        tvUnPassBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发布失败 修改再发
            case R.id.tv_fail_btn:
                Intent toModification = new Intent(this, ModifyActivity.class);
                // The id is sent as a String, with MODIFY_TYPE 1 for the resend flow.
                toModification.putExtra("MODIFY_ID", songMenuId + "");
                toModification.putExtra("IMAGE", songMenuImage);
                toModification.putExtra("NAME", songMenuName);
                toModification.putExtra("MODIFY_TYPE", 1);
                startActivity(toModification);
                break;
            //发布成功 撤回
            case R.id.tv_succ_retract:
                // This screen does not close here; it closes only when a CANCEL_MENU event arrives
                // through onRxbusCancelMenu.
                mPresenter.cancelUserSongMenu(songMenuId);
                break;

            //审核通过 返回
            case R.id.tv_pass_btn:
                //审核拒绝 返回
            case R.id.tv_unpass_btn:
                finish();
                break;
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_submit_song_menu;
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

    @Override
    public void setUserUI(UserInfo userInfo) {

    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("CANCEL_MENU")})
    public void onRxbusCancelMenu(RxbusNullObject ob) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no bus event reaches the activity after it is
        // destroyed.
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
