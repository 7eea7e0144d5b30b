/*
 * Binds native feed ads into recycled rows: description, icon, main image, marketing pendant, a
 * title with an optional marketing label, and two logos whose clicks go back to the ad. Ads that
 * pass isDownloadAd put the brand into app_name and hide native_brand_name. All others show the
 * brand and get an action button added to the outer layout in code. Images load with the
 * constructor's context, while the added buttons use the adapter's mContext.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.BDMarketingTextView;
import com.baidu.mobads.sdk.api.BDRefinedActButton;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrelix.music.yhmusic.R;

import java.util.List;

public class BaiDUAdAdapter extends BaseQuickAdapter<NativeResponse, BaseViewHolder> {
    private Context context;
    /**
     * A fixed view id for the action button added in code, so a later bind of a recycled row can
     * find that button and remove it.
     */
    private static final int ACTION_ID = 111111111;

    public BaiDUAdAdapter(List<NativeResponse> data, Context context) {
        super(R.layout.feed_native_listview_ad_row, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NativeResponse ad) {
        XAdNativeResponse nrAd = (XAdNativeResponse) ad;
        helper.setText(R.id.native_text, nrAd.getDesc());
        //设置图标
        Glide.with(context).load(nrAd.getIconUrl()).into((ImageView) helper.getView(R.id.native_icon_image));
        //主图片
        Glide.with(context).load(nrAd.getImageUrl()).into((ImageView) helper.getView(R.id.native_main_image));
        //设置营销角标
        Glide.with(context).load(nrAd.getMarketingPendant()).into((ImageView) helper.getView(R.id.native_marketing_pendant));
        //设置title
        BDMarketingTextView tv_title = helper.getView(R.id.native_title);
        tv_title.setTextFontSizeSp(16);
        tv_title.setTextMaxLines(2);
        tv_title.setEllipsize(TextUtils.TruncateAt.END);
        tv_title.setAdData(nrAd, nrAd.getTitle());
        // The marketing label is shown only when both the icon URL and the description are
        // non-empty. It is set in both branches so a recycled row never keeps a stale label.
        if (!TextUtils.isEmpty(nrAd.getMarketingICONUrl())
                && !TextUtils.isEmpty(nrAd.getMarketingDesc())) {
            tv_title.setLabelVisibility(View.VISIBLE);
        } else {
            tv_title.setLabelVisibility(View.GONE);
        }
        RelativeLayout outerView = (RelativeLayout) helper.getView(R.id.native_outer_view);
        // This runs before the branch so that rebinding a recycled row never leaves a second
        // button. On a row's first bind no child has that id.
        outerView.removeView(outerView.findViewById(ACTION_ID));
        // A download ad shows its brand in app_name, and no button is added to the outer view.
        if (isDownloadAd(nrAd)) {
            helper.setText(R.id.app_name, nrAd.getBrandName());
            helper.getView(R.id.native_brand_name).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.native_brand_name, nrAd.getBrandName());
            BDRefinedActButton btn = new BDRefinedActButton(mContext);
            btn.setId(ACTION_ID);
            // The button is 64 by 24 dp, right-aligned and placed under app_download_container.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dip2px(mContext, 64),
                    dip2px(mContext, 24));
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.BELOW, R.id.app_download_container);
            outerView.addView(btn, lp);
            btn.setAdData(nrAd);
            helper.getView(R.id.native_brand_name).setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(nrAd.getAdLogoUrl()).into((ImageView) helper.getView(R.id.native_adlogo));
        setUnionLogoClick(helper.getView(R.id.native_adlogo), R.id.native_adlogo, nrAd);
        Glide.with(context).load(nrAd.getBaiduLogoUrl()).into((ImageView) helper.getView(R.id.native_baidulogo));
        setUnionLogoClick(helper.getView(R.id.native_baidulogo), R.id.native_baidulogo, nrAd);

    }

    /**
     * Shows the download details block: version, publisher, and privacy and permission links that
     * forward their clicks to the ad. It also adds its own 64 by 24 dp button, vertically centred,
     * with an 8 dp right margin.
     */
    private void showDownloadInfo(View view1, AQuery aq, final NativeResponse nrAd) {
        RelativeLayout container = view1.findViewById(R.id.app_download_container);
        container.setVisibility(View.VISIBLE);
        (aq.id(R.id.native_version)).text("版本 " + nrAd.getAppVersion());
        (aq.id(R.id.native_publisher)).text(nrAd.getPublisher());
        view1.findViewById(R.id.native_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nrAd.privacyClick();
            }
        });
        view1.findViewById(R.id.native_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nrAd.permissionClick();
            }
        });
        BDRefinedActButton btn = new BDRefinedActButton(mContext);
        btn.setAdData(nrAd);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dip2px(mContext, 64),
                dip2px(mContext, 24));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = dip2px(mContext, 8);
        container.addView(btn, lp);
    }

    private void setUnionLogoClick(View view1, int id, final NativeResponse nrAd) {
        view1.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nrAd.unionLogoClick();
            }
        });
    }

    private void hideDownloadInfo(View view) {
        view.findViewById(R.id.app_download_container).setVisibility(View.GONE);
    }

    /**
     * True only when the action type is 2 and the version, publisher, privacy link and permission
     * link are all non-empty. If any one is missing, the ad is treated as not a download ad.
     */
    private boolean isDownloadAd(NativeResponse nrAd) {
        return nrAd.getAdActionType() == 2
                && !TextUtils.isEmpty(nrAd.getAppVersion())
                && !TextUtils.isEmpty(nrAd.getPublisher())
                && !TextUtils.isEmpty(nrAd.getAppPrivacyLink())
                && !TextUtils.isEmpty(nrAd.getAppPermissionLink());
    }

    /**
     * Chooses button text. For action type 2 or 3 it maps the download status: 0 to 100 gives a
     * progress text (45 gives "下载中：45%"), and 101 to 104 give install, resume, launch and retry
     * texts. Any other status uses the ad's own button text, or "点击下载" if that is empty. Other
     * action types use the ad's text, or "查看详情". A null ad gives "".
     */
    private String getBtnText(NativeResponse nrAd) {
        if (nrAd == null) {
            return "";
        }
        final String defaultText = nrAd.getActButtonString();
        if (nrAd.getAdActionType() == 2
                || nrAd.getAdActionType() == 3) {
            int downloadStatus = nrAd.getDownloadStatus();
            if (downloadStatus >= 0 && downloadStatus <= 100) {
                return "下载中：" + downloadStatus + "%";
            } else if (downloadStatus == 101) {
                return "点击安装";
            } else if (downloadStatus == 102) {
                return "继续下载";
            } else if (downloadStatus == 103) {
                return "点击启动";
            } else if (downloadStatus == 104) {
                return "重新下载";
            } else {
                if (!TextUtils.isEmpty(defaultText)) {
                    return defaultText;
                }
                return "点击下载";
            }
        } else {
            if (!TextUtils.isEmpty(defaultText)) {
                return defaultText;
            }
            return "查看详情";
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. At
     * density 3.0, 64 dp gives 192.5, which truncates to 192.
     */
    private int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
