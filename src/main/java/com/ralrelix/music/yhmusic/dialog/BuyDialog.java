/*
 * Builds a custom alert with two buttons: one opens the VIP screen, the other opens the purchase
 * screen for the given song. The constructor runs init at once, so the dialog exists before show
 * is called. Each button starts its activity first and then dismisses the dialog.
 */
package com.ralrelix.music.yhmusic.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.personal.BuyMusicActivity;
import com.ralrelix.music.yhmusic.personal.vip.MyVipActivity;

public class BuyDialog {

    private Context mContext;
    private BuildBean mDialog;
    private Music mMusic;

    public BuyDialog(@NonNull Context context, Music music) {
        this.mContext = context;
        this.mMusic = music;
        init();
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Public, so a second call inflates a fresh view and replaces mDialog with a new dialog.
     */
    public void init() {
        View view = View.inflate(mContext, R.layout.dialog_buy, null);
        mDialog = DialogUIUtils.showCustomAlert(mContext, view);
        TextView buyMusic = view.findViewById(R.id.buy_music);
        Button openVip = view.findViewById(R.id.open_vip);
        openVip.setOnClickListener((v) -> {
            mContext.startActivity(new Intent(mContext, MyVipActivity.class));
            DialogUIUtils.dismiss(mDialog);
        });
        buyMusic.setOnClickListener((v) -> {
            Intent intent = new Intent(mContext, BuyMusicActivity.class);
            // The song travels under the key music, so the purchase screen must read it back with
            // that same key.
            intent.putExtra("music", mMusic);
            mContext.startActivity(intent);
            DialogUIUtils.dismiss(mDialog);
        });
    }
}
