/*
 * Lists ready-made express ad views in an AdapterView, one ad per row. getView reuses a recycled
 * row container when given one, clears it, and places the ad's own view inside. Vertical video ads
 * are sized to three quarters of the screen's shorter side; all others take the full width.
 */
package com.ralrelix.music.yhmusic.main.home;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.ralrelix.music.yhmusic.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends BaseAdapter  {
    /**
     * 视频广告样式需要自定义宽、高
     */
    public static final int VERTICAL_VIDEO_STYLE = 41;

    List<ExpressResponse> nrAdList = new ArrayList<>();

    LayoutInflater inflater;

    public NativeAdAdapter(Context context, List<ExpressResponse> list) {
        inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is held as given, so count and items follow later changes to it.
        this.nrAdList = list;
    }

    @Override
    public int getCount() {
        return nrAdList.size();
    }

    @Override
    public ExpressResponse getItem(int position) {
        return nrAdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpressResponse nrAd = getItem(position);
        View expressView;
        ViewGroup adContainer;
        // A recycled row still holds the ad from its previous position, so it is emptied before
        // the new ad goes in.
        if (convertView instanceof ViewGroup) {
            adContainer = (ViewGroup) convertView;
            adContainer.removeAllViews();
            expressView = convertView;
        } else {
            // 使用自定义的信息流模板添加模板广告
            adContainer = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.feed_native_listview_item, null);
            expressView = adContainer;
        }
        View ad = nrAd.getExpressAdView(); // 获取单个NativeResponse对象对应的广告View。

        // The ad is added only when the container is empty and the ad has a view; otherwise the
        // row comes back without it.
        if (adContainer.getChildCount() == 0 && ad != null) {
            // For example, on a 1080 by 1920 screen a vertical video ad is 810 pixels wide in
            // either orientation.
            adContainer.addView(ad, nrAd.getStyleType() == VERTICAL_VIDEO_STYLE ? new ViewGroup.LayoutParams(
                    getScreenWidth(parent.getContext()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
                    :  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return expressView;
    }

    private int getScreenWidth(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            WindowManager manager = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);
            // 可以获取到包括虚拟按键的实际屏幕高宽
            manager.getDefaultDisplay().getRealMetrics(outMetrics);
        } else {
            // 此种方式获取到的是去除虚拟按键后的实际屏幕高宽
            WindowManager localWindowManager = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);
            localWindowManager.getDefaultDisplay().getMetrics(outMetrics);
        }

        // 取较短的一边作为宽度
        Rect outRect = outMetrics.widthPixels > outMetrics.heightPixels
                ? new Rect(0, 0, outMetrics.heightPixels, outMetrics.widthPixels)
                : new Rect(0, 0, outMetrics.widthPixels, outMetrics.heightPixels);

        return outRect.width();
    }

}
