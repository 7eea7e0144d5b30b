// Stand-in for Baidu mobads (not served by any registry): only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.view.View;

/** One template ad. None is ever delivered, so nothing implements this here. */
public interface ExpressResponse {

    View getExpressAdView();

    int getStyleType();

    void render();

    void setInteractionListener(ExpressInteractionListener listener);

    void setAdPrivacyListener(ExpressAdDownloadWindowListener listener);

    void setAdDislikeListener(ExpressDislikeListener listener);

    interface ExpressInteractionListener {

        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    interface ExpressAdDownloadWindowListener {

        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyClick();

        void onADPermissionShow();

        void onADPermissionClose();
    }

    interface ExpressDislikeListener {

        void onDislikeWindowShow();

        void onDislikeItemClick();

        void onDislikeWindowClose();
    }
}
