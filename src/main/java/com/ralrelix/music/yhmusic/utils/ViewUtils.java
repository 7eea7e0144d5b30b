/*
 * Static view helpers. They build a progress dialog, build two-part styled text spans, drive a
 * Banner carousel and apply reflection tweaks to TabLayout tabs and EditText cursors. They also
 * measure the soft keyboard, tint SwitchCompat thumbs and tracks, and load a Baidu feed ad.
 * setBanner installs a Glide-backed loader and placeholder images. updateBanner later swaps in
 * image URLs from BannerInfo items and routes each click by message type to a screen. Each
 * updateBanner call also starts an asynchronous feed-ad load whose first image URL is stored in
 * the shared static ADURl.
 */
package com.ralrelix.music.yhmusic.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.ralrelix.music.common.utils.DisplayUtil;
import com.ralrelix.music.type.person.BannerInfo;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.album.info.AlbumInfoActivity;
import com.ralrelix.music.yhmusic.login.validcode.WebActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.radio.RadioActivity;
import com.ralrelix.music.yhmusic.singer.info.SingerInfoActivity;
import com.ralrelix.music.yhmusic.songmenu.SongMenuActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ViewUtils
 */

public class ViewUtils {
    private static String TAG = "ViewUtils";
    /**
     * Overwritten only by a feed-ad load in loadFeedAd that returns at least one response; it
     * keeps its old value when a load fails or returns nothing.
     */
    public static String ADURl = "";

    /**
     * Get a wait dialog
     *
     * @param context
     * @param message
     * @param title
     * @param cancelable
     * @return
     */
    public static ProgressDialog showWaitingDialog(Context context, String message, String title, boolean cancelable) {
        // The dialog is built but not shown; the caller must call show() and later dismiss()
        // itself.
        ProgressDialog dialog = new ProgressDialog(context);
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        // Indeterminate because no progress value is ever set, so the dialog shows a spinner.
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        return dialog;
    }


    /**
     * 格式化字体大小及颜色
     *
     * @param one
     * @param two
     * @param mContext
     * @param oneColor
     * @param twoColor
     * @param oneSize     dp
     * @param twoSize     dp
     * @param line
     * @return
     */
    public static SpannableStringBuilder setStyleText(String one, String two, Context mContext, String oneColor, String twoColor, int oneSize, int twoSize, String line) {
        // Joins the two parts around the separator, e.g. one="12", line="\n", two="songs" gives
        // "12\nsongs".
        String textOne = String.format("%1$s" + line + "%2$s", one, two);
        // For "12\nsongs" this is 2, so the second span covers indices 2..8, separator included; a
        // separator inside two would move the start into two.
        int two_start = textOne.lastIndexOf(line);
        SpannableStringBuilder style = new SpannableStringBuilder(textOne);
        // dip2px turns the dp size into pixels; EXCLUSIVE_INCLUSIVE lets text inserted at the
        // span's end take on this style.
        style.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, oneSize)), 0, one.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //字体大小
        if (oneColor!=null){
            // A null colour leaves the default text colour; a string parseColor cannot read throws
            // IllegalArgumentException out of this method.
            style.setSpan(new ForegroundColorSpan(Color.parseColor(oneColor)), 0, one.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //字体颜色
        }
        if (twoColor!=null){
            style.setSpan(new ForegroundColorSpan(Color.parseColor(twoColor)), two_start, textOne.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //字体颜色
        }
        style.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, twoSize)), two_start, textOne.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //字体大小
        return style;
    }


    /**
     * 格式化字体大小及颜色
     *
     * @param one
     * @param two
     * @param mContext
     * @param oneColor
     * @param twoColor
     * @param oneSize  dp
     * @param twoSize  dp
     * @return
     */
    public static SpannableStringBuilder setCommentText(String one, String two, Context mContext, String oneColor, String twoColor, int oneSize, int twoSize) {
        // The two-character prefix "回复" shifts the name to index 2, e.g. one="Amy", two="hi" gives
        // "回复Amy ：hi".
        String textOne = String.format("回复" + "%1$s" + " ：" + "%2$s", one, two);
        // For "回复Amy ：hi" this is 6, so the second style covers "：hi" (6..9) while the prefix and
        // the space keep the default style.
        int two_start = textOne.lastIndexOf("：");
        SpannableStringBuilder style = new SpannableStringBuilder(textOne);
        // Offsets shift by 2 to skip the prefix; for "Amy" the span is 2..5.
        style.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, oneSize)), 2, one.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //字体大小
        if (oneColor!=null){
            style.setSpan(new ForegroundColorSpan(Color.parseColor(oneColor)), 2, one.length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //字体颜色
        }
        if (twoColor!=null){
            style.setSpan(new ForegroundColorSpan(Color.parseColor(twoColor)), two_start, textOne.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //字体颜色
        }
        style.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(mContext, twoSize)), two_start, textOne.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //字体大小
        return style;
    }

    /**
     * 设置banner样式
     * @param banner
     */
    public static void setBanner(Banner banner){
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //轮播图片的集合
        Integer[] images={R.drawable.ic_default_banner,R.drawable.ic_default_banner,R.drawable.ic_default_banner};
        //设置图片集合
        List<Integer> images1=new ArrayList<>();
        // The placeholders are drawable resource ids, which GlideImageLoader passes to Glide
        // unchanged as load paths.
        Collections.addAll(images1, images);
        banner.setImages(images1);
        //设置轮播时间
        banner.setDelayTime(5000);
        //开始加载banner
        banner.start();
    }

    /**
     * Bridges Banner's loader to Glide; path is an Integer resource id from setBanner or a URL
     * string from updateBanner.
     */
    private static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Any exception from Glide is printed and the ImageView is left as it was, so one bad
            // load does not end the carousel.
            try {
                Glide.with(context).load(path).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void updateBanner(Banner mBanner, List<BannerInfo> mBannerInfos,final Context context) {
        List<String> list = new ArrayList();
        // Starts even when there are no banner infos; the result arrives later through the
        // callback and only affects ADURl.
        loadFeedAd(context);
        // A null or empty list leaves the banner untouched, keeping the current images and click
        // listener.
        if (mBannerInfos!=null&&!mBannerInfos.isEmpty()){
            for (int i=0;i<mBannerInfos.size();i++){
                list.add(mBannerInfos.get(i).getImage());
                Log.e(TAG,"IMAGE_URL:"+mBannerInfos.get(i).getImage());
            }
            // Click positions index mBannerInfos directly; this works because list was filled in
            // the same order.
            mBanner.setOnBannerListener(position -> {
                // Types with no matching case fall through without action; a null message type
                // throws NullPointerException from the click.
                switch (mBannerInfos.get(position).getMessageType()){
                    case "mv" :


                        break;
                    case "singer" :
                        Intent intent1 = new Intent(context , SingerInfoActivity.class);
                        // A non-numeric message id throws NumberFormatException out of the click
                        // handler; the same holds for the other parseInt calls below.
                        int singerId = Integer.parseInt(mBannerInfos.get(position).getMessageId());
                        intent1.putExtra("singerId",singerId);
                        context.startActivity(intent1);
                        break;
                    case "album" :
                        Intent intent2 = new Intent(context , AlbumInfoActivity.class);
                        int albumId = Integer.parseInt(mBannerInfos.get(position).getMessageId());
                        intent2.putExtra("albumId",albumId);
                        context.startActivity(intent2);
                        break;
                    case "radio" :
                        Intent intent = new Intent(context , RadioActivity.class);
                        int radioId = Integer.parseInt(mBannerInfos.get(position).getMessageId());
                        // The receiving activities read these exact extra keys ("singerId",
                        // "albumId", "radioid", "menuid"), so the spelling must match on both
                        // sides.
                        intent.putExtra("radioid",radioId);
                        context.startActivity(intent);
                        break;
                    case "songMenu" :
                        Intent intent4 = new Intent(context , SongMenuActivity.class);
                        int menuId = Integer.parseInt(mBannerInfos.get(position).getMessageId());
                        intent4.putExtra("menuid",menuId);
                        // The song menu screen also gets the ONLINE music type alongside the id.
                        intent4.putExtra("type", Music.Type.ONLINE);
                        context.startActivity(intent4);
                        break;
                    case "innerHtml" :
                        Intent intent5 = new Intent(context, WebActivity.class);
                        // innerHtml opens the URL inside the app's WebActivity, while outerHtml
                        // hands it to another app.
                        intent5.putExtra("url",mBannerInfos.get(position).getUrl());
                        context.startActivity(intent5);
                        break;
                    case "outerHtml" :
                        Intent intent6 = new Intent();
                        intent6.setAction("android.intent.action.VIEW");
                        // With no app able to handle ACTION_VIEW for this URI, startActivity
                        // throws ActivityNotFoundException.
                        intent6.setData(Uri.parse(mBannerInfos.get(position).getUrl()));
                        context.startActivity(intent6);
                        break;
                    case "baiduAD" :



                        break;
                }
            });
            // Replaces the placeholder ids with URL strings, which GlideImageLoader then loads.
            mBanner.update(list);
        }
    }

    /**
     * Narrows each tab view to its text width and adds margin dp on each side. The support
     * TabLayout draws the indicator across the whole tab view, so the indicator ends up matching
     * the text.
     */
    public static void reflexIndicator(final TabLayout tabs, final int margin) {
        // Posting defers the work until after layout, so the text views usually already have a
        // width.
        tabs.post(() -> {
            try {
                // reflex indicator.
                LinearLayout mTabStrip = (LinearLayout) tabs.getChildAt(0);
                // Converted to pixels once and applied as both left and right margin of every tab.
                int dp10 = DisplayUtil.dip2px(tabs.getContext(), margin);
                for (int j = 0; j < mTabStrip.getChildCount(); j++) {
                    View tabView = mTabStrip.getChildAt(j);
                    // Reads the private mTextView field of the tab view; if it is missing, the
                    // exception stops the loop, and tabs already handled keep their new size.
                    Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                    mTextViewField.setAccessible(true);
                    TextView mTextView = (TextView) mTextViewField.get(tabView);
                    // Padding is cleared so the tab's width equals the text width exactly.
                    tabView.setPadding(0, 0, 0, 0);
                    int width = mTextView.getWidth();
                    if (width == 0) {
                        // A zero width means the text view has not been laid out; measure(0, 0)
                        // uses UNSPECIFIED specs and yields its natural width.
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = width;
                    params.leftMargin = dp10;
                    params.rightMargin = dp10;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * 获取软键盘的高度
     * @param activity
     * @return
     */
    public static int getSupportSoftInputHeight(Activity activity) {
        Rect r = new Rect();
        // The visible frame's bottom is the top of the keyboard while it is shown.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
        int navigationBarHeight = 0;
        // The navigation bar is subtracted only from API 20 upward; getSoftButtonsBarHeight relies
        // on getRealMetrics, which exists from API 17.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            navigationBarHeight = getSoftButtonsBarHeight(activity);
        }
        // E.g. root height 1920, r.bottom 1100 and navigation bar 0 give 820; with no keyboard,
        // r.bottom reaches the navigation bar and the result is 0.
        return screenHeight - r.bottom - navigationBarHeight;
    }

    /**
     * Callers below API 17 must not reach this method, because getRealMetrics is missing there.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getSoftButtonsBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // getMetrics excludes system decoration such as the navigation bar.
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // E.g. real 1920 and usable 1794 give 126; equal heights mean no navigation bar, so the
        // result is 0 and never negative.
        if (realHeight > usableHeight){
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Replaces the editor's private cursor drawables with a tinted copy of the cursor resource.
     * Any reflection or resource failure is logged and leaves the cursor unchanged.
     */
    public static void tintCursorDrawable(EditText editText, int color) {
        try {
            //获取属性TextView的属性mCursorDrawableRes的Field对象
            Field mCursorDrawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            //暴力反射,只有暴力反射才能拿到私有属性
            mCursorDrawableResField.setAccessible(true);
            // The resource id set as the text cursor drawable; an invalid id makes getDrawable
            // throw, and that exception is caught below.
            int drawableResId = mCursorDrawableResField.getInt(editText);
            Field mEditorField = TextView.class.getDeclaredField("mEditor");
            mEditorField.setAccessible(true);
            Object mEditorObject = mEditorField.get(editText);

            Class<?> mEditorClass = mEditorObject.getClass();
            Field mCursorDrawableField = mEditorClass.getDeclaredField("mCursorDrawable");
            mCursorDrawableField.setAccessible(true);
            // The field holds an array, so a one-element array is stored; a field of another type
            // makes set() throw, which is caught.
            Drawable[] drawables = new Drawable[1];
            Drawable drawable = editText.getContext().getResources().getDrawable(drawableResId);
            drawables[0] = drawable;
            // SRC_IN keeps the cursor's shape and fills it with the given colour.
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            mCursorDrawableField.set(mEditorObject, drawables);
        } catch (Exception ignored) {
            Log.e("光标颜色改变","" +ignored);
        }
    }

    public static void setSwitchColor(SwitchCompat switchCompat,int mode) {
        // Mode 0 picks one palette and any other value picks the second.
        int colorOn = mode == 0 ? 0xFF711833 : 0xFF1D89FF ,
                colorOff = mode == 0 ? 0xFF711833 : 0xFF1D89FF;
        int thumbOn, thumbOff, trackOn, trackOff;
        thumbOn = colorOn;
        thumbOff = colorOff;
        trackOn = mode == 0 ? 0x4D711833 : 0x4D1D89FF;
        trackOff = mode == 0 ? 0x4D2F2F2F : 0x4D2F2F2F;
        Drawable thumb = switchCompat.getThumbDrawable();
        // The checked state comes first and the empty state set matches every other state; order
        // matters because the first match wins.
        DrawableCompat.setTintList(thumb, new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        }, new int[]{
                thumbOn,
                thumbOff
        }));
        Drawable track = switchCompat.getTrackDrawable();
        // The track uses the same state order, so its checked and unchecked colours follow the
        // switch state.
        DrawableCompat.setTintList(track, new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        }, mode == 0 ? new int[]{

        trackOn,
                trackOff
        }: new int[]{
                trackOn,
                trackOff
        }));
    }




    public static void loadFeedAd(Context context) {
        // A new manager is created on every call, so each updateBanner triggers a separate
        // request.
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context , "YOUR_BAIDU_AD_PLACE_ID");
        // Results arrive asynchronously through these callbacks, after loadFeedAd has returned.
        mBaiduNativeManager.loadFeedAd(null, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Log.i(TAG, "onNativeLoad:" + (list != null ? list.size() : null));
                // Only the first response is used; a null or empty list leaves ADURl as it was.
                if (list != null && list.size() > 0) {
                    NativeResponse nativeResponse = list.get(0);
                    ADURl = nativeResponse.getImageUrl();
                    Log.e(TAG,ADURl);
                }
            }

            @Override
            public void onNoAd(int errorCode , String msg) {
                Log.i(TAG, "onNoAd reason:" + msg);
            }

            @Override
            public void onNativeFail(int errorCode , String msg) {

                // Failures and no-ad results are only logged; ADURl keeps its previous value.
                Log.w(TAG , "onLoadFail reason:" + msg + "errorCode:" + errorCode);
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }
            @Override
            public void onLpClosed() {
                Log.i(TAG, "onLpClosed.");
            }


        });
    }
}
