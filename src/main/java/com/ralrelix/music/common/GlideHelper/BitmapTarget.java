package com.ralrelix.music.common.GlideHelper;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives a bitmap loaded by GlideHelper; callers override onResourceReady.
 */
public abstract class BitmapTarget extends SimpleTarget<Bitmap> {
}
