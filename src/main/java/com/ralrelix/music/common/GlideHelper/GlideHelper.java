/*
 * Wraps Glide requests for ImageViews and bitmap targets: the public methods pick request options
 * (placeholder and error image, circle crop, center crop with rounded corners, blur with a colour
 * overlay, or skipping the caches) and hand the result to Glide. The blur path runs through the
 * private BlurTransformation. It draws the source at a quarter of its size, runs a two-pass box
 * blur, then paints the overlay. Its equals, hashCode and disk cache key all come from radius and
 * colour, so Glide shares cached results only between identical settings.
 */
package com.ralrelix.music.common.GlideHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrelix.music.common.utils.ScreenUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Image loading through Glide. The model is a URL string or a drawable resource id; the
 * placeholder also shows when the load fails.
 */
public class GlideHelper {

    public static void setImageResource(ImageView view, Object model) {
        setImageResource(view, model, 0);
    }

    public static void setImageResource(ImageView view, Object model, int placeholder) {
        Glide.with(view).load(model).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(view);
    }

    public static void setCircleImageResource(ImageView view, String url) {
        setCircleImageResource(view, url, 0);
    }

    public static void setCircleImageResource(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder)).into(view);
    }

    /**
     * Square crop with rounded corners; radius is in dp.
     */
    public static void setCircleImageResource(ImageView view, String url, int placeholder, int radius) {
        // The radius is converted from dp to px first. CenterCrop runs before RoundedCorners, so
        // the corners are cut on the cropped image rather than on the raw one.
        Glide.with(view).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(radius))))
                        .placeholder(placeholder).error(placeholder))
                .into(view);
    }

    public static void setCircleImageResource(Context context, String url, BitmapTarget target) {
        // asBitmap is needed because BitmapTarget is a Target<Bitmap>; the circle-cropped bitmap
        // goes to the target instead of a view.
        Glide.with(context).asBitmap().load(url).apply(RequestOptions.circleCropTransform()).into(target);
    }

    /**
     * Blurred image with the overlay colour (ARGB) laid over it, for header backgrounds.
     */
    public static void setBlurImageResource(ImageView view, Object model, float radius, int overlayColor) {
        // The float radius is truncated to int: 25.7 becomes 25, which BlurTransformation then
        // reduces to 6 for its quarter-size copy.
        Glide.with(view).load(model).apply(RequestOptions.bitmapTransform(
                new MultiTransformation<>(new CenterCrop(), new BlurTransformation((int) radius, overlayColor)))).into(view);
    }

    /**
     * The file is rewritten under the same name, so the caches are skipped.
     */
    public static void setCircleImageFile(Activity activity, File file, ImageView view) {
        Glide.with(activity).load(file).apply(RequestOptions.circleCropTransform()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(view);
    }

    /**
     * Box blur on a quarter-size copy, then the overlay colour on top.
     */
    private static class BlurTransformation extends BitmapTransformation {
        private final int radius;
        private final int color;

        BlurTransformation(int radius, int color) {
            this.radius = radius;
            this.color = color;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap src, int outWidth, int outHeight) {
            // The quarter-size copy has 16 times fewer pixels to blur. Math.max keeps at least 1
            // px, so a 3 x 200 source gives a 1 x 50 copy.
            int w = Math.max(1, src.getWidth() / 4);
            int h = Math.max(1, src.getHeight() / 4);
            // outWidth and outHeight are not used here, so the result keeps the quarter size and
            // is scaled when drawn.
            Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            // A null source rect takes the whole source. Filtering smooths the downscale into the
            // w x h rect.
            canvas.drawBitmap(src, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
            // px and tmp take turns as input and output. The first pass blurs rows of px into tmp,
            // transposed. The second pass blurs rows of tmp, which are the original columns, back
            // into px in the original layout.
            int[] px = new int[w * h];
            int[] tmp = new int[w * h];
            out.getPixels(px, 0, w, 0, 0, w, h);
            // The radius shrinks with the image so the blur stays in proportion to the reduced
            // size, and is at least 1: radius 10 gives 2, radius 3 gives 1.
            int r = Math.max(1, radius / 4);
            boxBlur(px, tmp, w, h, r);
            boxBlur(tmp, px, h, w, r);
            out.setPixels(px, 0, w, 0, 0, w, h);
            // drawColor blends over the blurred pixels by default (source-over), so a translucent
            // overlay tints them rather than hiding them.
            canvas.drawColor(color);
            return out;
        }

        /**
         * Blurs each row with a running sum and writes the result transposed, so a second call
         * with w and h swapped blurs the columns and restores the layout.
         */
        private static void boxBlur(int[] in, int[] out, int w, int h, int r) {
            // The window always holds n = 2r+1 samples, with edge pixels repeated where it runs
            // past either end of the row, so dividing by n always gives a full-window average.
            int n = 2 * r + 1;
            for (int y = 0; y < h; y++) {
                int[] sum = new int[4];
                for (int i = -r; i <= r; i++) {
                    add(sum, in[y * w + Math.min(Math.max(i, 0), w - 1)], 1);
                }
                for (int x = 0; x < w; x++) {
                    // Index x*h+y puts pixel (x, y) at row x of an h-wide image, which is the
                    // transpose. Each channel average stays within 0..255, so packing back into
                    // ARGB needs no masking.
                    out[x * h + y] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
                    // Slides the window right by adding the pixel entering at x+r+1 and removing
                    // the one leaving at x-r, both clamped to the row; with r=1 at x=0 it adds
                    // index 2 and removes index 0.
                    add(sum, in[y * w + Math.min(x + r + 1, w - 1)], 1);
                    add(sum, in[y * w + Math.max(x - r, 0)], -1);
                }
            }
        }

        private static void add(int[] sum, int p, int sign) {
            // The unsigned shift makes opaque alpha add 255 instead of a negative value; the other
            // channels are masked to 0..255.
            sum[0] += sign * (p >>> 24);
            sum[1] += sign * ((p >> 16) & 0xff);
            sum[2] += sign * ((p >> 8) & 0xff);
            sum[3] += sign * (p & 0xff);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key text carries both settings, so radius 25 with colour 0x80000000 gives
            // "blur25_-2147483648" and different settings never share a disk cache entry.
            messageDigest.update(("blur" + radius + "_" + color).getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            // Matches the cache key: same radius and colour means Glide may treat the two
            // transformations as one.
            return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                    && ((BlurTransformation) o).color == color;
        }

        @Override
        public int hashCode() {
            // Hashes the same text as the cache key, so equal objects hash equally.
            return ("blur" + radius + "_" + color).hashCode();
        }
    }
}
