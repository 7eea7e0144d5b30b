/*
 * Clips each draw to a rounded rectangle covering the whole view, then lets the ImageView draw
 * inside that clip.
 */
package com.ralrelix.music.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose content is clipped to rounded corners (4dp). Images that are already
 * circles stay circles.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 4 dp in px, which is 12 px at density 3. It is worked out on every draw, so the current
        // metrics are used.
        float radius = 4 * getResources().getDisplayMetrics().density;
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // save and restore confine the clip to the image drawing, leaving the canvas unclipped for
        // anything drawn afterwards.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
