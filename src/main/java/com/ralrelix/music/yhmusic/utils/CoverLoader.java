package com.ralrelix.music.yhmusic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

/**
 * Loads album-art thumbnails from the media store's art paths and keeps them in memory.
 */
public class CoverLoader {
    private static final int THUMBNAIL_SIZE = 150;
    private static final CoverLoader INSTANCE = new CoverLoader();
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static CoverLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The thumbnail for the album-art path, or null if there is none or it can't be decoded.
     */
    public Bitmap loadThumbnail(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        Bitmap bitmap = mCache.get(uri);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri, options);
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(uri, options);
            if (bitmap != null) {
                mCache.put(uri, bitmap);
            }
        }
        return bitmap;
    }
}
