/*
 * Mixes song rows and Baidu native ad rows in one list, picking the layout by item type:
 * MusicItemType 2 for Music items, ADItemType 1 for ad items. Song rows get title, singer and a
 * rounded cover. Ad rows get icon, main image and pendant loaded with Glide, a styled marketing
 * title, and an action button only when isDownloadAd is false. dip2px sizes that button, and
 * setUnionLogoClick wires both union logos to the SDK.
 */
package com.ralrelix.music.yhmusic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.BDMarketingTextView;
import com.baidu.mobads.sdk.api.BDRefinedActButton;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralrelix.music.common.GlideHelper.GlideHelper;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.model.Music;

import java.util.List;

public class MuliteADAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Fixed id given to the action button added in convert, so a later bind of the same recycled
     * row can find and remove it.
     */
    private static final int ACTION_ID = 111111111;
    /**
     * These values must match the literal case labels 2 and 1 in convert.
     */
    public int MusicItemType = 2;
    public int ADItemType = 1;
    private Context context;

    public MuliteADAdapter(List<MultiItemEntity> data,Context context) {
        super(data);
        addItemType(MusicItemType, R.layout.recommend_music_item);
        addItemType(ADItemType, R.layout.feed_native_listview_ad_row1);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        Log.e("ITEMID",helper.getItemViewType()+"");
        switch (helper.getItemViewType()) {
            case 2:
                Music music = (Music) item;
                helper.setText(R.id.song_name, music.getSongName())
                        .setText(R.id.singer_name, music.getSingerName())
                        .addOnClickListener(R.id.playlist_more);
                GlideHelper.setCircleImageResource((ImageView) helper.getView(R.id.song_image), music.getImage(), R.drawable.default_cover, 10);
                break;
            case 1:
                // Ad rows must be ADStructData objects whose selfXAD is an XAdNativeResponse; any
                // other object makes these casts throw ClassCastException.
                XAdNativeResponse selfXAD = (XAdNativeResponse) ((ADStructData) item).selfXAD;
                helper.setText(R.id.native_text,selfXAD.getDesc());
                Glide.with(context).load(selfXAD.getIconUrl()).into((ImageView) helper.getView(R.id.native_icon_image));
                Glide.with(context).load(selfXAD.getImageUrl()).into((ImageView) helper.getView(R.id.native_main_image));
                Glide.with(context).load(selfXAD.getMarketingPendant()).into((ImageView) helper.getView(R.id.native_marketing_pendant));
                BDMarketingTextView bdMarketingTextView = helper.getView(R.id.native_title);
                //修改营销组件的字体
                bdMarketingTextView.setTextFontSizeSp(16);
                //修改营销组件的行数
                bdMarketingTextView.setTextMaxLines(2);
                //修改营销组件超长时的省略方式
                bdMarketingTextView.setEllipsize(TextUtils.TruncateAt.END);
                bdMarketingTextView.setAdData(selfXAD, selfXAD.getTitle());
                // The label shows only when both the marketing icon URL and the marketing
                // description are non-empty.
                if (!TextUtils.isEmpty(selfXAD.getMarketingICONUrl()) && !TextUtils.isEmpty(selfXAD.getMarketingDesc())) {
                    //必须手动设置可见状态，因为有复用机制，不主动设置，会造成多个view状态相同
                    bdMarketingTextView.setLabelVisibility(View.VISIBLE);
                }else{
                    bdMarketingTextView.setLabelVisibility(View.GONE);
                }
                ///***********************设置自定义的actionLayout***********************//
                RelativeLayout mOuterView = helper.getView(R.id.native_outer_view);
                // Removes any button a previous bind added to this recycled row, so the
                // non-download branch below never stacks a second one.
                mOuterView.removeView(mOuterView.findViewById(ACTION_ID));
                // Download ads put the brand name in app_name and hide native_brand_name, adding
                // no button. Other ads show the brand in native_brand_name and get a fresh 64 by
                // 24 dp button, aligned right below app_download_container.
                if (isDownloadAd(selfXAD)) {
                    helper.setText(R.id.app_name,selfXAD.getBrandName());
                    helper.getView(R.id.native_brand_name).setVisibility(View.GONE);
                } else {
                    helper.setText(R.id.native_brand_name,selfXAD.getBrandName());
                    BDRefinedActButton mBDActionLayout = new BDRefinedActButton(mContext);
                    mBDActionLayout.setId(ACTION_ID);
                    RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams(dip2px(mContext, 64), dip2px(mContext, 24));
                    alp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    alp.addRule(RelativeLayout.BELOW, R.id.app_download_container);
                    mOuterView.addView(mBDActionLayout, alp);
                    mBDActionLayout.setAdData(selfXAD);
                    helper.getView(R.id.native_brand_name).setVisibility(View.VISIBLE);
                }

                ///****************************联盟logo设置区域****************************//

                //百度联盟图标展示
                Glide.with(context).load(selfXAD.getAdLogoUrl())
                        .into((ImageView) helper.getView(R.id.native_adlogo));
                // Both logo views send taps to unionLogoClick on the same ad response.
                setUnionLogoClick(helper.getView(R.id.native_adlogo),R.id.native_adlogo,selfXAD);
                Glide.with(context).load(selfXAD.getBaiduLogoUrl())
                        .into((ImageView) helper.getView(R.id.native_baidulogo));
                setUnionLogoClick(helper.getView(R.id.native_baidulogo),R.id.native_baidulogo,selfXAD);

                break;
        }
    }

    private void showDownloadInfo( View mOuterView,AQuery aQuery, final NativeResponse nrAd) {
        RelativeLayout mDownloadContainer = mOuterView.findViewById(R.id.app_download_container);
        mDownloadContainer.setVisibility(View.VISIBLE);

        aQuery.id(R.id.native_version).text("版本 " + nrAd.getAppVersion());
        aQuery.id(R.id.native_publisher).text(nrAd.getPublisher());
        //隐私政策
        mOuterView.findViewById(R.id.native_privacy).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nrAd.privacyClick();
                    }
                });
        //权限说明
        mOuterView.findViewById(R.id.native_permission).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nrAd.permissionClick();
                    }
                });

        BDRefinedActButton mBDActionLayout = new BDRefinedActButton(mContext);
        mBDActionLayout.setAdData(nrAd);
        RelativeLayout.LayoutParams alp = new RelativeLayout.LayoutParams(dip2px(mContext, 64), dip2px(mContext, 24));
        alp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        alp.addRule(RelativeLayout.CENTER_VERTICAL);
        alp.rightMargin = dip2px(mContext, 8);
        mDownloadContainer.addView(mBDActionLayout, alp);

    }

    /**
     * view.findViewById(adlogo) returns the view itself when its own id is adlogo, which is how
     * both calls from convert use it.
     */
    private void setUnionLogoClick(View view, int adlogo, NativeResponse selfXAD) {
        view.findViewById(adlogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selfXAD.unionLogoClick();
            }
        });
    }

    private void hideDownloadInfo(View mOuterView) {
        mOuterView.findViewById(R.id.app_download_container).setVisibility(View.GONE);
    }

    /** 根据  是否是下载类广告 */
    private boolean isDownloadAd(NativeResponse nrAd) {
        // A type-2 ad missing any of the version, publisher, privacy link or permission link is
        // treated as a non-download ad and gets the action button.
        return nrAd.getAdActionType() == 2
                && !TextUtils.isEmpty(nrAd.getAppVersion())
                && !TextUtils.isEmpty(nrAd.getPublisher())
                && !TextUtils.isEmpty(nrAd.getAppPrivacyLink())
                && !TextUtils.isEmpty(nrAd.getAppPermissionLink());
    }

    private String getBtnText(NativeResponse nrAd) {
        if (nrAd == null) {
            return "";
        }
        String actText = nrAd.getActButtonString();
        //下载类广告
        if (nrAd.getAdActionType() == 2 || nrAd.getAdActionType() == 3) {
            // 注册/下载类广告
            int downloadStatus = nrAd.getDownloadStatus();
            if (downloadStatus >= 0 && downloadStatus <= 100) {
                actText = "下载中：" + downloadStatus + "%";
            } else if (downloadStatus == 101) {
                actText = "点击安装";
            } else if (downloadStatus == 102) {
                actText = "继续下载";
            } else if (downloadStatus == 103) {
                actText = "点击启动";
            } else if (downloadStatus == 104) {
                actText = "重新下载";
            } else {
                if (TextUtils.isEmpty(actText)) {
                actText = "点击下载"; // 默认状态
                }
            }
        }
        //没有设置行为按钮text,可以试试调用getBrandName（）获取品牌名
        else {
            if (TextUtils.isEmpty(actText)) {
                actText = "查看详情";
            }
        }
        return actText;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: at density 1.33, 24 dp gives 31.92 + 0.5 = 32.42, truncated
        // to 32, and 64 dp gives 85.62, truncated to 85.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
