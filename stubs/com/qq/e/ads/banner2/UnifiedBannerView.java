// Stand-in for GDT ads (not served by any registry): only the members this app calls.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/** A banner ad view that stays empty: loading reports onNoAD, posted to the main looper. */
public class UnifiedBannerView extends FrameLayout {
    private static final int NO_AD = 5004;
    private final UnifiedBannerADListener mListener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mListener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void destroy() {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onNoAD(new AdError(NO_AD, "no ad")));
    }
}
