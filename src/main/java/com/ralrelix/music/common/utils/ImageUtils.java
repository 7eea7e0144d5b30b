package com.ralrelix.music.common.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap scaling and saving for picked photos.
 */
public class ImageUtils {

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap as JPEG to dir/name, creating dir if needed.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String name) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
