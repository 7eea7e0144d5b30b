/*
 * Shows a bottom sheet of actions for one song menu: add, edit, submit and cancel. newInstance
 * stores the menu name and submit status in the arguments bundle, and initData reads them back
 * when the view is built to fill the title and the submit row. Tapping add, edit or submit
 * dismisses the sheet and posts a tagged RxBus event carrying RxbusNullObject.INSTANCE, so the
 * actual work is done by whatever subscribes to that tag. The fragment registers with RxBus while
 * building its views and unregisters in onDestroy.
 */
package com.ralrelix.music.yhmusic.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceDialogFragment;
import com.ralrelix.music.yhmusic.model.SongMenuList;

public class CustomSongMenuDialog extends BaseServiceDialogFragment {

    private TextView tvTitle;
    private ImageView ivSubmitIcon;
    private TextView ivSubmitText;
    private LinearLayout llAdd;
    private LinearLayout llEdit;
    private LinearLayout llSubmit;
    private TextView tvCancel;

    /**
     * The values go into the arguments bundle rather than fields, so they survive the system
     * recreating the fragment; songMenuList must not be null.
     */
    public static CustomSongMenuDialog newInstance(SongMenuList songMenuList) {

        CustomSongMenuDialog customSongMenuDialog = new CustomSongMenuDialog();

        Bundle bundle = new Bundle();
        bundle.putString("songMenuName", songMenuList.getSongMenuName());
        bundle.putInt("submitStatus", songMenuList.getSubmitStatus());

        customSongMenuDialog.setArguments(bundle);

        return customSongMenuDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 30 percent of the display height, truncated to an int, so a 1920 pixel
        // tall display gives (int)(1920 * 0.3) = 576 pixels. The sheet is pinned to the bottom at
        // full width.
        lp.height = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.3);
        window.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉更多弹出dialog顶部的title横线
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requests a window with no title bar, so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_custom_songmenu, container);
        initView(view);
        // initData writes into the views that initView looks up, so these two calls must stay in
        // this order.
        initData();
        return view;
    }


    private void initView(View view) {
        // Paired with the unregister in onDestroy; both use this same instance.
        RxBus.get().register(this);
        tvTitle = view.findViewById(R.id.tv_title);
        ivSubmitIcon = view.findViewById(R.id.iv_submit_icon);
        ivSubmitText = view.findViewById(R.id.iv_submit_text);
        llAdd = view.findViewById(R.id.ll_add);
        llAdd.setOnClickListener(v -> {
            // Each action dismisses the sheet before posting, so the sheet is already closing when
            // a subscriber reacts to the event.
            dismiss();
            RxBus.get().post("CUSTOM_ADD_MENU", RxbusNullObject.INSTANCE);
        });
        llEdit = view.findViewById(R.id.ll_edit);
        llEdit.setOnClickListener(v -> {
            dismiss();
            RxBus.get().post("CUSTOM_EDIT_MENU", RxbusNullObject.INSTANCE);
        });
        llSubmit = view.findViewById(R.id.ll_submit);
        llSubmit.setOnClickListener(v -> {
            dismiss();
            RxBus.get().post("CUSTOM_SUBMIT_MENU", RxbusNullObject.INSTANCE);
        });
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
    }


    private void initData() {

        tvTitle.setText(getArguments().getString("songMenuName"));

        // Bundle.getInt returns 0 for a missing key, which falls into the not-submitted branch.
        int submitStatus = getArguments().getInt("submitStatus");
        // 0: not submitted yet
        if (submitStatus == 0) {
            GlideHelper.setImageResource(ivSubmitIcon, R.mipmap.ic_more_submit);
            ivSubmitText.setText("投稿");
        } else {
            GlideHelper.setImageResource(ivSubmitIcon, R.mipmap.ic_more_nu_submit);
            ivSubmitText.setText("已投稿");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Returns null because this dialog has no presenter; it talks to the rest of the app through
     * RxBus events.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

}
