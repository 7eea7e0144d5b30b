package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The MV player with a "音乐" button at the top right that jumps back to the music player.
 */
public class VideoPlayer extends StandardGSYVideoPlayer {
    // Assigned in init, which runs inside the super constructor, so no field initialisers here
    private JumpMusicListener mJumpMusicListener;

    public interface JumpMusicListener {
        void onJumpMusic();
    }

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        TextView jumpMusic = new TextView(context);
        jumpMusic.setText("音乐");
        jumpMusic.setTextColor(Color.WHITE);
        jumpMusic.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        jumpMusic.setPadding(padding, padding, padding, padding);
        jumpMusic.setOnClickListener(v -> {
            if (mJumpMusicListener != null) {
                mJumpMusicListener.onJumpMusic();
            }
        });
        addView(jumpMusic, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void addJumpMusicListener(JumpMusicListener listener) {
        mJumpMusicListener = listener;
    }
}
