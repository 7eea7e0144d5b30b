// Stand-in for Baidu mobads (not served by any registry): only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/** One native ad. None is ever delivered, so nothing implements this here. */
public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getBrandName();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    String getMarketingPendant();

    String getMarketingICONUrl();

    String getMarketingDesc();

    String getActButtonString();

    int getAdActionType();

    int getDownloadStatus();

    String getAppVersion();

    String getPublisher();

    String getAppPrivacyLink();

    String getAppPermissionLink();

    void privacyClick();

    void permissionClick();

    void unionLogoClick();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void setAdPrivacyListener(AdDownloadWindowListener listener);

    void setAdDislikeListener(AdDislikeListener listener);

    interface AdInteractionListener {

        void onAdClick();

        void onADExposed();

        void onADExposureFailed(int errorCode);

        void onADStatusChanged();

        void onAdUnionClick();
    }

    interface AdDownloadWindowListener {

        void onADPrivacyClick();

        void onADPermissionShow();

        void onADPermissionClose();

        void adDownloadWindowShow();

        void adDownloadWindowClose();
    }

    interface AdDislikeListener {

        void onDislikeClick();
    }
}
