/*
 * Warns that traffic protection is on before a download over mobile data and offers to turn it
 * off. The positive button sets the protect preference to false and then calls the listener, so
 * the caller continues only after the setting is changed. Cancel does nothing.
 */
package com.ralrelix.music.yhmusic.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.listener.DialogUIListener;
import com.ralrelix.music.yhmusic.utils.Preferences;

public class NetProtectDialog {
    private NetProtectDialogListener mListener;
    private Activity mContext;
    private BuildBean builder;

    public interface NetProtectDialogListener {
        void netProtectDidConfirm();
    }

    public NetProtectDialog(@NonNull Activity context, NetProtectDialogListener listener) {
        this.mListener = listener;
        this.mContext = context;
        init();
    }

    public void show() {
        if (builder != null) {
            builder.show();
        }
    }

    public void init() {
        DialogUIListener dialogUIListener = new DialogUIListener() {
            @Override
            public void onPositive() {
                Preferences.setIsProtect(false);
                // mListener is called without a null check, so a null listener fails only when the
                // positive button is tapped.
                mListener.netProtectDidConfirm();
            }

            @Override
            public void onNegative() {

            }
        };
        // The alert is created here during construction, so show only displays this existing
        // BuildBean.
        builder = DialogUIUtils.showAlert(mContext, "是否继续下载？", "已启用流量保护，2G/3G/4G下载会产生较多流量", null, null,
                "关闭流量保护", "取消", false, false, false, dialogUIListener);

    }
}
