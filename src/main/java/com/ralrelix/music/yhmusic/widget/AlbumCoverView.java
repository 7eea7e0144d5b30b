/*
 * Shows a cover image with a disc bitmap drawn on top, and rotates the whole view while playing.
 * start posts mRotationRunnable, which adds 0.5 degrees every 50 ms and reposts itself, so a full
 * turn takes 720 ticks, about 36 seconds. pause clears the flag and removes the pending tick. The
 * disc bitmap is decoded once and then reused from AppCache.mBitMapCache.
 */
package com.ralrelix.music.yhmusic.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.apkfuns.logutils.LogUtils;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.application.AppCache;
import com.ralrelix.music.yhmusic.utils.BitmapDecodeUtil;

public class AlbumCoverView extends AppCompatImageView {

    private static final long TIME_UPDATE = 50L;
    private static final float DISC_ROTATION_INCREASE = 0.5F;//每次图片旋转的度数
    private Bitmap mDiscBitmap;

    private Handler mHandler = new Handler();
    private float mDiscRotation = 0;
    private boolean isPlaying = false;
    private Rect sRect = new Rect();
    private Rect dRect = new Rect();
    private Paint mPaint = new Paint();

    public AlbumCoverView(Context context) {
        this(context, null);
    }

    public AlbumCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The isPlaying check stops a tick that runs after pause from posting again. At 360 the angle
     * wraps to 0. setRotation turns the entire view, cover image included.
     */
    private Runnable mRotationRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying) {
                mDiscRotation += DISC_ROTATION_INCREASE;
                if (mDiscRotation >= 360) {
                    mDiscRotation = 0;
                }
                setRotation(mDiscRotation);
                invalidate(); // 迫使视图重画
                mHandler.postDelayed(this, TIME_UPDATE);
            }
        }
    };

    /**
     * Looks in the shared cache first; otherwise it decodes ic_play_circle and stores it under
     * "mDiscBitmap" for other instances. Exceptions are only printed.
     */
    private void init() {
        try {
            if (AppCache.mBitMapCache.containsKey("mDiscBitmap")) {
                mDiscBitmap = AppCache.mBitMapCache.get("mDiscBitmap");
            } else {
                mDiscBitmap = BitmapDecodeUtil.decodeBitmap(getContext(), R.drawable.ic_play_circle);
                AppCache.mBitMapCache.put("mDiscBitmap", mDiscBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors from the image's own drawing are logged so the disc is still drawn. Because it is
     * drawn after super, it sits on top of the cover.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception exception) {
            LogUtils.e(exception);
        }
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);

        //设置要绘制区域的大小
        sRect.left = 0;
        sRect.right = mDiscBitmap.getWidth();
        sRect.top = 0;
        sRect.bottom = mDiscBitmap.getHeight();

        //区域绘制区域的大小
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        dRect.left = margin;
        dRect.right = getWidth() - margin;
        dRect.top = margin;
        dRect.bottom = getHeight() - margin;
        canvas.drawBitmap(mDiscBitmap, sRect, dRect, mPaint);
    }

    /**
     * A null bitmap is ignored and the current image stays.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /**
     * Removing callbacks before posting keeps at most one tick chain pending. The first tick comes
     * 50 ms later.
     */
    public void start() {
        if (isPlaying) return;
        isPlaying = true;
        mHandler.removeCallbacks(mRotationRunnable);
        mHandler.postDelayed(mRotationRunnable, TIME_UPDATE);
    }

    public void pause() {
        if (!isPlaying) return;
        isPlaying = false;
        mHandler.removeCallbacks(mRotationRunnable);
    }
}
