/*
 * Shows a dialog warning that playback is not on WiFi and may use carrier data, then acts on the
 * user's choice. The intent supplies the Music and a type. With FIRST_PLAY, continuing clears the
 * protect preference and plays the song. With RESUME_PLAY, continuing resumes playback and
 * declining pauses it. Each button closes the activity. A type other than 0 or 1 shows no dialog.
 */
package com.ralrelix.music.yhmusic.manager;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.ralrelix.music.yhmusic.base.BaseActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.utils.Preferences;

/**
 * @desc 播放提示弹窗
 */
public class DialogActivity extends BaseActivity {
    /**
     * 首次播放该音乐
     */
    public static final int FIRST_PLAY = 0;
    /**
     * 播放暂停音乐
     */
    public static final int RESUME_PLAY = 1;

    private int type;

    private Music music;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent, music stays null and type stays 0, which is FIRST_PLAY.
        if (getIntent() != null) {
            music = (Music) getIntent().getSerializableExtra("music");
            type = getIntent().getIntExtra("type", FIRST_PLAY);
        }

        DialogUIListener listener = new DialogUIListener() {
            @Override
            public void onPositive() {
                // Clearing the protect flag stops later warnings. For example, ManageActivity only
                // shows its network warning while Preferences.getIsProtect() is true.
                Preferences.setIsProtect(false);
                mService.playMusic(music);
                finish();
            }

            @Override
            public void onNegative() {
                finish();
            }
        };

        DialogUIListener listener2 = new DialogUIListener() {
            @Override
            public void onPositive() {
                // The resume path returns without finishing when no service is bound, so the
                // activity stays open.
                if (mService==null)return;
                mService.resume();
                finish();
            }

            @Override
            public void onNegative() {
                mService.pause();
                finish();
            }
        };

        if (type == FIRST_PLAY) {
            showProtectDialog(listener);
        } else if (type == RESUME_PLAY) {
            showProtectDialog(listener2);
        }
    }

    private void showProtectDialog(DialogUIListener listener) {
        // Both flows share this alert, which has a fixed title and message and "继续播放" / "暂不播放" as
        // its positive and negative buttons.
        DialogUIUtils.showAlert(this, "提示", "当前网络无WIFI，继续在线听可能被运营商收取流量费用", null, null, "继续播放", "暂不播放", false, false, false, listener).show();
    }
}
