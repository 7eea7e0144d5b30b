// Stand-in for Baidu mobads (not served by any registry): only the members this app calls.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** No ad is ever available: every request reports onNoAd, posted to the main looper. */
public class BaiduNativeManager {
    private static final int NO_AD = 0;

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void setBidFloor(int bidFloor) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd(NO_AD, "no ad"));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd(NO_AD, "no ad"));
    }

    public interface FeedAdListener {

        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int errorCode, String message);

        void onNativeFail(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {

        void onNativeLoad(List<ExpressResponse> list);

        void onNoAd(int errorCode, String message);

        void onNativeFail(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
