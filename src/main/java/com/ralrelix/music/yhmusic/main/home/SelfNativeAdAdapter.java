/*
 * Binds a list of Baidu native feed ads to ListView rows. getView picks the row form from
 * mAdPatternType. The big-picture form fills images, title, brand and either a download panel or
 * an action button by hand. The smart form wraps the SDK's FeedNativeView, which renders and binds
 * itself. Rows of both forms are then registered with the SDK for click, exposure, privacy and
 * download-window callbacks, which only log. Recycled rows are told apart by an Integer tag
 * holding the pattern constant. mAdPatternType starts as NATIVE_BIG_PIC, and no shown code changes
 * it.
 */
package com.ralrelix.music.yhmusic.main.home;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.BDMarketingTextView;
import com.baidu.mobads.sdk.api.BDRefinedActButton;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.StyleParams;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.Glide;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.application.AdSettingHelper;

import java.util.ArrayList;
import java.util.List;

public class SelfNativeAdAdapter extends BaseAdapter {

    /**
     * Fixed view id given to the action button added on non-download rows, so a recycled row's old
     * button can be found and removed before a new one is added.
     */
    private static final int ACTION_ID = 111111111;
    /**
     * Tag for the button inside the download panel; it serves the same remove-before-add purpose
     * in showDownloadInfo.
     */
    private static final String DOWNLOAD_ACTION_TAG = "download_action_button";
    LayoutInflater inflater;
    private static final String TAG = "SelfNativeAdAdapter";
    /**
     * The constructor stores the caller's list reference, so a dislike removal also changes the
     * caller's list.
     */
    List<NativeResponse> nrAdList = new ArrayList<NativeResponse>();
    public Context selfContext;

    /**
     * Compared against NATIVE_BIG_PIC and NATIVE_SMART_OPT in getView to choose the layout and
     * binding path.
     */
    private int mAdPatternType = 1;

    private static final int NATIVE_BIG_PIC = 1;
    private static final int NATIVE_SANTU = 2;
    private static final int NATIVE_SMART_OPT = 5;

    public SelfNativeAdAdapter(Context ctx, List<NativeResponse> ads) {
        Log.e(TAG, "gggggggggggg");
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selfContext = ctx;
        nrAdList = ads;
    }

    @Override
    public int getCount() {
        return nrAdList.size();
    }

    @Override
    public long getItemId(int position) { return position;
    }

    @Override
    public NativeResponse getItem(int position) {
        return nrAdList.get(position);
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        // Every item is cast to XAdNativeResponse, so a plain NativeResponse of any other class
        // throws ClassCastException.
        final XAdNativeResponse nrAd = (XAdNativeResponse) getItem(index);
        Log.e(TAG, "SelfNativeAdAdapter1");
        if (mAdPatternType == NATIVE_BIG_PIC) {
            // A recycled view is reused only if its tag equals NATIVE_BIG_PIC; otherwise a new row
            // is inflated with no parent and tagged.
            if (convertView == null || (Integer) convertView.getTag() != NATIVE_BIG_PIC) {
                convertView = inflater.inflate(R.layout.feed_native_listview_ad_row, null);
                convertView.setTag(NATIVE_BIG_PIC);
            }
            AQuery aq = new AQuery(convertView);

            Log.e(TAG, nrAd.getIconUrl());
            Log.e(TAG, aq.toString());
            Log.e(TAG, String.valueOf(R.id.native_icon_image));
            Log.e(TAG, String.valueOf(index));
            // Each bind starts new Glide loads into the row's image views, so a recycled row shows
            // the current ad's images.
            Glide.with(selfContext).load(nrAd.getIconUrl()).into((ImageView)convertView.findViewById(R.id.native_icon_image));
            Glide.with(selfContext).load(nrAd.getImageUrl()).into((ImageView)convertView.findViewById(R.id.native_main_image));
            aq.id(R.id.native_text).text(nrAd.getDesc()); // 大图描述
            Glide.with(selfContext).load(nrAd.getMarketingPendant()).into((ImageView)convertView.findViewById(R.id.native_marketing_pendant));
            BDMarketingTextView mtv = (BDMarketingTextView) convertView.findViewById(R.id.native_title); //带角标的标题文案
            mtv.setTextFontSizeSp(16); //设置标题字号
            mtv.setTextMaxLines(2); //设置标题文案行数
            mtv.setEllipsize(TextUtils.TruncateAt.END); //设置文案溢出部分的格式
            mtv.setAdData(nrAd , nrAd.getTitle()); //填充后台拉取的文案
            if (!TextUtils.isEmpty(nrAd.getMarketingICONUrl())
                    && !TextUtils.isEmpty(nrAd.getMarketingDesc())) {
                // 有角标图片和描述时显示角标
                mtv.setLabelVisibility(View.VISIBLE);
            } else {
                // 否则隐藏角标
                mtv.setLabelVisibility(View.GONE);
            }
            //ACTION对象
            RelativeLayout outerContainer = (RelativeLayout) convertView.findViewById(R.id.native_outer_view);
            outerContainer.removeView(convertView.findViewById(ACTION_ID));  // 防止反复addView
            // 下载类型广告
            if (isDownloadAd(nrAd)) {
                // A download ad shows its brand name in the app-name field and hides the brand
                // line; the download panel carries its own action button.
                aq.id(R.id.app_name).text(nrAd.getBrandName()); //下载类广告，一般是应用名称
                showDownloadInfo(convertView, aq, nrAd);
                convertView.findViewById(R.id.native_brand_name).setVisibility(View.GONE);
            } else { // 非下载类
                aq.id(R.id.native_brand_name).text(nrAd.getBrandName()); //非下载类广告，一般是品牌来源
                hideDownloadInfo(convertView);
                // A new button is made on each bind, and its ACTION_ID lets the removeView above
                // drop it on the next bind. It is 64 by 24 dp, aligned right, below the download
                // container.
                BDRefinedActButton actButton = new BDRefinedActButton(selfContext);
                actButton.setId(ACTION_ID);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dip2px(selfContext, 64), dip2px(selfContext, 24));
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.BELOW, R.id.app_download_container);
                outerContainer.addView(actButton, lp);
                actButton.setAdData(nrAd);
                convertView.findViewById(R.id.native_brand_name).setVisibility(View.VISIBLE);
            }

            // Both logos get a click handler that calls the SDK's unionLogoClick.
            Glide.with(selfContext).load(nrAd.getAdLogoUrl()).into((ImageView)convertView.findViewById(R.id.native_adlogo));
            setUnionLogoClick(convertView, R.id.native_adlogo, nrAd);
            Glide.with(selfContext).load(nrAd.getBaiduLogoUrl()).into((ImageView)convertView.findViewById(R.id.native_baidulogo));
            setUnionLogoClick(convertView, R.id.native_baidulogo, nrAd);
        } else if (mAdPatternType == NATIVE_SMART_OPT) {
            // A matching recycled row is emptied so that only the FeedNativeView added below
            // remains in it.
            if (convertView == null || (Integer) convertView.getTag() != NATIVE_SMART_OPT) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_native_listview_item, null);
                convertView.setTag(NATIVE_SMART_OPT);
            } else {
                ((ViewGroup) convertView).removeAllViews();
            }
            FeedNativeView feedNativeView = new FeedNativeView(selfContext);
            if (feedNativeView.getParent() != null) {
                ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);
            }
            // 调用setAdData方法，填充区域自动进行渲染和事件绑定
            XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) nrAdList.get(index);
            // The dislike handler removes the ad at the index captured when this row was bound,
            // then refreshes the list.
            xAdNativeResponse.setAdDislikeListener(new NativeResponse.AdDislikeListener() {
                @Override
                public void onDislikeClick() {
                    nrAdList.remove(index);
                    notifyDataSetChanged();
                }
            });
            feedNativeView.setAdData(xAdNativeResponse);
            // Only the row at position 1 gets custom style params. The button, dialog,
            // region-click and download-info flags come from AdSettingHelper with the defaults
            // given here.
            if (index == 1) {
                StyleParams.Builder builder = new StyleParams.Builder()
                        .setTitleFontSizeSp(16) // 设置标题文字大小，单位sp
                        .setTitleFontTypeFace(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC)) // 标题文案加粗和斜体可配置
                        .setBrandLeftDp(0) // 行业词位置调整
                        .setBrandFontTypeFace(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC)) // 标题文案加粗和斜体可配置
                        .setShowActionButton(AdSettingHelper.getInstance().getBooleanFromSetting("feed_smart_show_act", true)) // 控制右侧行动按钮
                        .setShowDialogFrame(AdSettingHelper.getInstance().getBooleanFromSetting("feed_smart_show_dialog", false)) // 控制二次确认弹窗
                        .setRegionClick(AdSettingHelper.getInstance().getBooleanFromSetting("feed_smart_region_click", false)) // 控制是否支持整体区域点击
                        .setShowDownloadInfo(AdSettingHelper.getInstance().getBooleanFromSetting("feed_smart_down_info", true))
                        .setDislikeRightDp(100) //dislike右边距
                        .setDislikeTopDp(0); //dislike上边距
                feedNativeView.changeViewLayoutParams(builder.build());
            }
            ((ViewGroup) convertView).addView(feedNativeView);

        }

        // 注册广告交互，整个条目可点击
        List<View> clickViews = new ArrayList<View>();
        List<View> creativeViews = new ArrayList<View>();
        // The whole row is the only click view, and the creative view list is passed empty.
        clickViews.add(convertView);

        // 设置广告操作监听
        nrAd.registerViewForInteraction(convertView, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                Log.i(TAG, "onAdClick:" + nrAd.getTitle());
            }

            @Override
            public void onADExposed() {
                Log.i(TAG, "onADExposed:" + nrAd.getTitle() + ", actionType = " + nrAd.getAdActionType());
            }

            @Override
            public void onADExposureFailed(int errorCode) {
                Log.i(TAG, "onADExposureFailed: " + errorCode);
            }

            @Override
            public void onADStatusChanged() {
                // Logs the button text for the current status; for example, an app-download ad at
                // status 45 gives "下载中：45%".
                Log.i(TAG, "onADStatusChanged:" + getBtnText(nrAd));
            }

            @Override
            public void onAdUnionClick() {
                Log.i(TAG, "onADUnionClick");
            }
        });
        // 隐私、权限及下载弹窗监听
        nrAd.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
            @Override
            public void onADPrivacyClick() {
                Log.i(TAG, "onADPrivacyClick");
            }

            @Override
            public void onADPermissionShow() {
                Log.i(TAG, "onADPermissionShow");
            }

            @Override
            public void onADPermissionClose() {
                Log.i(TAG, "onADPermissionClose");
            }

            @Override
            public void adDownloadWindowShow() {
                Log.e(TAG, "AdDownloadWindowShow");
            }

            @Override
            public void adDownloadWindowClose() {
                Log.e(TAG, "adDownloadWindowClose");
            }
        });
        // Rows of both patterns leave with interaction and privacy listeners registered on this
        // bind's ad.
        return convertView;
    }

    /**
     * 用户自定义下载区域内容处理
     */
    private void showDownloadInfo(View convertView, AQuery aq, final NativeResponse nrAd) {
        RelativeLayout privacyContainer = (RelativeLayout) convertView.findViewById(R.id.app_download_container);
        // Shows the panel and fills version and publisher. The privacy and permission views open
        // their pages through SDK calls, and the action button is re-added under a tag.
        privacyContainer.setVisibility(View.VISIBLE);
        aq.id(R.id.native_version).text("版本 " + nrAd.getAppVersion());
        aq.id(R.id.native_publisher).text(nrAd.getPublisher());
        convertView.findViewById(R.id.native_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nrAd.privacyClick();
            }
        });
        convertView.findViewById(R.id.native_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nrAd.permissionClick();
            }
        });
        // 下载区域右侧的行动按钮
        privacyContainer.removeView(privacyContainer.findViewWithTag(DOWNLOAD_ACTION_TAG));  // 防止反复addView
        BDRefinedActButton actButton1 = new BDRefinedActButton(selfContext);
        actButton1.setTag(DOWNLOAD_ACTION_TAG);
        actButton1.setAdData(nrAd);
        RelativeLayout.LayoutParams lp_bt1 = new RelativeLayout.LayoutParams(dip2px(selfContext, 64), dip2px(selfContext, 24));
        lp_bt1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_bt1.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 8 dp right margin keeps the button off the panel edge, while CENTER_VERTICAL centres
        // it in the panel.
        lp_bt1.rightMargin = dip2px(selfContext, 8);
        privacyContainer.addView(actButton1,lp_bt1);
    }

    private void setUnionLogoClick(View convertView, int logoRid, final NativeResponse nrAd) {
        convertView.findViewById(logoRid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nrAd.unionLogoClick();
            }
        });
    }

    private void hideDownloadInfo(View convertView) {
        convertView.findViewById(R.id.app_download_container).setVisibility(View.GONE);
    }

    private boolean isDownloadAd(NativeResponse nrAd) {
        // An ad counts as a download ad only with action type 2 and all four of version,
        // publisher, privacy link and permission link non-empty. If any one is empty, the row
        // takes the non-download path.
        if (nrAd.getAdActionType() == 2 &&
                !TextUtils.isEmpty(nrAd.getAppVersion()) &&
                !TextUtils.isEmpty(nrAd.getPublisher()) &&
                !TextUtils.isEmpty(nrAd.getAppPrivacyLink()) &&
                !TextUtils.isEmpty(nrAd.getAppPermissionLink())) {
            return true;
        }
        return false;
    }

    /**
     * 根据广告类型和下载状态生成按钮文案
     */
    private String getBtnText(NativeResponse nrAd) {
        // A null ad gives an empty string.
        if (nrAd == null) {
            return "";
        }
        // 下发的动作文案，如有则优先使用
        String redirectedAct = nrAd.getActButtonString();

        // Action types 2 and 3 derive the text from the download status; other types use the
        // server text or "查看详情".
        if (nrAd.getAdActionType() == 2 || nrAd.getAdActionType() == 3) {
            // 获取到当前下载状态
            int downloadStatus = nrAd.getDownloadStatus();

            // Values 0 to 100 are progress, and 101 to 104 map to fixed labels. Any other value,
            // such as -1, falls through to the server text, or to "点击下载" when that is empty.
            if (downloadStatus <= 100 && downloadStatus >= 0) {
                // 0-100 表示下载进度
                return "下载中：" + downloadStatus + "%";
            } else if (downloadStatus == 101) {
                return "点击安装";
            } else if (downloadStatus == 102) {
                return "继续下载";
            } else if (downloadStatus == 103) {
                return "点击启动";
            } else if (downloadStatus == 104) {
                return "重新下载";
            }

            if (!TextUtils.isEmpty(redirectedAct)) {
                return redirectedAct;
            } else {
                return "点击下载";
            }
        } else {
            if (!TextUtils.isEmpty(redirectedAct)) {
                return redirectedAct;
            } else {
                return "查看详情";
            }
        }
    }

    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values: 5 dp at
        // density 1.5 gives 7.5 + 0.5 = 8.0, which becomes 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

}
